/*
 * Process-wide static map of TradPlus interstitials kept after a request timed out. The key is
 * pid_platform_slot_type, and all access is synchronized on the class.
 */
package com.ads.adapters;

import java.util.HashMap;
import java.util.Map;

/**
 * 超时后留下的 TradPlus 插屏实例（按 pid_平台_广告位_类型）。
 */
public class TradplusAdsCache {

    /**
     * Static, so entries live until removed. Putting an existing key replaces the old entry.
     */
    private static final Map<String, TradplusCachedAd> cache = new HashMap<>();

    public static synchronized TradplusCachedAd getTradplusAds(String key) {
        return cache.get(key);
    }

    public static synchronized void putTradplusAds(String key, TradplusCachedAd ad) {
        cache.put(key, ad);
    }

    public static synchronized void removeTradplusAds(String key) {
        cache.remove(key);
    }
}
