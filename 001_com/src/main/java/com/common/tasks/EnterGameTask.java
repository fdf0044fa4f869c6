/*
 * Welcome-screen step run before the game activity opens. It may hide the welcome layout, marks
 * the welcome activity initialised and notifies that the game activity should open. It runs only
 * when a start template exists.
 */
package com.common.tasks;

import android.view.View;
import android.widget.RelativeLayout;

import com.common.common.UserAppHelper;
import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.AppFeatureUtils;
import com.common.common.utils.LogUtils;
import com.common.pay.R;
import com.common.tasker.Task;

import gamestart.OpenGameActNotifier;

/**
 * 拉起游戏Act前执行的
 */
public class EnterGameTask extends Task {

    private static final String TAG = "Launch-EnterGameTask";

    /**
     * Does nothing unless the common info page feature is on; then it hides the view with id
     * welcome when that view is found.
     */
    private void tryRemoveWelcomeBg(WelcomeAct welcomeAct) {
        // 去除背景色
        if (!AppFeatureUtils.getUseAppCommonInfoPage()) {
            return;
        }
        RelativeLayout welcomeLayout = welcomeAct.getAct().findViewById(R.id.welcome);
        if (welcomeLayout != null) {
            welcomeLayout.setVisibility(View.GONE);
        }
    }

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
        // The start template is cast to WelcomeAct; the three steps run only when it is non-null,
        // in the order background, initSuccess(), open-game notice.
        WelcomeAct welcomeAct = (WelcomeAct) AgentActRouter.getInstance().getStartTemplate();
        LogUtils.LogD(TAG, "AppType = " + UserAppHelper.getInstance().isGameApp() + ",theAct = " + welcomeAct);
        if (welcomeAct != null) {
                tryRemoveWelcomeBg(welcomeAct);
                welcomeAct.initSuccess();
                OpenGameActNotifier.notifyOpenGameAct();
        }
    }
}
