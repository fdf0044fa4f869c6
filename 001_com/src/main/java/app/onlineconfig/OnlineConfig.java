/*
 * Process-wide entry point to online configuration, built lazily as a singleton. The constructor
 * wires the cache, state reporter and requester, loading the stored request hash before the
 * requester exists. Reads are answered from the cache. Fetching, restarting and event uploads go
 * to the requester, and listener and game-start calls go to the reporter.
 */
package app.onlineconfig;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import listeners.ConfigSuccessListener;

import java.util.HashMap;

public class OnlineConfig {
    private final OnlineConfigCache storage;
    private final OnlineConfigRequester requester;
    private final ConfigStateReporter stateReporter;
    /**
     * volatile so the double-checked locking in instance() never hands out a partly built object.
     */
    private static volatile OnlineConfig sInstance;

    private OnlineConfig() {
        storage = new OnlineConfigCache();
        stateReporter = new ConfigStateReporter();
        // Must precede the requester's construction, because each request bean includes the
        // cache's hash code.
        storage.loadStorageRequestHash();
        requester = new OnlineConfigRequester(UserAppHelper.curApp(), storage, stateReporter);
    }

    public static OnlineConfig instance() {
        if (sInstance == null) {
            synchronized (OnlineConfig.class) {
                if (sInstance == null) {
                    sInstance = new OnlineConfig();
                }
            }
        }

        return sInstance;
    }

    public void addConfigSuccessListener(ConfigSuccessListener configSuccessListener) {
        stateReporter.addConfigSuccessListener(configSuccessListener);
    }

    public HashMap<String, String> getAllOnlineConfigParams() {
        HashMap<String, String> map = storage.getAllOnlineConfigParams();
        // The guard avoids building the map's string form when logging is off.
        if (LogUtils.isShowLog()) {
            ConfigUtils.print("Get merged all online config params = " + map.toString().replace("\n", ""));
        }

        return map;
    }

    public String getConfigParams(String paramKey) {
        String ret = storage.getConfigParams(paramKey);
        // Reading a key that matches a cached AB event also triggers that event's upload, at most
        // once per event.
        requester.notifyEventMatch(paramKey);

        ConfigUtils.print("" + paramKey + ", value:" + ret);
        return ret;
    }

    public long getDynamicServerTime() {
        return storage.getDynamicServerTime();
    }

    public String getExactServerTime() {
        return storage.getServerTimeZone();
    }

    public boolean getHasLoadedOnlineConfigAtLaunch() {
        return storage.getHasLoadedOnlineConfigAtLaunch();
    }

    public String getOnlineParamHashCode() {
        return storage.getOnlineParamHashCode();
    }

    public long getServerTime() {
        return storage.getLocalServerTime();
    }

    // 上报缓存在线参数对应的事件
    public void notifyEventAll() {
        requester.notifyEventMatch();
    }

    public void onGameFirstSceneLoad() {
        stateReporter.onGameFirstSceneLoad();
    }

    public void removeConfigSuccessListener(ConfigSuccessListener configSuccessListener) {
        stateReporter.removeConfigSuccessListener(configSuccessListener);
    }

    /**
     * Returns false when no fetch has ever been started or one is still in flight.
     */
    public boolean restartNewOnlineConfigImmediately() {
        return requester.resetOnlineConfigRequestImmediately();
    }

    public void updateOnlineConfig() {
        requester.requestOnlineConfig();
    }
}
