package com.common.common.permission;

import android.Manifest;
import android.app.Activity;

/**
 * 相册权限（读写外部存储）检查。
 */
public class PlatformUtils {
    public static boolean checkAlbumPermission(Activity activity) {
        return PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
