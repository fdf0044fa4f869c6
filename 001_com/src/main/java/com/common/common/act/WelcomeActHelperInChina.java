/*
 * Helper for the China local config that starts the init task as soon as the countdown starts if
 * the activity is running. If the activity was paused at that point, it starts the task on the
 * next resume instead. Each resume also tries to finish when the state is READY.
 */
package com.common.common.act;

import com.common.common.UserApp;

public class WelcomeActHelperInChina extends WelcomeActHelper {

    public WelcomeActHelperInChina() {
        UserApp.LogD("COM-WelcomeActHelper", "WelcomeActHelperInChinaV2 Create ");
    }

    @Override
    public void handleResume() {
        super.handleResume();
        // countDownStarted makes the notify wait until startCountDown has run, and
        // initTaskNotified makes it happen once.
        if (!initTaskNotified && countDownStarted) {
            initTaskNotified = true;
            welcomeActView.notifyInitTask();
        }

        if (welcomeActView.getWelcomeActInitReadyState() == WelcomeAct.WELCOME_ACT_INIT_READY_STATE) {
            notifyTaskFinish();
        }
    }

    @Override
    public void startCountDown() {
        super.startCountDown();

        // minTimeArrived is set at once, so showMinTime is never waited for.
        minTimeArrived = true;
        if (activityRunning) {
            initTaskNotified = true;
            welcomeActView.notifyInitTask();
        }
    }

}
