/*
 * Declares the Activity calls a delegate may make: system services, private files and assets,
 * result setting, key, touch and generic motion dispatch, focus and pointer capture callbacks,
 * back press, window and content view access, lifecycle entry points, memory callbacks and finish.
 * Each signature matches an Activity method of the same name and parameters.
 */
package app.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public interface ActivityBridge {
    Object getSystemService(String name);

    File getFilesDir();

    AssetManager getAssets();

    /**
     * As in Context.openFileOutput, the int is the file creation mode, and a file that cannot be
     * opened raises FileNotFoundException.
     */
    FileOutputStream openFileOutput(String name,int i) throws FileNotFoundException;

    void setResult(int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean dispatchKeyEvent(KeyEvent event);

    boolean onTouchEvent(MotionEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void onBackPressed();

    boolean isTaskRoot();

    void onWindowFocusChanged(boolean hasFocus);

    boolean onGenericMotionEvent(MotionEvent event);

    void onPointerCaptureChanged(boolean hasCapture);

    void onCreate(Bundle savedInstanceState);

    void onConfigurationChanged(@NonNull Configuration newConfig);

    void addContentView(View view, ViewGroup.LayoutParams params);

    Window getWindow();

    void onStart();

    void onTrimMemory(int level);

    void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults);

    void onLowMemory();

    void finish();
}
