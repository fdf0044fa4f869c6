/*
 * Shows the user confirmation page on the welcome activity and holds the task open until the page
 * reports back. When no start template exists, the run condition fails and only a skip message is
 * logged. Otherwise run() opens the page, waitForNotifyFinish() asks the dispatcher to wait, and
 * the callback's notifyWaitFinish() ends the wait.
 */
package com.common.tasks;

import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

import privacy.PolicyNavigator;

public class EnterConfirmPageTask extends Task {

    public static final String TAG = "Launch-EnterConfirmPageTask";

    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        return AgentActRouter.getInstance().getStartTemplate() != null;
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        LogUtils.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        final WelcomeAct welcomeAct = (WelcomeAct) AgentActRouter.getInstance().getStartTemplate();
        if (welcomeAct != null) {
            // This is set before the page opens so that waitForNotifyFinish() returns true;
            // without a welcome activity it stays false and nothing waits for a callback.
            canDelayTask = true;
            // 拉起用户确认框
            PolicyNavigator.enterConfirmPage(welcomeAct.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int resultCode, String resultMsg) {
                    LogUtils.LogD(TAG, "enterConfirmPage callback");
                    // do next
                    notifyWaitFinish();
                }
            });

        }
    }

    @Override
    protected boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
