/*
 * Caches the latest AssetPackState for each pack name, supplied through updateFromDownloader, and
 * answers size queries from that cache. The install path is requested from AssetPackManager on
 * each call.
 */
package bridge;

import com.common.common.UserAppHelper;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Google Play 资源包（asset pack）的下载进度与安装位置。进度取自 AssetDownloader 收到的最近一次状态。
 */
public class GoogleAssetBridge {
    /**
     * A concurrent map, because states are written and read by separate callers. A newer state
     * replaces the older one for the same name.
     */
    private static final ConcurrentHashMap<String, AssetPackState> sStates = new ConcurrentHashMap<>();

    public static void updateFromDownloader(AssetPackState state) {
        sStates.put(state.name(), state);
    }

    public static long getGoogleAssetDownloadSize(String moduleName) {
        AssetPackState state = sStates.get(moduleName);
        // A pack that has never been reported yields 0 for both byte counts.
        return state == null ? 0 : state.bytesDownloaded();
    }

    public static long getGoogleAssetTotalSize(String moduleName) {
        AssetPackState state = sStates.get(moduleName);
        return state == null ? 0 : state.totalBytesToDownload();
    }

    /**
     * 已安装资源包的 assets 目录；未安装时返回 ""。
     */
    public static String getGoogleAssetPath(String moduleName) {
        AssetPackLocation location = AssetPackManagerFactory.getInstance(UserAppHelper.curApp()).getPackLocation(moduleName);
        return location == null ? "" : location.assetsPath();
    }
}
