/*
 * Process-wide singleton whose two MAX hooks only log the slot code. The interstitial or rewarded
 * ad passed in is left as it is, so MAX loads it without extra parameters.
 */
package com.ads.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.utils.LogUtil;

import config.AdzConfig;

/**
 * MAX 上的 Amazon 预竞价：没有接入 Amazon SDK 时不加任何参数，直接由 MAX 请求。
 */
public class AmazonVideoManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final AmazonVideoManager instance = new AmazonVideoManager();

    public static AmazonVideoManager getInstance() {
        return instance;
    }

    public void addMaxAmazonInterstitial(Context ctx, AdzConfig adzConfig, MaxInterstitialAd ad) {
        // A null slot config logs an empty code instead of throwing.
        LogUtil.LogDByDebug("AmazonVideoManager addMaxAmazonInterstitial " + (adzConfig == null ? "" : adzConfig.adzCode));
    }

    public void addMaxAmazonVideo(Context ctx, AdzConfig adzConfig, MaxRewardedAd ad) {
        LogUtil.LogDByDebug("AmazonVideoManager addMaxAmazonVideo " + (adzConfig == null ? "" : adzConfig.adzCode));
    }
}
