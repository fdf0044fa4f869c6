/*
 * Routes each level to the LogUtils public loggers when the class's own flag is on, and otherwise
 * to the ordinary LogUtils loggers. Warnings skip LogUtils and go straight to android.util.Log
 * when either the flag or LogUtils.isShowLog() is true.
 */
package logging;

import android.util.Log;

import com.common.common.utils.LogUtils;

/**
 * 统计 SDK（NDStatistics）与 ignite 用的日志工具。
 * 自带开关：meta-data com.common.NDStatistics.EnableTrackLogging 打开后总是输出到 logcat；
 * 否则按 LogUtils 的调试开关输出。
 */
public class Logger2 {

    /**
     * Off until setEnableLog(true) is called; the flag is static, so it applies to every caller.
     */
    private static boolean enableLog = false;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) {
            LogUtils.PublicLogD(tag, msg);
        } else {
            LogUtils.LogD(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enableLog) {
            LogUtils.PublicLogI(tag, msg);
        } else {
            LogUtils.LogI(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enableLog || LogUtils.isShowLog()) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enableLog) {
            LogUtils.PublicLogE(tag, msg);
        } else {
            LogUtils.LogE(tag, msg);
        }
    }

    public static void log(String format, Object... args) {
        // String.format throws if the format needs more arguments than are given, and the output
        // always uses the tag Logger2.
        d("Logger2", String.format(format, args));
    }
}
