/*
 * Helper for the non-China config with the same start behaviour as the China variant. If the
 * activity was paused at start, the first running tick starts the init task in place of counting
 * time. Only ticks after that add to realCostTime.
 */
package com.common.common.act;

import com.common.common.UserApp;

public class WelcomeActHelperInForeign extends WelcomeActHelper {
    public WelcomeActHelperInForeign() {
        UserApp.LogD("COM-WelcomeActHelper", "WelcomeActHelperInForeign Create ");
    }

    @Override
    protected void onTimerTick() {
        UserApp.LogD("COM-WelcomeActHelper", "WelcomeActHelperInForeign 定时器打印 realCostTime：" + realCostTime + ",mActivityRunning: " + activityRunning + ",showMaxTime: " + showMaxTime + ",showMinTime: " + showMinTime + ",readyState: " + welcomeActView.getWelcomeActInitReadyState());

        if (activityRunning) {
            // After a paused start, the first running tick only notifies, so the default 8000 ms
            // timeout takes 41 running ticks.
            if (initTaskNotified) {
                realCostTime += 200;
                checkTaskTimeout();
            } else {
                initTaskNotified = true;
                welcomeActView.notifyInitTask();
            }
        }
    }

    @Override
    public void handleResume() {
        super.handleResume();

        // A resume finishes the splash early if the init task has already set READY.
        if (welcomeActView.getWelcomeActInitReadyState() == WelcomeAct.WELCOME_ACT_INIT_READY_STATE) {
            notifyTaskFinish();
        }
    }

    @Override
    public void startCountDown() {
        super.startCountDown();

        // minTimeArrived is set at once, so finishing is gated only by running state and by
        // completing once.
        minTimeArrived = true;
        if (activityRunning) {
            initTaskNotified = true;
            welcomeActView.notifyInitTask();
        }
    }

}
