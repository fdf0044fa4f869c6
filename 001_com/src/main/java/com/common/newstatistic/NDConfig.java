/*
 * Holds the statistics SDK's settings per application context and app key, kept in a static
 * registry so that repeated lookups return the same object. Creating one starts loading a private
 * preferences file on a background thread and gives the pending result to the timeout and
 * network-flag caches, so construction doesn't wait on disk. The accessors then read and change
 * the mode, data switch, allowed network types, time zone and TLS socket factory.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

import javax.net.ssl.SSLSocketFactory;

import prefs.NetworkFlagsCache;
import prefs.TimeoutCache;
import util.StringReverser;

/**
 * 统计sdk内部配置
 */
public class NDConfig {

    /**
     * Shared by all instances; its one worker thread loads preferences files in the order they are
     * requested.
     */
    private static final PreferencesLoader preferencesLoader = new PreferencesLoader();
    private static final String prefsNamePrefix = StringReverser.reverseOriginString("gifnoc.scitsitatsdn.tsebodew.moc");
    /**
     * Keyed by application context, then by app key; guarded by synchronizing on this map.
     */
    private static final Map<Context, Map<String, NDConfig>> instances = new HashMap<Context, Map<String, NDConfig>>();

    private volatile boolean enabled;

    final Context context;
    final String appKey;

    private volatile ModeEnum mode = ModeEnum.NORMAL;

    private volatile boolean eventAppVersionFilter = true;

    private boolean disablePlayReferrer = false;

    // 3G | 4G | WIFI | 5G
    private int networkFlags = 30;

    private boolean dataEnabled = true;

    private SSLSocketFactory sslSocketFactory;

    private TimeZone defaultTimeZone;

    private final ContextConfig contextConfig;
    private final TimeoutCache timeoutCache;
    private final NetworkFlagsCache networkFlagsCache;
    private final String baseUrl;

    /**
     * Names the preferences file from a fixed prefix plus the app key, so each key gets its own
     * file, and gives both caches the same pending future; a null or empty baseUrl falls back to
     * the default address.
     */
    private NDConfig(Context context, String appKey, String baseUrl) {
        this.context = context.getApplicationContext();
        final Future<SharedPreferences> prefs = preferencesLoader.loadPreferences(this.context, prefsNamePrefix + "_" + appKey);
        this.contextConfig = ContextConfig.forContext(this.context);
        this.appKey = appKey;
        this.baseUrl = TextUtils.isEmpty(baseUrl) ?
                "https://www.test.com.cn/" : baseUrl;
        this.timeoutCache = new TimeoutCache(prefs, 60000);
        this.networkFlagsCache = new NetworkFlagsCache(prefs, 20);
    }

    /**
     * Uses a fixed default key and address, and returns null if getting or creating the instance
     * throws IllegalArgumentException.
     */
    public static NDConfig getInstance(Context context) {
        try {
            return getInstance(context, "000000", "https://www.test.com.cn/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Lookup and creation run under one lock, so concurrent callers with the same context and key
     * share one object. baseUrl counts only on first creation: a later call with the same key but
     * another address gets the existing object unchanged.
     */
    public static NDConfig getInstance(Context context, String appKey, String baseUrl) {
        Context appContext = context.getApplicationContext();
        synchronized (instances) {
            Map<String, NDConfig> appToConfig = instances.get(appContext);
            if (appToConfig == null) {
                appToConfig = new HashMap<>();
                instances.put(appContext, appToConfig);
            }

            NDConfig result = appToConfig.get(appKey);
            if (result == null) {
                result = new NDConfig(appContext, appKey, baseUrl);
                appToConfig.put(appKey, result);
            }
            return result;
        }
    }

    /**
     * Gives each type one bit: 2G 1, 3G 2, 4G 4, WIFI 8, 5G 16. NULL and unknown names give 0xFF,
     * which overlaps every mask this class sets, so isNetworkAllowed lets them through.
     */
    private int parseNetworkType(String type) {
        if ("NULL".equals(type)) {
            return 0xFF;           //无网络权限
        }
        if ("WIFI".equals(type)) {
            return 8;
        } else if ("2G".equals(type)) {
            return 1;
        } else if ("3G".equals(type)) {
            return 2;
        } else if ("4G".equals(type)) {
            return 4;
        } else if ("5G".equals(type)) {
            return 16;
        }
        return 0xFF;
    }

    static NDConfig getInstanceForKey(Context context, String appKey) {
        try {
            return getInstance(context, appKey, "https://www.test.com.cn/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 是否为debug模式
     */
    boolean isDebugMode() {
        return ModeEnum.DEBUG.equals(mode);
    }

    boolean isDebugOnly() {
        return ModeEnum.DEBUG_ONLY.equals(mode);
    }

    String getBaseUrl() {
        return baseUrl;
    }

    void enableData() {
        dataEnabled = true;
    }

    boolean isDataEnabled() {
        return dataEnabled;
    }

    /**
     * Reads the persisted cache, not the networkFlags field that setNetworkType changes and
     * isNetworkAllowed checks.
     */
    int getNetworkFlags() {
        return (Integer) networkFlagsCache.get();
    }

    /*
     * 获取过滤本地event属性
     *
     * @return 返回开关配置
     */
    boolean isEventAppVersionFilter() {
        return eventAppVersionFilter;
    }

    boolean isNormalMode() {
        return ModeEnum.NORMAL.equals(mode);
    }

    void disableData() {
        dataEnabled = false;
    }

    int getCacheTimeout() {
        return (Integer) timeoutCache.get();
    }

    /**
     * With the default mask 30, 4G gives 4 & 30 = 4 and is allowed, while 2G gives 1 & 30 = 0 and
     * is refused; after NETWORKTYPE_WIFI only WIFI and the 0xFF names pass.
     */
    synchronized boolean isNetworkAllowed(String networkType) {
        return (parseNetworkType(networkType) & networkFlags) != 0;
    }

    /**
     * DEFAULT sets 30 (3G, 4G, WIFI, 5G), WIFI sets 8 and ALL sets 31, which adds 2G; a null
     * argument makes the switch throw.
     */
    synchronized void setNetworkType(NDAnalyticsSDK.NDdataNetworkType networkType) {
        switch (networkType) {
            case NETWORKTYPE_DEFAULT:
                networkFlags = 30;
                break;
            case NETWORKTYPE_WIFI:
                networkFlags = 8;
                break;
            case NETWORKTYPE_ALL:
                networkFlags = 31;
                break;
        }
        return;
    }

    boolean isActive() {
        return enabled && (isDebugMode() || isDebugOnly());
    }

    /**
     * 设置默认 time zone
     *
     * @param timeZone {@link TimeZone}
     */
    public synchronized void setDefaultTimeZone(TimeZone timeZone) {
        this.defaultTimeZone = timeZone;
    }

    public synchronized TimeZone getDefaultTimeZone() {
        return defaultTimeZone == null ? TimeZone.getDefault() : defaultTimeZone;
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(ModeEnum mode) {
        // Volatile write without locking; passing null makes all three mode checks false.
        this.mode = mode;
    }

    /**
     * 获取模式
     */
    public ModeEnum getMode() {
        return mode;
    }

    /**
     * Null is ignored, so a factory once set can be replaced but not cleared.
     */
    public synchronized void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        if (null != sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
        }
    }

    public synchronized SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public void setDisablePlayReferrer(boolean disablePlayReferrer) {
        this.disablePlayReferrer = disablePlayReferrer;
    }

    public boolean isDisablePlayInstallReferrer() {
        return disablePlayReferrer;
    }

    /**
     * 设置是否过滤本地event属性
     *
     * @param eventAppVersionFilter
     */
    public void setEventAppVersionFilter(boolean eventAppVersionFilter) {
        this.eventAppVersionFilter = eventAppVersionFilter;
    }

    /**
     * 工作模式
     */
    public enum ModeEnum {
        NORMAL,
        DEBUG,
        DEBUG_ONLY
    }
}
