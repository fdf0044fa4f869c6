/*
 * Reads the cached device performance JSON and score. When a value is missing, it runs
 * DevicePerformanceCollector.collectDevicePerformance synchronously on the caller's thread and
 * then reads again.
 */
package com.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 读取 DevicePerformanceCollector 保存的设备性能信息；还没有收集过时先收集一次。
 * （与统计上报的 app.feature.helpers.EventTracker 无关。）
 */
public class EventTracker {

    /**
     * 设备性能 JSON
     */
    public static String loadDevicePerformanceJson(Context context) {
        String json = SharedPreferencesUtil.getInstance().getString(context, DevicePerformanceCollector.SP_KEY_PERFORMANCE_JSON, "");
        // If collection fails nothing is stored, so the second read returns "".
        if (TextUtils.isEmpty(json)) {
            DevicePerformanceCollector.getInstance().collectDevicePerformance();
            json = SharedPreferencesUtil.getInstance().getString(context, DevicePerformanceCollector.SP_KEY_PERFORMANCE_JSON, "");
        }
        return json;
    }

    /**
     * 设备跑分（0~100）
     */
    public static int loadDeviceScore(Context context) {
        // -1 marks a score that was never stored, since a real score is never below 0. After
        // collecting, the default drops to 0, so a failed collection yields 0 rather than -1.
        int score = SharedPreferencesUtil.getInstance().getInt(context, DevicePerformanceCollector.SP_KEY_DEVICE_SCORE, -1);
        if (score < 0) {
            DevicePerformanceCollector.getInstance().collectDevicePerformance();
            score = SharedPreferencesUtil.getInstance().getInt(context, DevicePerformanceCollector.SP_KEY_DEVICE_SCORE, 0);
        }
        return score;
    }
}
