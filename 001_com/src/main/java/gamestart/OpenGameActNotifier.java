/*
 * Only logs whether AgentActRouter reports being in the start scene at the moment of the call; it
 * changes no state and returns nothing.
 */
package gamestart;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.LogUtils;

/**
 * 启动页完成、拉起游戏页面时的通知（EnterGameTask 调用）。
 * 合并模式下切换到游戏模板由 AgentActRouter 在启动页推送状态时完成，这里只记日志。
 */
public class OpenGameActNotifier {

    private static final String TAG = "Launch-OpenGameActNotifier";

    public static void notifyOpenGameAct() {
        LogUtils.LogD(TAG, "notifyOpenGameAct, isStartScene = " + AgentActRouter.getInstance().isStartScene());
    }
}
