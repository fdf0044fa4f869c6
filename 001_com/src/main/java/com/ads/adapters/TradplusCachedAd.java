/*
 * Wraps a TradPlus interstitial still loading when its request timed out. It takes over the ad's
 * listener and records whether a load finished and with what info. A failed load removes its own
 * cache entry so a later request cannot pick up a dead instance.
 */
package com.ads.adapters;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

/**
 * 请求超时时仍在加载的 TradPlus 插屏实例：接管它的加载回调，记下是否加载完成和广告信息，等下一次请求直接使用。
 */
public class TradplusCachedAd {

    /**
     * Cache key this instance removes itself under on load failure; it must match the key used
     * with putTradplusAds.
     */
    private final String key;
    private final TPInterstitial tpInterstitial;
    private boolean loadAds;
    private TPAdInfo adInfo;
    private long startRotaRequestTime;

    public TradplusCachedAd(String key, TPInterstitial tpInterstitial) {
        this.key = key;
        this.tpInterstitial = tpInterstitial;
        // Replaces whatever listener the interstitial had. From here on, only this object sees
        // load results, and show-time events reach no one.
        tpInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // Marks the ad usable; adInfo stays null until this runs, so callers should check
                // isLoadAds first.
                loadAds = true;
                adInfo = tpAdInfo;
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                // 加载失败的实例不再留用。
                TradplusAdsCache.removeTradplusAds(TradplusCachedAd.this.key);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
            }
        });
    }

    public boolean isLoadAds() {
        return loadAds;
    }

    public TPInterstitial getTpInterstitial() {
        return tpInterstitial;
    }

    public TPAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Stored for callers only; nothing here reads it.
     */
    public void setStartRotaRequestTime(long time) {
        startRotaRequestTime = time;
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }
}
