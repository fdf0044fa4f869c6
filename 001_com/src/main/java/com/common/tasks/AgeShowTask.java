/*
 * A main-thread launch task that may hold its project open. run() either shows the age dialog at
 * once or, if the online config has not loaded yet during this launch, registers a one-shot
 * listener that shows it later. In both cases canDelayTask is set before run() returns, so
 * Task2.execute waits for notifyWaitFinish. The task ends when the dialog's callback fires, or
 * right away when there is no provider or no activity.
 */
package com.common.tasks;

import android.app.Activity;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.LogUtils;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;
import com.common.tasker.Task;

import app.onlineconfig.OnlineConfig;
import listeners.ConfigSuccessListener;

import d4.ProviderRegistry;

/**
 * 启动时的年龄弹窗（在 GDPR 之后）：AgeProvider 按在线参数 age_control 决定是否展示，
 * 展示时等用户选择后任务才结束。
 */
public class AgeShowTask extends Task {

    private static final String TAG = "Launch-AgeShowTask";

    /**
     * 启动时的年龄弹窗配置，与在线参数 age_control 相同时才展示
     */
    private static final String AGE_CONFIG_LAUNCH = "1";

    /**
     * Read by waitForNotifyFinish right after run(). It must be true before run() returns whenever
     * a later notify is expected; otherwise the task ends at once and the later notify has no
     * effect.
     */
    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        // In merge mode the game template must exist; otherwise the start template must. showAge
        // makes the same choice, so it never calls getAct() on a null template.
        return AgentActRouter.getInstance().isMergeMode() ? AgentActRouter.getInstance().getGameTemplate() != null :
                AgentActRouter.getInstance().getStartTemplate() != null;
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        // Logs under the shared scheduler tag rather than TAG, so the message appears alongside
        // the Project logs.
        LogUtils.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        // The provider reads age_control once: before this launch's online config it would keep the default "0".
        if (!OnlineConfig.instance().getHasLoadedOnlineConfigAtLaunch()) {
            // Set before the early return, so execute() leaves the task waiting.
            canDelayTask = true;
            OnlineConfig.instance().addConfigSuccessListener(new ConfigSuccessListener() {
                @Override
                public void onConfigSuccess() {
                    // Removed first, so a later config success does not show the dialog a second
                    // time.
                    OnlineConfig.instance().removeConfigSuccessListener(this);
                    showAge();
                }
            });
            return;
        }
        showAge();
    }

    private void showAge() {
        AgeProvider ageProvider = ProviderRegistry.getInstance().getSingleProvider(AgeProvider.class);
        // The Activity may be null, in which case the else branch ends the task at once.
        Activity activity = AgentActRouter.getInstance().isMergeMode() ? AgentActRouter.getInstance().getGameTemplate().getAct() :
                AgentActRouter.getInstance().getStartTemplate().getAct();
        if (ageProvider != null && activity != null) {
            // On the direct path this must be set before run() returns. If ageFinish fires
            // synchronously inside showAge, notifyWaitFinish sees no wait yet and only sets
            // notified; execute() then reads true and notified and finishes the task.
            canDelayTask = true;
            ageProvider.showAge(activity, AGE_CONFIG_LAUNCH, new ShowAgeCallBack() {
                @Override
                public void ageFinish(String age, Boolean result) {
                    LogUtils.LogD(TAG, "年龄弹窗结束 age:" + age + " result:" + result);
                    notifyWaitFinish();
                }
            });
        } else {
            // On the direct path canDelayTask is still false, so execute() finishes the task
            // anyway. On the deferred path the task is already waiting, so this call finishes it.
            notifyWaitFinish();
        }
    }

    @Override
    protected boolean waitForNotifyFinish() {
        // Task2.execute reads this once, immediately after run() returns.
        return canDelayTask;
    }
}
