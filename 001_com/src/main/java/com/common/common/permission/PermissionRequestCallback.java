package com.common.common.permission;

/**
 * 权限申请回调。PermissionChecker 只用 permissionRequestFinish；
 * PermissionRequestHelper 用其余四个（申请的权限、请求码、成功、失败）。
 */
public interface PermissionRequestCallback {
    default void permissionRequestFinish() {
    }

    default String[] getPermissions() {
        return new String[0];
    }

    default int getPermissionsRequestCode() {
        return 0;
    }

    default void requestPermissionsSuccess() {
    }

    default void requestPermissionsFail() {
    }
}
