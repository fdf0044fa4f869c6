/*
 * Derives a show type from a slot's request-optimisation rule and offers MAX retry hooks. The
 * hooks only write a debug line, so the ads handed to them are requested unchanged.
 */
package com.ads.adapters;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.utils.LogUtil;

import java.util.Map;

import config.AdPlatConfig;

/**
 * MAX 请求的自动重试规则与展示类型。
 * 规则串（reqOpzRule）非空表示广告位开了请求优化：超时后仍成功的填充按展示类型 2 统计，重试过的按 3。
 */
public class AdsRetryUtils {

    /**
     * The rule check comes first: a null or empty rule gives 0 whatever else is passed. After
     * that, a timeout success gives 2 even when reloads happened. Example: rule set, reLoadTime 2,
     * timeout false gives 3; reLoadTime 0 gives 0.
     */
    public static int getShowType(String reqOpzRule, int reLoadTime, boolean isTimeOutSuccess) {
        if (reqOpzRule == null || reqOpzRule.isEmpty()) {
            return 0;
        }
        if (isTimeOutSuccess) {
            return 2;
        }
        return reLoadTime > 0 ? 3 : 0;
    }

    /**
     * Only logs the slot code and rule; the params map, ad and platform config are not touched.
     */
    public static void setInterstitialAutoRetry(String reqOpzRule, Map<String, String> customParams, MaxInterstitialAd ad,
                                                AdPlatConfig adPlatConfig, String adzCode) {
        LogUtil.LogDByDebug("setInterstitialAutoRetry " + adzCode + " rule " + reqOpzRule);
    }

    public static void setVideoAutoRetry(String reqOpzRule, Map<String, String> customParams, MaxRewardedAd ad,
                                         AdPlatConfig adPlatConfig, String adzCode) {
        LogUtil.LogDByDebug("setVideoAutoRetry " + adzCode + " rule " + reqOpzRule);
    }
}
