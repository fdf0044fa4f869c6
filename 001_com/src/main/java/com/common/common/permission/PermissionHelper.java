package com.common.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 单个权限是否已授予。
 */
public class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
