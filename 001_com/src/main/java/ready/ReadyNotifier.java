/*
 * Counts how many times onReady has been called in this process and logs each call.
 */
package ready;

import com.common.common.utils.LogUtils;

/**
 * 公告弹窗即将展示的通知
 */
public class ReadyNotifier {

    /**
     * The field is static, so the count covers the whole process and starts again from zero after
     * a restart.
     */
    private static int readyCount;

    public static void onReady() {
        readyCount++;
        LogUtils.LogD("COM-AnnouncementProvider", "announcement dialog ready, count:" + readyCount);
    }

    public static int getReadyCount() {
        return readyCount;
    }
}
