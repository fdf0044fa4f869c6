/*
 * A lazily created singleton that passes each permission result to
 * UserAppHelper.doPermissionCallback after logging the request code.
 */
package com.common.common.utils;

import com.common.common.UserAppHelper;

/**
 * 运行时权限结果的分发：Activity 收到权限结果后通知 UserAppHelper 上登记的权限监听。
 */
public class RuntimePermissionHelper {

    private static final String TAG = "COM-RuntimePermissionHelper";

    private static volatile RuntimePermissionHelper instance;

    private RuntimePermissionHelper() {
    }

    public static RuntimePermissionHelper getInstance() {
        if (instance == null) {
            synchronized (RuntimePermissionHelper.class) {
                if (instance == null) {
                    instance = new RuntimePermissionHelper();
                }
            }
        }
        return instance;
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.LogD(TAG, "requestPermissionsResult requestCode = " + requestCode);
        // Only requestCode is read, and only for the log. The callback fires on every result,
        // whatever permissions and grantResults contain, so listeners must check permission state
        // themselves.
        UserAppHelper.getInstance().doPermissionCallback();
    }
}
