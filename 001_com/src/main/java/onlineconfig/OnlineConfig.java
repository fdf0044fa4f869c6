/*
 * Thin static facade: every method looks up app.onlineconfig.OnlineConfig.instance() again and
 * forwards its arguments and result unchanged, with no caching, checks or threading of its own.
 * Because the instance is fetched on each call, nothing here holds a reference between calls.
 */
package onlineconfig;

import java.util.HashMap;

import listeners.ConfigSuccessListener;

/**
 * 在线参数的静态入口，全部转给 app.onlineconfig.OnlineConfig.instance()。
 * config.OnlineConfig 与 online.OnlineConfig 是本类的别名。
 */
public class OnlineConfig {

    private static app.onlineconfig.OnlineConfig config() {
        return app.onlineconfig.OnlineConfig.instance();
    }

    public static String getConfigParams(String key) {
        return config().getConfigParams(key);
    }

    /**
     * Returns whatever map the instance returns; whether that map is shared or a copy is decided
     * there.
     */
    public static HashMap<String, String> getAllOnlineParams() {
        return config().getAllOnlineConfigParams();
    }

    public static long getDynamicServerTime() {
        return config().getDynamicServerTime();
    }

    // 服务器时区（app.onlineconfig 中名为 getExactServerTime）。
    public static String getExactServerTimeZone() {
        return config().getExactServerTime();
    }

    // 本次启动是否已拿到新的在线参数。
    public static boolean getHasFetchedNewConfigAtLaunch() {
        return config().getHasLoadedOnlineConfigAtLaunch();
    }

    public static String getOnlineParamHashCode() {
        return config().getOnlineParamHashCode();
    }

    public static void notifyEventAll() {
        config().notifyEventAll();
    }

    public static void onGameFirstSceneLoad() {
        config().onGameFirstSceneLoad();
    }

    /**
     * Listeners are handed straight to the instance, so a later remove must pass the same listener
     * object.
     */
    public static void addConfigSuccessListener(ConfigSuccessListener listener) {
        config().addConfigSuccessListener(listener);
    }

    public static void removeConfigSuccessListener(ConfigSuccessListener listener) {
        config().removeConfigSuccessListener(listener);
    }
}
