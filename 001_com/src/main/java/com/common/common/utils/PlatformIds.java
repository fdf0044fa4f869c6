/*
 * Thin forwarders to DevicesUtils with no caching, plus a nested launcher for the feedback screen.
 * DeviceIds.getMac and INSTANCE.getMac return the same value.
 */
package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.activity.FeedbackActivity;

/**
 * 统计 / 反馈用的设备标识入口，取值都来自 DevicesUtils。
 * INSTANCE.getDeviceId() 是电话设备号（IMEI，取不到时为 ""），调用方再依次退到 mac、androidId。
 */
public class PlatformIds {

    public static final PlatformIds INSTANCE = new PlatformIds();

    public String getDeviceId() {
        return DevicesUtils.getIMEI();
    }

    public String getMac() {
        return DevicesUtils.getLocalMacAddress();
    }

    public String getAndroidId() {
        return DevicesUtils.getAndroidId();
    }

    public static class DeviceIds {
        public static String getMac() {
            return DevicesUtils.getLocalMacAddress();
        }
    }

    public static class FeedbackHelper {
        /**
         * 打开反馈界面（com.common.activity.FeedbackActivity）。
         */
        public static void showFeedback(Context context) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK or startActivity throws. An Activity context stays in its
            // current task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
