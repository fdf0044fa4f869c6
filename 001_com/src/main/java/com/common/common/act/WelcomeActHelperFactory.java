/*
 * Chooses the region helper from the local config and keeps one static snapshot of an unfinished
 * helper. The save method copies the listener, realCostTime and three flags into a fresh
 * WelcomeActHelper and stores the ready state. The copy method writes those five fields into
 * another helper, and the clear method drops the snapshot and resets the state to NORMAL.
 */
package com.common.common.act;

import com.common.common.UserApp;
import com.common.common.utils.EeaConfigUtil;

public class WelcomeActHelperFactory {
    public static WelcomeActHelper savedHelper;
    public static int savedReadyState;

    public static WelcomeActHelper create() {
		//局部配置走境内
        if (EeaConfigUtil.isLocalConfigInChina()) {
            return new WelcomeActHelperInChina();
        } else {
            return new WelcomeActHelperInForeign();
        }
    }

    public static void saveWelcomeActHelperInfo(final WelcomeActHelper welcomeActHelper, int readyState) {
        savedHelper = new WelcomeActHelper();
        savedHelper.completeListener = welcomeActHelper.completeListener;
        savedHelper.realCostTime = welcomeActHelper.realCostTime;
        savedHelper.minTimeArrived = welcomeActHelper.minTimeArrived;
        savedHelper.countDownStarted = welcomeActHelper.countDownStarted;
        savedHelper.initTaskNotified = welcomeActHelper.initTaskNotified;
        savedReadyState = readyState;

        UserApp.LogD("WelcomeActHelperFactory", "saveWelcomeActHelperInfo bIsInitReady " + savedReadyState + ", callbackInterface " + savedHelper.completeListener);

    }

    /**
     * savedHelper must be non-null here, so this is valid only after a save and before a clear.
     * showMaxTime is not copied, so the target keeps its own value, which starts at 8000.
     */
    public static void copyWelcomeActHelperInfo(WelcomeActHelper welcomeActHelper) {
        welcomeActHelper.completeListener = savedHelper.completeListener;
        welcomeActHelper.realCostTime = savedHelper.realCostTime;
        welcomeActHelper.minTimeArrived = savedHelper.minTimeArrived;
        welcomeActHelper.countDownStarted = savedHelper.countDownStarted;
        welcomeActHelper.initTaskNotified = savedHelper.initTaskNotified;
    }

    public static void clearWelcomeActHelperInfo() {
        savedHelper = null;
        // Reset to NORMAL so a stale READY or FAIL is not reused.
        savedReadyState = WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE;
    }
}
