/*
 * Keeps a second set of SDK settings per application context and user key, using the same registry
 * scheme: one instance per pair, created under a lock on a static map. It holds the mode, time
 * zone, TLS socket factory and a network-type mask. Unlike the app configuration, it keeps no
 * caches and has no setter for the mask, so the mask stays at 30.
 */
package com.common.newstatistic;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLSocketFactory;

import util.StringReverser;

/**
 * 统计sdk内部配置
 */
class NDUserInfoConfig {

    /**
     * Static, so all instances share one loader thread, separate from the app configuration's
     * loader.
     */
    private static final PreferencesLoader preferencesLoader = new PreferencesLoader();

    final Context context;
    final String userKey;

    private volatile boolean enabled;

    private volatile ModeEnum mode = ModeEnum.NORMAL;

    private boolean disablePlayReferrer = false;

    // 3G | 4G | WIFI | 5G
    private int networkFlags = 30;

    private SSLSocketFactory sslSocketFactory;

    private TimeZone timeZone;

    private final ContextConfig configCache;
    private final String baseUrl;

    /**
     * Starts reading the preferences file named from the prefix and key on the loader thread
     * without keeping the returned future, and falls back to the default address for a null or
     * empty baseUrl.
     */
    private NDUserInfoConfig(Context context, String userKey, String baseUrl) {
        this.context = context.getApplicationContext();
        this.preferencesLoader.loadPreferences(this.context, prefsNamePrefix + "_" + userKey);
        this.configCache = ContextConfig.forContext(this.context);
        this.userKey = userKey;
        this.baseUrl = TextUtils.isEmpty(baseUrl) ?
                "https://www.test.com/" : baseUrl;
    }

    /**
     * Uses the default key and address, and returns null if creation throws
     * IllegalArgumentException.
     */
    public static NDUserInfoConfig getInstance(Context context) {
        try {
            return getInstance(context, "111111", "https://www.test.com/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Declared below the constructor but initialized with the class, before getInstance can run
     * the constructor, so the prefix is already set when it is used.
     */
    private static final String prefsNamePrefix = StringReverser.reverseOriginString("gifnocofniresu.scitsitatsdn.tsebodew.moc");


    /**
     * Maps application context to key to instance; guarded by synchronizing on this map.
     */
    private static final Map<Context, Map<String, NDUserInfoConfig>> instances = new HashMap<>();

    /**
     * Uses the same bit scheme as the app configuration: 2G 1, 3G 2, 4G 4, WIFI 8, 5G 16, and 0xFF
     * for NULL or unknown names.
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

    /**
     * The appKey argument becomes the instance's userKey, and the default address is used.
     */
    static NDUserInfoConfig getInstanceForKey(Context context, String appKey) {
        try {
            return getInstance(context, appKey, "https://www.test.com/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A later call with the same context and key but another baseUrl returns the object built by
     * the first call, with its original address.
     */
    public static NDUserInfoConfig getInstance(Context context, String appKey, String baseUrl) {
        Context appContext = context.getApplicationContext();
        synchronized (instances) {
            Map<String, NDUserInfoConfig> appToConfig = instances.get(appContext);
            if (appToConfig == null) {
                appToConfig = new HashMap<>();
                instances.put(appContext, appToConfig);
            }

            NDUserInfoConfig result = appToConfig.get(appKey);
            if (result == null) {
                result = new NDUserInfoConfig(appContext, appKey, baseUrl);
                appToConfig.put(appKey, result);
            }
            return result;
        }
    }

    boolean isActive() {
        return enabled && (isDebugMode() || isDebugOnly());
    }

    String getBaseUrl() {
        return baseUrl;
    }

    boolean isDebugOnly() {
        return ModeEnum.DEBUG_ONLY.equals(mode);
    }

    /**
     * 是否为debug模式
     */
    boolean isDebugMode() {
        return ModeEnum.DEBUG.equals(mode);
    }

    boolean isNormalMode() {
        return ModeEnum.NORMAL.equals(mode);
    }

    /**
     * 设置默认 time zone
     *
     * @param timeZone {@link TimeZone}
     */
    public synchronized void setDefaultTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public synchronized TimeZone getDefaultTimeZone() {
        return timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    /**
     * 获取模式
     */
    public ModeEnum getMode() {
        return this.mode;
    }

    /**
     * Null is ignored, so the factory can't be cleared once set.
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
     * With the fixed mask 30, 2G gives 1 & 30 = 0 and is refused; WIFI gives 8 and is allowed, as
     * are NULL and unknown names through 0xFF.
     */
    synchronized boolean isNetworkAllowed(String networkType) {
        return (parseNetworkType(networkType) & networkFlags) != 0;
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
