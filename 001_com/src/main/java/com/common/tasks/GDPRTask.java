/*
 * Shows the GDPR consent flow at launch for users locally configured as in the EEA, and holds the
 * task until the flow answers. The host activity comes from the game template in merge mode and
 * from the start template otherwise, matching the run condition. The result callback logs the
 * outcome, flags a shown dialog, starts the AppsFlyer session, sets DMA consent in Firebase and
 * releases the wait.
 */
package com.common.tasks;

import app.feature.helpers.AppsFlyerHelper;
import app.feature.helpers.FirebaseHelper;

import android.app.Activity;

import com.common.common.UserApp;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.EeaConfigUtil;
import com.common.common.utils.LogUtils;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.tasker.Task;

import privacy.GdprHelper;

public class GDPRTask extends Task {

    private static final String TAG = "Launch--GDPRTask";

    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        return AgentActRouter.getInstance().isMergeMode() ? AgentActRouter.getInstance().getGameTemplate() != null :
                AgentActRouter.getInstance().getStartTemplate() != null;
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        LogUtils.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        // This dereferences the same template that getCanRunCondition() required to be non-null.
        Activity activity = AgentActRouter.getInstance().isMergeMode() ? AgentActRouter.getInstance().getGameTemplate().getAct() :
                AgentActRouter.getInstance().getStartTemplate().getAct();

        if (activity != null && EeaConfigUtil.isLocalConfigInEEA()) {
            canDelayTask = true;
            GdprHelper.showGDPRInLauncher(activity, new NewGDPRDelegate() {
                @Override
                public void onComplete(int platform, int resultCode, String resultMsg) {
                    // Codes 2 and 12 (accepted), 3 and 13 (declined) and 4 (closed) set the shown
                    // flag; 0 (failure), 1 (non-EU) and any other code leave it unchanged.
                    switch (resultCode) {
                        case 0:
                            UserApp.LogD(TAG, "初始GDPR失败:" + resultMsg);
                            break;

                        case 1:
                            UserApp.LogD(TAG, "GDPR请求成功，不是欧盟用户");
                            break;

                        case 2:
                        case 12:
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择同意协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                            break;

                        case 3:
                        case 13:
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择拒绝协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                            break;

                        case 4:
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户关闭了协议.开屏界面没有关闭，如果出现此回调，说明有bug");
                            UserApp.curApp().setShowGDPRSuccess(true);
                            break;

                        default:
                            break;
                    }

                    // These three calls run for every result code, so the session start and DMA
                    // consent also follow a failed request, and the wait always ends.
                    AppsFlyerHelper.manualStartLogSession();

                    FirebaseHelper.setDMAConsent();

                    notifyWaitFinish();
                }
            });
        }
    }

    /**
     * True only after the flow was requested; outside the local EEA config or without an activity,
     * the task finishes without waiting.
     */
    @Override
    protected boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
