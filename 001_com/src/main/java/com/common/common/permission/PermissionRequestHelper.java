package com.common.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请 callback 给出的权限；结果按 callback 的请求码匹配，全部授予算成功。
 */
public class PermissionRequestHelper {
    private final Activity activity;
    private final PermissionRequestCallback callback;

    public PermissionRequestHelper(Activity activity, PermissionRequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : callback.getPermissions()) {
            if (!PermissionHelper.hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.requestPermissionsSuccess();
            return;
        }
        activity.requestPermissions(missing.toArray(new String[0]), callback.getPermissionsRequestCode());
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != callback.getPermissionsRequestCode()) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            callback.requestPermissionsSuccess();
        } else {
            callback.requestPermissionsFail();
        }
    }
}
