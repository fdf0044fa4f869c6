/*
 * Logs the uuid and passes it unchanged to the game through GameCallbackBridge.
 */
package app.platform.bridge;

import com.common.common.utils.LogUtils;
import com.common.game.GameCallbackBridge;

/**
 * 意见反馈提交成功后通知游戏
 */
public class FeedbackCallbacks {

    /**
     * @param uuid 随反馈上传的日志标识，没有上传日志时为 null
     */
    public static void feedbackOverCallback(String uuid) {
        LogUtils.LogD("FeedBackActivity", "feedbackOverCallback uuid:" + uuid);
        GameCallbackBridge.feedbackOverCallback(uuid);
    }
}
