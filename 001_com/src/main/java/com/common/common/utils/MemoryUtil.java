/*
 * Fills a fresh ActivityManager.MemoryInfo on every call, so the answer reflects the system's
 * state at that moment and is never cached.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统内存状态.
 */
public class MemoryUtil {

    /**
     * 系统当前是否处于低内存状态 (ActivityManager.MemoryInfo.lowMemory)
     */
    public static boolean sysLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }
}
