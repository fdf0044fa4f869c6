/*
 * Delivers whether one permission request ended in a grant.
 */
package callback;

/**
 * 权限申请结果。
 */
public interface PermissionResultCallback {
    void onPermissionResult(boolean isGranted);
}
