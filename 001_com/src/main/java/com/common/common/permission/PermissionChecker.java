package com.common.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.common.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入游戏时的权限检查：清单中声明、尚未授予的危险权限（通知权限除外，由 NotificationPermissionHelper 处理）
 * 一次性申请；没有要申请的或申请结果返回后回调 permissionRequestFinish。
 */
public class PermissionChecker {
    private static final String TAG = "PermissionChecker";
    public static final int REQUEST_CODE = 9941;
    private static PermissionRequestCallback sCallback;

    public static void checkRequestPermission(Activity activity, PermissionRequestCallback callback) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PackageManager pm = activity.getPackageManager();
                PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (String permission : info.requestedPermissions) {
                        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) continue;
                        if (isDangerous(pm, permission) && !PermissionHelper.hasPermission(activity, permission)) {
                            missing.add(permission);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.LogE(TAG, "getPackageInfo error: " + e.getMessage());
            }
        }
        if (missing.isEmpty()) {
            callback.permissionRequestFinish();
            return;
        }
        LogUtils.LogD(TAG, "request permissions: " + missing);
        sCallback = callback;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo pi = pm.getPermissionInfo(permission, 0);
            return (pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || sCallback == null) {
            return;
        }
        PermissionRequestCallback callback = sCallback;
        sCallback = null;
        callback.permissionRequestFinish();
    }
}
