package com.jh.utils;

import com.common.common.utils.LogUtils;

/**
 * 广告模块日志（DebugLog、DebugLogUtil 是它的另外两个名字）。
 */
public class LogUtil {

    private static final String TAG = "DBT-AD";

    /** 调试日志：只在打开日志时输出。 */
    public static void LogDByDebug(String msg) {
        LogUtils.LogD(TAG, msg);
    }

    public static void LogD(String msg) {
        LogUtils.LogD(TAG, msg);
    }

    public static void LogE(String msg) {
        LogUtils.LogE(TAG, msg);
    }
}
