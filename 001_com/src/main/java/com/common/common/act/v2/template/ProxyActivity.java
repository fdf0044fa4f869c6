/*
 * Stands in for an activity. Calls that need a real activity go to the host that AgentActRouter
 * currently holds, and lifecycle and input events arrive as an event paired with a callback. Each
 * two-argument entry point stores its callback in a field and then calls the one-argument method.
 * That method runs the stored callback and, for boolean events, returns its answer, or false when
 * no callback is stored. Subclasses override the one-argument methods and call super so the host's
 * callback still runs. onCreate also sets up BaseActHelper, and layout requests go to the
 * ViewStateListener given through setNotifyState.
 */
package com.common.common.act.v2.template;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import app.activity.ActivityBridge;
import app.activity.ActivityEventListener;
import app.activity.BaseActivityDelegate;
import app.activity.ResultCallback;
import app.activity.ViewStateListener;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Forwards activity calls to the current host activity and relays lifecycle events to the stored callbacks.
 */
public abstract class ProxyActivity implements ActivityEventListener, ActivityBridge, BaseActivityDelegate {

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getAct().addContentView(view, params);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event, ResultCallback<Boolean> dispatchKeyEventCall) {
        // The callback stays stored after this call. A later direct call to
        // dispatchKeyEvent(KeyEvent) runs the same callback until the host passes a new one.
        this.dispatchKeyEventCall = dispatchKeyEventCall;
        return dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, ResultCallback<Boolean> dispatchKeyEventCall) {
        this.dispatchKeyEventCall = dispatchKeyEventCall;
        return dispatchTouchEvent(event);
    }

    @Override
    public View findViewById(int id) {
        return getAct().findViewById(id);
    }

    @Override
    public void finish() {
        getAct().finish();
    }

    @Override
    public void finishAct() {
        // Goes through finish() rather than straight to the host, so any subclass override of
        // finish also decides what finishAct does.
        finish();
    }

    /**
     * Looked up on each call rather than cached, so every forwarding method acts on whatever
     * activity the router holds at that moment.
     */
    public Activity getAct() {
        return AgentActRouter.getInstance().getAct();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return getAct().getApplicationInfo();
    }

    @Override
    public AssetManager getAssets() {
        return getAct().getAssets();
    }

    @Override
    public BaseActHelper getBaseHelper() {
        // Stays null until initBaseActivityHelper runs, which initControls does at the end of
        // onCreate.
        return baseHelper;
    }

    public ClassLoader getClassLoader() {
        return getAct().getClassLoader();
    }

    @Override
    public File getFilesDir() {
        return getAct().getFilesDir();
    }

    @Override
    public Intent getIntent() {
        return getAct().getIntent();
    }

    public PackageManager getPackageManager() {
        return getAct().getPackageManager();
    }

    public String getPackageName() {
        return getAct().getPackageName();
    }

    @Override
    public String getString(int resId) {
        return getAct().getString(resId);
    }

    @Override
    public Object getSystemService(String name) {
        return getAct().getSystemService(name);
    }

    @Override
    public Window getWindow() {
        return getAct().getWindow();
    }

    @Override
    public void initBaseActivityHelper() {
        // Each run replaces any earlier helper with a fresh one, bound to the host activity that
        // is current at that moment.
        baseHelper = new BaseActHelper();
        baseHelper.init(getAct());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent, ResultCallback<Object> onActivityResultCall) {
        this.onActivityResultCall = onActivityResultCall;
        onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed(ResultCallback<Object> onBackPressedCall) {
        this.onBackPressedCall = onBackPressedCall;
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (onConfigurationChangedCall != null) {
            onConfigurationChangedCall.onCall();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig, ResultCallback<Object> onConfigurationChangedCall) {
        this.onConfigurationChangedCall = onConfigurationChangedCall;
        onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle, ResultCallback<Object> onCreateCall) {
        // Stored before onCreate(Bundle) runs, so that method and any subclass override that calls
        // super can reach it.
        this.onCreateCall = onCreateCall;
        onCreate(bundle);
    }

    @Override
    public void onDestroy(ResultCallback<Object> onDestroyCall) {
        this.onDestroyCall = onDestroyCall;
        onDestroy();
    }

    public void onDetachedFromActivity() {

    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event, ResultCallback<Boolean> onGenericMotionEventCall) {
        this.onGenericMotionEventCall = onGenericMotionEventCall;
        return onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, ResultCallback<Boolean> onKeyDownCall) {
        this.onKeyDownCall = onKeyDownCall;
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, ResultCallback<Boolean> onKeyUpCall) {
        this.onKeyUpCall = onKeyUpCall;
        return onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory(ResultCallback<Object> onLowMemoryCall) {
        this.onLowMemoryCall = onLowMemoryCall;
        onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent, ResultCallback<Object> onNewIntentCall) {
        this.onNewIntentCall = onNewIntentCall;
        onNewIntent(intent);
    }

    @Override
    public void onPause(ResultCallback<Object> onPauseCall) {
        this.onPauseCall = onPauseCall;
        onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture, ResultCallback<Object> onPointerCaptureChangedCall) {
        this.onPointerCaptureChangedCall = onPointerCaptureChangedCall;
        onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ResultCallback<Object> onRequestPermissionsResultCall) {
        this.onRequestPermissionsResultCall = onRequestPermissionsResultCall;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(ResultCallback<Object> onRestartCall) {
        this.onRestartCall = onRestartCall;
        onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, ResultCallback<Object> onRestoreInstanceStateCall) {
        this.onRestoreInstanceStateCall = onRestoreInstanceStateCall;
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume(ResultCallback<Object> onResumeCall) {
        this.onResumeCall = onResumeCall;
        onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, ResultCallback<Object> onSaveInstanceStateCall) {
        this.onSaveInstanceStateCall = onSaveInstanceStateCall;
        onSaveInstanceState(outState);
    }

    @Override
    public void onStart(ResultCallback<Object> onStartCall) {
        this.onStartCall = onStartCall;
        onStart();
    }

    @Override
    public void onStartRun() {
        // Marks the first-run hook as done; onResume checks this flag so the hook fires only on
        // the first resume. An override that skips super leaves the flag false, and the hook is
        // then called again on every resume.
        bStarted = true;
    }

    @Override
    public void onStop(ResultCallback<Object> onStopCall) {
        this.onStopCall = onStopCall;
        onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, ResultCallback<Boolean> onTouchEventCall) {
        this.onTouchEventCall = onTouchEventCall;
        return onTouchEvent(event);
    }

    @Override
    public void onTrimMemory(int level, ResultCallback<Object> onTrimMemoryCall) {
        this.onTrimMemoryCall = onTrimMemoryCall;
        onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, ResultCallback<Object> onWindowFocusChangedCall) {
        this.onWindowFocusChangedCall = onWindowFocusChangedCall;
        onWindowFocusChanged(hasFocus);
    }

    public boolean requestWindowFeature(int featureId) {
        return true;
    }

    public void sendBroadcast(Intent intent) {
        getAct().sendBroadcast(intent);
    }

    @Override
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return getAct().openFileOutput(name, mode);
    }

    public Resources getResources() {
        return getAct().getResources();
    }

    @Override
    public Resources getResources(ResultCallback<Resources> resources) {
        return null;
    }

    @Override
    public void setContentView(View view) {
        // The layout is not applied to the host here; the view is handed to the listener from
        // setNotifyState. That listener must be set first, or this call throws
        // NullPointerException.
        mStateListener.onContentViewSet(view);
    }

    /**
     * Empty hook that initControls calls first in onCreate; subclasses override it to build their
     * layout through the listener-backed overloads.
     */
    @Override
    public void setContentView() {
    }

	@Override
	public void setContentView(int layoutResID) {
		// Same path as the View overload, passing only the resource id to the listener.
		mStateListener.onContentViewSet(layoutResID);
	}

    @Override
    public void setResult(int resultCode, Intent data) {
        getAct().setResult(resultCode, data);
    }

    public void setVolumeControlStream(int streamType) {
        getAct().setVolumeControlStream(streamType);
    }

    public boolean isDestroyed() {
        return getAct().isDestroyed();
    }

    @Override
    public boolean isFinishing() {
        return getAct().isFinishing();
    }

    @Override
    public boolean isTaskRoot() {
        return getAct().isTaskRoot();
    }

    /**
     * Receives content-view and push notifications; it is assigned only through setNotifyState and
     * read without a null check.
     */
    private ViewStateListener mStateListener;
    /**
     * False until onStartRun first runs.
     */
    protected boolean bStarted = false;

    protected BaseActHelper baseHelper = null;

    protected void notifyPushAction() {
        // Tells the listener that a state push happened, so setNotifyState must have been called
        // first.
        mStateListener.onStatePush();
    }

    /**
     * Callbacks stored by the two-argument entry points, one per event. Each stays null until its
     * entry point is first called, and until then the matching one-argument method does nothing or
     * returns false.
     */
    private ResultCallback<Object> onActivityResultCall;
    private ResultCallback<Object> onBackPressedCall;
    private ResultCallback<Object> onConfigurationChangedCall;
    private ResultCallback<Object> onCreateCall;
    private ResultCallback<Object> onDestroyCall;
    private ResultCallback<Object> onLowMemoryCall;
    private ResultCallback<Boolean> onTouchEventCall;
    private ResultCallback<Boolean> onKeyDownCall;
    private ResultCallback<Boolean> onKeyUpCall;
    private ResultCallback<Object> onNewIntentCall;
    private ResultCallback<Object> onPauseCall;
    private ResultCallback<Object> onPointerCaptureChangedCall;
    private ResultCallback<Object> onRequestPermissionsResultCall;
    private ResultCallback<Object> onRestartCall;
    private ResultCallback<Object> onRestoreInstanceStateCall;
    private ResultCallback<Object> onResumeCall;
    private ResultCallback<Object> onSaveInstanceStateCall;
    private ResultCallback<Object> onStartCall;
    private ResultCallback<Object> onStopCall;
    private ResultCallback<Object> onTrimMemoryCall;
    private ResultCallback<Object> onWindowFocusChangedCall;
    private ResultCallback<Boolean> onGenericMotionEventCall;
    private ResultCallback<Boolean> dispatchKeyEventCall;
    private ResultCallback<Boolean> dispatchTouchEventCall;
    private ResultCallback<Object> finishCall;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns the callback's answer as the handled flag; with no stored callback the event
        // counts as not handled.
        if (dispatchKeyEventCall != null) {
            return dispatchKeyEventCall.onCall();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchKeyEventCall != null) {
            return dispatchKeyEventCall.onCall();
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (onActivityResultCall != null) {
            onActivityResultCall.onCall();
        }
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedCall != null) {
            onBackPressedCall.onCall();
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being re-created from saved state, so the app
        // info written in onStop is reloaded before the stored callback runs.
        if (null != savedInstanceState) {
            UserAppHelper.getInstance().restoreAppInfo();
        }

        if (onCreateCall != null) {
            onCreateCall.onCall();
        }
        // Runs only after the stored callback has returned, so the layout hook and the
        // BaseActHelper setup come last.
        initControls();

    }

    protected void onDestroy() {
        if (onDestroyCall != null) {
            onDestroyCall.onCall();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (onGenericMotionEventCall != null) {
            return onGenericMotionEventCall.onCall();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownCall != null) {
            return onKeyDownCall.onCall();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpCall != null) {
            return onKeyUpCall.onCall();
        }
        return false;
    }

    @Override
	public void onLowMemory() {
		if (onLowMemoryCall != null) {
            onLowMemoryCall.onCall();
        }

    }

    protected void onNewIntent(Intent intent) {
        if (onNewIntentCall != null) {
            onNewIntentCall.onCall();
        }
    }

    protected void onPause() {
        if (onPauseCall != null) {
            onPauseCall.onCall();
        }
        // This static helper call follows the callback and uses the host looked up at this moment.
        BaseActHelper.onPause(getAct());
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (onPointerCaptureChangedCall != null) {
            onPointerCaptureChangedCall.onCall();
        }
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (onRequestPermissionsResultCall != null) {
            onRequestPermissionsResultCall.onCall();
        }
    }

    protected void onRestart() {
        if (onRestartCall != null) {
            onRestartCall.onCall();
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (onRestoreInstanceStateCall != null) {
            onRestoreInstanceStateCall.onCall();
        }
        // Reloads app info after the callback on every restore, in addition to the reload onCreate
        // makes when it is given a bundle.
        UserAppHelper.getInstance().restoreAppInfo();
    }

    protected void onResume() {
        if (onResumeCall != null) {
            onResumeCall.onCall();
        }
        // The order is: stored callback, app helper, base helper, then the first-run hook.
        UserAppHelper.getInstance().onResume(getAct());
        BaseActHelper.onResume(getAct());
        // bStarted becomes true inside onStartRun, so the hook fires on the first resume and later
        // resumes skip it. For example, the sequence resume, pause, resume calls onStartRun only
        // on the first resume.
        if (!bStarted) {
            onStartRun();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        if (onSaveInstanceStateCall != null) {
            onSaveInstanceStateCall.onCall();
        }
    }

    @Override
	public void onStart() {
		if (onStartCall != null) {
            onStartCall.onCall();
        }
    }

    protected void onStop() {
        // Saves app info before the callback, the reverse of the other handlers' order, so the
        // state is written even if the callback throws.
        UserAppHelper.getInstance().saveAppInfo();

        if (onStopCall != null) {
            onStopCall.onCall();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchEventCall != null) {
            return onTouchEventCall.onCall();
        }
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        if (onTrimMemoryCall != null) {
            onTrimMemoryCall.onCall();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (onWindowFocusChangedCall != null) {
            onWindowFocusChangedCall.onCall();
        }
    }

    /**
     * The layout hook runs before BaseActHelper is built. An override of setContentView()
     * therefore sees getBaseHelper return null on the first onCreate.
     */
    protected void initControls() {
        setContentView();
        initBaseActivityHelper();
    }

    /**
     * Must be called before setContentView(int), setContentView(View) or notifyPushAction, because
     * those methods call the listener without a null check.
     */
    public void setNotifyState(ViewStateListener onStatePush) {
        this.mStateListener = onStatePush;
    }
}
