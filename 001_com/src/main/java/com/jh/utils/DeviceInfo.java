package com.jh.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;

import java.util.HashMap;

/**
 * 上报用的设备信息。
 */
public class DeviceInfo {

    /** 亚马逊渠道（在线参数 channel 为 amazon）。 */
    public static boolean isAmazonChannel() {
        return "amazon".equalsIgnoreCase(getOnlineParamsFormLaunch("channel"));
    }

    /** 在线参数（启动时读到的那一份）。 */
    public static String getOnlineParamsFormLaunch(String key) {
        String value = BaseActHelper.getOnlineConfigParams(key);
        return value == null ? "" : value;
    }

    /** 设备内存（MB）。 */
    public static long getDevMemory() {
        Context ctx = UserAppHelper.curApp();
        if (ctx == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }

    /** 是否是第一次启动的新用户。 */
    public static boolean isNewUser() {
        return BaseActHelper.isFirstLuncherInLife();
    }

    /** API 广告来源信息（没有 API 广告时不加）。 */
    public static void putApiSourceMessage(HashMap<String, Object> map) {
    }
}
