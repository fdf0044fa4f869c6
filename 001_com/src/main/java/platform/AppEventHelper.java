/*
 * Forwards two app events to the AnnouncementProvider found in ProviderRegistry: the game's first
 * scene finishing its load, and a configuration change. Both calls do nothing when no such
 * provider is registered.
 */
package platform;

import android.content.Context;

import com.common.common.utils.LogUtils;
import com.common.route.announcement.AnnouncementProvider;

import app.provider.ProviderRegistry;

/**
 * 应用事件转给游戏内公告：游戏第一个场景加载完成后启动公告；屏幕配置（方向等）变化时通知公告。
 */
public class AppEventHelper {
    private static final String TAG = "AppEventHelper";

    public static void initInGameFirstSceneLoadEnd(Context context) {
        // The provider is looked up on every call rather than cached, so a provider registered
        // later is still reached.
        AnnouncementProvider provider = ProviderRegistry.getInstance().getSingleProvider(AnnouncementProvider.class);
        LogUtils.LogD(TAG, "initInGameFirstSceneLoadEnd announcement provider = " + provider);
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
    }

    public static void onConfigChanged() {
        AnnouncementProvider provider = ProviderRegistry.getInstance().getSingleProvider(AnnouncementProvider.class);
        if (provider != null) {
            provider.onConfigChanged();
        }
    }
}
