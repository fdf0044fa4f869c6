package permission;

/**
 * callback.PermissionResultCallback 的另一个名字。
 */
public interface PermissionResultCallback extends callback.PermissionResultCallback {
}
