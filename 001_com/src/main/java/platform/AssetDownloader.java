/*
 * Downloads one Google Play asset pack by name and relays its state to the caller's callback. A
 * listener is registered first and only then is the fetch requested. The listener ignores updates
 * for other packs and mirrors every matching update into GoogleAssetBridge. It reports byte
 * progress while the pack is downloading or transferring. On completion it unregisters itself and
 * reports the pack's asset path; on failure or cancellation it unregisters and reports the error
 * code.
 */
package platform;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStatus;

import java.util.Collections;

import bridge.GoogleAssetBridge;

/**
 * Google Play 资源包下载：请求下载，并把进度、成功（assets 路径）、失败（错误码）回调给调用方。
 */
public class AssetDownloader {
    private static final String TAG = "AssetDownloader";

    public static void downloadGoogleAsset(final String moduleName, final GoogleAssetDownloadCallBack callBack) {
        final AssetPackManager manager = AssetPackManagerFactory.getInstance(UserAppHelper.curApp());
        // Registering before fetch means no early update for this pack can be missed.
        manager.registerListener(new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                // The manager is shared, so updates for other packs also reach this listener and
                // are dropped here.
                if (!moduleName.equals(state.name())) return;
                GoogleAssetBridge.updateFromDownloader(state);
                LogUtils.LogD(TAG, "onStateUpdate " + moduleName + " status = " + state.status());
                switch (state.status()) {
                    case AssetPackStatus.DOWNLOADING:
                    case AssetPackStatus.TRANSFERRING:
                        callBack.downloadScheduleCallBack(moduleName, state.bytesDownloaded(), state.totalBytesToDownload());
                        break;
                    case AssetPackStatus.COMPLETED:
                        // The listener removes itself once the download ends, so a later download
                        // of the same pack needs a new call.
                        manager.unregisterListener(this);
                        callBack.downloadSuccessCallBack(moduleName, GoogleAssetBridge.getGoogleAssetPath(moduleName));
                        break;
                    case AssetPackStatus.FAILED:
                    case AssetPackStatus.CANCELED:
                        manager.unregisterListener(this);
                        callBack.downloadFailCallBack(moduleName, state.errorCode());
                        break;
                    // Any other status produces no callback and leaves the listener registered.
                    default:
                        break;
                }
            }
        });
        manager.fetch(Collections.singletonList(moduleName));
    }
}
