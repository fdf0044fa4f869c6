/*
 * Routes every lifecycle, input and result callback of a hosting Activity to whichever of two page
 * templates is current. The templates are loaded by reflection from the app package's StartAct and
 * GameAct classes. attach builds a fresh router for each new Activity and runs init, which sends
 * both templates' view requests back to that Activity and makes the start template current. When
 * the start template signals onStatePush, the router pauses it, swaps in the game template and
 * replays create, start, resume and focus on it with the Bundle saved at onCreate. Each forwarded
 * call carries a ResultCallback wrapping the Activity's own super method, passed unchanged to the
 * template.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.activity.ActivityAccess;
import app.activity.ActivityEventListener;
import app.activity.ActivityHost;
import app.activity.ResultCallback;
import app.activity.ViewStateListener;

import com.common.common.UserAppHelper;
import com.common.common.act.v2.template.PreInitActivity;
import com.common.common.act.v2.template.ProxyActivity;
import com.common.common.act.v2.template.SoftFinishActivity;

import java.lang.ref.WeakReference;

public class AgentActRouter implements ActivityEventListener {

    /**
     * Single shared router, replaced by attach for each new hosting Activity, or created empty by
     * getInstance if attach has not run.
     */
    private static AgentActRouter instance;

    /**
     * Activity that owns this router; setContentView requests from either template are applied to
     * it.
     */
    private Activity activity;
    /**
     * Bundle from the latest onCreate, reused when the game template is created later in
     * switchToGameTemplate.
     */
    private Bundle savedState;

    /**
     * Held weakly so the router does not keep a registered start host reachable; getStartTemplate
     * returns null once it is collected or if none was registered.
     */
    private WeakReference<ActivityHost> startTemplateRef;
    private ActivityAccess gameTemplate;

    /**
     * Receives every forwarded callback; init sets it to the start template and
     * switchToGameTemplate sets it to the game template. It is null until init runs.
     */
    private ProxyActivity currentTemplate;

    /**
     * Set true by init. registerGameAct and registerStartAct set it false when given an object
     * that is itself a Context, and isStartScene reads it to choose its test.
     */
    private boolean mergeMode = false;

    /**
     * Nulled by the switch, so a second onStatePush finds no match and a later attach skips
     * detaching it.
     */
    private SoftFinishActivity startAct;
    private PreInitActivity gameAct;

    private AgentActRouter() {
    }

    /**
     * Shared by both templates' listeners; it does nothing when no Activity is attached.
     */
    private void applyLayoutId(int layoutId) {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.setContentView(layoutId);
        }
    }

    private void applyView(View view) {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.setContentView(view);
        }
    }

    // Moves from the start template to the game template and replays its lifecycle
    private void switchToGameTemplate() {
        // Acts only while the start template is current. After the switch startAct is null and
        // currentTemplate is gameAct, so repeated pushes are ignored.
        if (getCurrentTemplate() == startAct) {
            // No-op callbacks mean no Activity super method runs for the paused template or for
            // any of the replayed calls below.
            currentTemplate.onPause(new ResultCallback<Object>() {
                @Override
                public Object onCall() {
                    return null;
                }
            });

            currentTemplate = gameAct;
            startAct = null;
            // Creates the game template with the Bundle kept from the Activity's onCreate, which
            // is null on a fresh launch.
            currentTemplate.onCreate(savedState, new ResultCallback<Object>() {
                @Override
                public Object onCall() {
                    return null;
                }
            });
            currentTemplate.onStart(new ResultCallback<Object>() {
                @Override
                public Object onCall() {
                    return null;
                }
            });
            currentTemplate.onResume(new ResultCallback<Object>() {
                @Override
                public Object onCall() {
                    return null;
                }
            });
            // Focus is replayed as gained, so the game template ends in the same resumed, focused
            // sequence a visible Activity would have delivered.
            currentTemplate.onWindowFocusChanged(true, new ResultCallback<Object>() {
                @Override
                public Object onCall() {
                    return null;
                }
            });
        }
    }

    private Activity currentActivity() {
        if (activity != null) {
            return activity;
        }
        return null;
    }

    /**
     * Called from the Activity's onCreate before anything is forwarded. It tells the previous
     * router's remaining templates they are detached, then builds a new router and runs init. A
     * template loading failure therefore throws out of onCreate.
     */
    static void attach(Activity act) {
        if (instance != null) {
            if (instance.startAct != null) {
                instance.startAct.onDetachedFromActivity();
            }
            if (instance.gameAct != null) {
                instance.gameAct.onDetachedFromActivity();
            }
        }
        instance = new AgentActRouter();
        instance.activity = act;
        instance.init();
    }

    /**
     * Returns the router built by attach; if none exists it creates one with no Activity or
     * templates. attach and init must run before the forwarding methods are used.
     */
    public static AgentActRouter getInstance() {
        if (instance == null) {
            instance = new AgentActRouter();
        }
        return instance;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event, ResultCallback<Boolean> callback) {
        // Returns whatever the current template returns; the callback is how the template reaches
        // the Activity's super implementation.
        return getCurrentTemplate().dispatchKeyEvent(event, callback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, ResultCallback<Boolean> callback) {
        return getCurrentTemplate().dispatchTouchEvent(ev,callback);
    }

    @Override
    public Resources getResources(ResultCallback<Resources> callback) {
        return null;
    }

    public Activity getAct() {
        return activity;
    }

    public ProxyActivity getCurrentTemplate() {
        return currentTemplate;
    }

    public ActivityAccess getGameTemplate() {
        return gameTemplate;
    }

    public ActivityHost getStartTemplate() {
        if (startTemplateRef == null) {
            return null;
        } else {
            return startTemplateRef.get();
        }
    }

    /**
     * Template class names come from the app's package name: for a package x.y it loads
     * x.y.StartAct and x.y.GameAct.
     */
    public void init() {
        mergeMode = true;
        String packageName = UserAppHelper.curApp().getPackageName();
        ProxyActivity start = loadTemplate(packageName + ".StartAct");
        ProxyActivity game = loadTemplate(packageName + ".GameAct");

        // A class that loads as a ProxyActivity but is not the expected subtype throws
        // ClassCastException here. A null from loadTemplate passes through and is rejected by the
        // check below.
        startAct = (SoftFinishActivity) start;
        gameAct = (PreInitActivity) game;

        if (startAct == null || gameAct == null) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }

        // Only the start template's listener acts on onStatePush, so that push is the single
        // trigger for switching to the game template.
        startAct.setNotifyState(new ViewStateListener() {
            @Override
            public void onContentViewSet(int layoutId) {
                applyLayoutId(layoutId);
            }

            @Override
            public void onStatePush() {
                switchToGameTemplate();
            }

            @Override
            public void onContentViewSet(View view) {
                applyView(view);
            }
        });

        gameAct.setNotifyState(new ViewStateListener() {
            @Override
            public void onContentViewSet(int layoutId) {
                applyLayoutId(layoutId);
            }

            @Override
            public void onStatePush() {

            }

            @Override
            public void onContentViewSet(View view) {
                applyView(view);
            }
        });

        // The start template takes the Activity's first lifecycle calls, while the game template
        // is pre-initialised now, ahead of the switch.
        currentTemplate = start;
        gameAct.preInit();
    }

    /**
     * True only after the switch, because init always makes the start template current.
     */
    public boolean isGameActExist() {
        return getCurrentTemplate() == gameAct;
    }

    public boolean isMergeMode() {
        return mergeMode;
    }

    /**
     * In merge mode the current template is compared with the registered start host. Otherwise the
     * start scene lasts until a game template is registered.
     */
    public boolean isStartScene() {
        if (mergeMode) {
            return getCurrentTemplate() == getStartTemplate();
        } else {
            return getGameTemplate() == null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ResultCallback<Object> callback) {
        getCurrentTemplate().onActivityResult(requestCode, resultCode, data,callback);
    }

    @Override
    public void onBackPressed(ResultCallback<Object> callback) {
        getCurrentTemplate().onBackPressed(callback);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig, ResultCallback<Object> callback) {
        getCurrentTemplate().onConfigurationChanged(newConfig,callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, ResultCallback<Object> callback) {
        // Kept for switchToGameTemplate, which creates the game template later with this same
        // Bundle.
        savedState = savedInstanceState;
        // While the start template is current, the game template gets hooks before and after the
        // start template's onCreate, each receiving the same Bundle.
        if (gameAct != null && getCurrentTemplate() == startAct) {
            gameAct.preOnCreateBeforeSuper(savedInstanceState);
        }
        getCurrentTemplate().onCreate(savedInstanceState, callback);
        if (gameAct != null && getCurrentTemplate() == startAct) {
            gameAct.preOnCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy(ResultCallback<Object> callback) {
        getCurrentTemplate().onDestroy(callback);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event, ResultCallback<Boolean> callback) {
        return getCurrentTemplate().onGenericMotionEvent(event, callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, ResultCallback<Boolean> callback) {
        return getCurrentTemplate().onKeyDown(keyCode, event, callback);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, ResultCallback<Boolean> callback) {
        return getCurrentTemplate().onKeyUp(keyCode, event, callback);
    }

    @Override
    public void onLowMemory(ResultCallback<Object> callback) {
        getCurrentTemplate().onLowMemory(callback);
    }

    @Override
    public void onNewIntent(Intent intent, ResultCallback<Object> callback) {
        getCurrentTemplate().onNewIntent(intent, callback);
    }

    @Override
    public void onPause(ResultCallback<Object> callback) {
        getCurrentTemplate().onPause(callback);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture, ResultCallback<Object> callback) {
        getCurrentTemplate().onPointerCaptureChanged(hasCapture, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ResultCallback<Object> callback) {
        getCurrentTemplate().onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    @Override
    public void onRestart(ResultCallback<Object> callback) {
        getCurrentTemplate().onRestart(callback);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, ResultCallback<Object> callback) {
        getCurrentTemplate().onRestoreInstanceState(savedInstanceState, callback);
    }

    @Override
    public void onResume(ResultCallback<Object> callback) {
        getCurrentTemplate().onResume(callback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, ResultCallback<Object> callback) {
        getCurrentTemplate().onSaveInstanceState(outState, callback);
    }

    @Override
    public void onStart(ResultCallback<Object> callback) {
        getCurrentTemplate().onStart(callback);
    }

    @Override
    public void onStop(ResultCallback<Object> callback) {
        getCurrentTemplate().onStop(callback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, ResultCallback<Boolean> callback) {
        return getCurrentTemplate().onTouchEvent(event, callback);
    }

    @Override
    public void onTrimMemory(int level, ResultCallback<Object> callback) {
        getCurrentTemplate().onTrimMemory(level, callback);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, ResultCallback<Object> callback) {
        getCurrentTemplate().onWindowFocusChanged(hasFocus, callback);
    }

    /**
     * Given a Context, the router leaves merge mode. The reference is held strongly, unlike the
     * start host.
     */
    public void registerGameAct(ActivityAccess gameAct) {
        if (gameAct instanceof Context) {
            mergeMode = false;
        }
        gameTemplate = gameAct;
    }

    public void registerStartAct(ActivityHost startAct) {
        if (startAct instanceof Context) {
            mergeMode = false;
        }
        startTemplateRef = new WeakReference<ActivityHost>(startAct);
    }

    /**
     * Needs a public no-argument constructor. Any load, access, instantiation or cast failure is
     * printed and yields null, which init turns into a RuntimeException.
     */
    ProxyActivity loadTemplate(String className) {
        try {
            Class aClass = Class.forName(className);
            Object o = aClass.newInstance();
            return (ProxyActivity) o;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
