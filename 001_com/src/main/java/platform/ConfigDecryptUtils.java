/*
 * Writes a log line supplied by the game at debug level, using the title as the logcat tag.
 */
package platform;

import com.common.common.utils.LogUtils;

/**
 * 游戏日志入口：游戏把一条日志（标题 + 内容）交给 SDK，按 SDK 的日志开关输出到 logcat（日志收集从 logcat 记录）。
 */
public class ConfigDecryptUtils {

    public static void gameLogPathStatic(String title, String msg) {
        LogUtils.LogD(title, msg);
    }
}
