/*
 * Forwards photo picking from the album or the camera to a PhotoPickProvider found in
 * ProviderRegistry. The register and unregister methods pass an Activity to the provider for its
 * pick launchers. Every method does nothing when no provider is registered. The compress variants
 * differ only by passing true instead of false as the second argument.
 */
package app.feature.helpers;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import registry.ProviderRegistry;

public class PhotoPickHelper {
    /**
     * Cached provider. getProvider fills it, and each method reads the field directly once that
     * call has returned non-null.
     */
    private static PhotoPickProvider provider;

    // 从相册拉起并获取触发回调
    public static void pickPicFromAlbum(Activity activity, PhotoPickCallBack callback) {
        if (getProvider() != null) {
            // Passing false requests the uncompressed result; pickPicFromAlbumWithCompress passes
            // true.
            provider.pickPicFromAlbum(activity, false, callback);
        }
    }

    // 从相册拉起并获取触发 带压缩回调
    public static void pickPicFromAlbumWithCompress(Activity activity, PhotoPickCallBack callback) {
        if (getProvider() != null) {
            provider.pickPicFromAlbum(activity, true, callback);
        }
    }

    // 从拍照拉起并获取触发回调
    public static void pickPicFromCamera(Activity activity, PhotoPickCallBack callback) {
        if (getProvider() != null) {
            provider.pickPicFromCamera(activity, false, callback);
        }
    }

    // 从拍照拉起并获取触发 带压缩回调
    public static void pickPicFromCameraWithCompress(Activity activity,PhotoPickCallBack callback) {
        if (getProvider() != null) {
            provider.pickPicFromCamera(activity, true, callback);
        }
    }


    // 注册拍照、相册的 launcher
    public static void registerPickLauncher(Activity activity) {
        if (getProvider() != null) {
            provider.registerPickLauncher(activity);
        }
    }

    private static PhotoPickProvider getProvider() {
        // A null lookup is not stored, so each call retries until a provider is registered.
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getSingleProvider(PhotoPickProvider.class);
        }
        return provider;
    }


    public static void unregisterPickLauncher(Activity activity) {
        if (getProvider() != null) {
            provider.unregisterPickLauncher(activity);
        }
    }
}
