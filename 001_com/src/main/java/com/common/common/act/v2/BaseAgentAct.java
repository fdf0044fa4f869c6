/*
 * Activity base that hands each lifecycle, input, permission and result callback to the
 * AgentActRouter singleton. Each matching super call is wrapped in a ResultCallback, so it runs
 * only if the current template invokes it. onCreate must attach this Activity to the router before
 * anything is forwarded, since attach loads and wires the templates. Apart from forwarding, it
 * pins the font scale to 1 in getResources and adds an export flag when registering broadcast
 * receivers on Android 13 and later.
 */
package com.common.common.act.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import app.activity.ResultCallback;

public class BaseAgentAct extends AppCompatActivity {

    public Object mUnityPlayer;

    /**
     * The framework sees the router's return value. super.dispatchKeyEvent runs only when the
     * template calls the callback, and its result counts only if the template returns it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return AgentActRouter.getInstance().dispatchKeyEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.dispatchKeyEvent(event);
            }
        });
    }

    /**
     * Same contract for touch dispatch: without the callback, the view hierarchy never receives
     * the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return AgentActRouter.getInstance().dispatchTouchEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.dispatchTouchEvent(event);
            }
        });
    }

    // Keeps the font scale fixed at 1 regardless of the system setting
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Runs only when the system scale differs from 1, for example 1.3. fontScale is set to 1
        // on the configuration and a new Resources is built from it with
        // createConfigurationContext.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res = createConfigurationContext(config).getResources();
            // dm belongs to the original Resources, so its scaledDensity is reset to density times
            // 1, for example 2.75 for a density of 2.75, making sp match dp there as well.
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }

    /**
     * Result delivery goes to the template first. The framework's own handling runs only if the
     * template calls back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AgentActRouter.getInstance().onActivityResult(requestCode, resultCode, data, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    /**
     * The default back behaviour, which finishes the Activity, happens only through the callback,
     * so a template can consume back presses.
     */
    @Override
    public void onBackPressed() {
        AgentActRouter.getInstance().onBackPressed(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        AgentActRouter.getInstance().onConfigurationChanged(newConfig, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    /**
     * requestWindowFeature must come before any content view is set, so the title bar is removed
     * before attach lets templates call setContentView.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AgentActRouter.attach(this);
        // super.onCreate runs inside the callback, so the start template decides when AppCompat's
        // creation happens relative to its own setup and the game template's pre-create hooks.
        AgentActRouter.getInstance().onCreate(savedInstanceState, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });

    }

    /**
     * Destruction goes to whichever template is current at that moment: the start template if no
     * switch happened, otherwise the game template.
     */
    @Override
    protected void onDestroy() {
        AgentActRouter.getInstance().onDestroy(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        return AgentActRouter.getInstance().onGenericMotionEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return AgentActRouter.getInstance().onKeyDown(keyCode, event, new ResultCallback<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return AgentActRouter.getInstance().onKeyUp(keyCode, event, new ResultCallback<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onLowMemory() {
        AgentActRouter.getInstance().onLowMemory(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        AgentActRouter.getInstance().onNewIntent(intent, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    /**
     * A pause after the switch reaches only the game template. The start template has already been
     * paused once by the router.
     */
    @Override
    protected void onPause() {
        AgentActRouter.getInstance().onPause(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    /**
     * Unlike every other callback, super runs first and unconditionally, and the router gets a
     * no-op callback, so the template cannot suppress it.
     */
    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
        AgentActRouter.getInstance().onPointerCaptureChanged(hasCapture, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                return null;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // The permission result reaches super only through the callback; the template sees the
        // arrays first.
        AgentActRouter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    @Override
    protected void onRestart() {
        AgentActRouter.getInstance().onRestart(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    /**
     * Restoring state goes to the current template, which at that point is still the start
     * template unless a switch already happened.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        AgentActRouter.getInstance().onRestoreInstanceState(savedInstanceState, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        AgentActRouter.getInstance().onResume(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    /**
     * outState is filled by super only if the template calls back, and the template may add its
     * own entries to the same Bundle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        AgentActRouter.getInstance().onSaveInstanceState(outState, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    @Override
    protected void onStart() {
        AgentActRouter.getInstance().onStart(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        AgentActRouter.getInstance().onStop(new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return AgentActRouter.getInstance().onTouchEvent(event, new ResultCallback<Boolean>() {
            @Override
            public Boolean onCall() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    /**
     * The trim level is passed unchanged, so templates compare it against the standard
     * ComponentCallbacks2 levels themselves.
     */
    @Override
    public void onTrimMemory(final int level) {
        AgentActRouter.getInstance().onTrimMemory(level, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }

    /**
     * Real focus changes arrive here. The router also fakes one focus-gained call when it switches
     * templates.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        AgentActRouter.getInstance().onWindowFocusChanged(hasFocus, new ResultCallback<Object>() {
            @Override
            public Object onCall() {
                BaseAgentAct.super.onWindowFocusChanged(hasFocus);
                return null;
            }
        });
    }

    /**
     * From Android 13 (TIRAMISU) the receiver is registered with RECEIVER_EXPORTED, which lets it
     * receive broadcasts from other apps. Older versions use the call without a flag.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Same version rule for the overload that takes a broadcast permission and a Handler.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }
}
