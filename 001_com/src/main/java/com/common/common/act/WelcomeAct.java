/*
 * Splash activity that blocks the back key, registers itself with AgentActRouter and drives a
 * WelcomeActHelper picked by WelcomeActHelperFactory. In onCreate the helper is attached, given a
 * listener that forwards to the initSuccess and initFail hooks, and its countdown is started.
 * onResume resumes the helper, onPause pauses it only until the first window focus, and onDestroy
 * detaches it. The helper reads and sets the ready state and starts the init task through the
 * WelcomeActView methods; initAppTask marks the state READY.
 */
package com.common.common.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.act.v2.template.SoftFinishActivity;
import com.common.route.WelcomeActRoute;

import startact.StartActInterface;

public class WelcomeAct extends SoftFinishActivity implements StartActInterface, WelcomeActView {
    public static final int WELCOME_ACT_INIT_NORMAL_STATE = 0;
    public static final int WELCOME_ACT_INIT_READY_STATE = 1;
    public static final int WELCOME_ACT_INIT_FAIL_STATE = -1;
    private static final String TAG = "COM-WelcomeAct";
    private boolean isStartActLaunch;
    private WelcomeActHelper welcomeActHelper;

    /**
     * Holds one of the three WELCOME_ACT_INIT_* values; the helper reports success only if it
     * equals READY when the splash task finishes.
     */
    private int bIsInitReady = WELCOME_ACT_INIT_NORMAL_STATE;

    //屏蔽返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key here keeps the user from leaving the splash before the helper
        // finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finishAct() {
        finish();
    }

    public WelcomeActHelper getWelcomeActHelper() {
        return welcomeActHelper;
    }

    /**
     * Reached through notifyInitTask; this sets READY, and a later resume or finish check then
     * reports success.
     */
    public void initAppTask() {
        bIsInitReady = WELCOME_ACT_INIT_READY_STATE;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initControls() {

    }

    //拉起失败
    public void initFail() {

    }

    //拉起成功
    public void initSuccess() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Registration happens before super.onCreate.
    	AgentActRouter.getInstance().registerStartAct(this);

        super.onCreate(savedInstanceState);
        welcomeActHelper = WelcomeActHelperFactory.create();
        welcomeActHelper.attach(this);
        welcomeActHelper.setListener(new WelcomeActRoute.WelcomeActCompleteInterface() {
            @Override
            public void onSuccess() {
                initSuccess();
            }

            @Override
            public void onFail() {
                initFail();
            }
        });
        // startCountDown reads the view's context, so attach must run first.
        welcomeActHelper.startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detach stores unfinished progress in the factory, then stops the timer and drops the
        // view.
        welcomeActHelper.detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the first focus the router hands the screen to the game template and pauses this one on the way; the
        // countdown goes on to its end.
        if (!isStartActLaunch) {
            welcomeActHelper.handlePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        welcomeActHelper.handleResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isStartActLaunch turns true once and never goes back, so from then on onPause leaves the
        // helper running.
        if (hasFocus && !isStartActLaunch) {
            isStartActLaunch = true;
            // The zero-delay post makes notifyPushAction run after this focus callback returns, on
            // the current thread's looper.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    notifyPushAction();
                }
            }, 0);

        }
    }

    public void setBIsInitReady(int bIsInitReady) {
        this.bIsInitReady = bIsInitReady;
    }

    @Override
    public void updateInitReadyState(int state) {
        setBIsInitReady(state);
    }

    @Override
    public void notifyInitTask() {
        initAppTask();
    }

    @Override
    public int getWelcomeActInitReadyState() {
        return bIsInitReady;
    }

    @Override
    public Context getContext() {
        return getAct();
    }

}
