/*
 * Listener for Activity events: input dispatch, lifecycle steps, saved and restored state, new
 * intents, activity results, focus, pointer capture, permissions, back press and memory warnings.
 * Every method takes the usual Activity arguments plus a ResultCallback whose type follows the
 * method's return type: Boolean for the boolean handlers, Resources for getResources and Object
 * for the void ones. An implementation can call onCall on it to get a value of that type from
 * whoever made the call.
 */
package app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface ActivityEventListener {

    /**
     * The boolean result says whether the key was handled, and the Boolean callback can supply
     * that same kind of answer.
     */
    boolean onKeyDown(int keyCode, KeyEvent event,ResultCallback<Boolean> resultCallback);

    boolean onKeyUp(int keyCode, KeyEvent event,ResultCallback<Boolean> resultCallback);

    boolean dispatchKeyEvent(KeyEvent event,ResultCallback<Boolean> resultCallback);

    boolean onTouchEvent(MotionEvent event,ResultCallback<Boolean> resultCallback);

    boolean dispatchTouchEvent(MotionEvent event,ResultCallback<Boolean> resultCallback);

    void onCreate(Bundle savedInstanceState,ResultCallback<Object> resultCallback);

    /**
     * This is the only hook here that returns an object, and its callback is typed to match it.
     */
    Resources getResources(ResultCallback<Resources> resultCallback);

    void onNewIntent(Intent intent,ResultCallback<Object> resultCallback);

    void onSaveInstanceState(Bundle outState,ResultCallback<Object> resultCallback);

    void onRestoreInstanceState(Bundle savedInstanceState,ResultCallback<Object> resultCallback);

    void onStart(ResultCallback<Object> resultCallback);

    void onRestart(ResultCallback<Object> resultCallback);

    void onConfigurationChanged(@NonNull Configuration newConfig,ResultCallback<Object> resultCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data,ResultCallback<Object> resultCallback);

    void onResume(ResultCallback<Object> resultCallback);

    void onPause(ResultCallback<Object> resultCallback);

    void onStop(ResultCallback<Object> resultCallback);

    void onDestroy(ResultCallback<Object> resultCallback);

    void onPointerCaptureChanged(boolean hasCapture,ResultCallback<Object> resultCallback);

    void onWindowFocusChanged(boolean hasFocus,ResultCallback<Object> resultCallback);

    boolean onGenericMotionEvent(MotionEvent event,ResultCallback<Boolean> resultCallback);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,ResultCallback<Object> resultCallback);

    void onBackPressed(ResultCallback<Object> resultCallback);

    void onTrimMemory(int level,ResultCallback<Object> resultCallback);

    void onLowMemory(ResultCallback<Object> resultCallback);
}
