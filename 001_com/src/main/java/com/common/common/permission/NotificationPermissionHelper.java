package com.common.common.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.common.common.utils.LogUtils;

/**
 * 通知权限（Android 13 起的 POST_NOTIFICATIONS）：未授予时向用户申请，更早的系统无需申请。
 */
public class NotificationPermissionHelper {
    private static final String TAG = "NotificationPermissionHelper";
    public static final int REQUEST_CODE = 9931;

    public static void callNotificationPermission(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            LogUtils.LogD(TAG, "request POST_NOTIFICATIONS");
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
        }
    }
}
