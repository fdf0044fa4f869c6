/*
 * Abstract interstitial base in the q1 family, with no view group. It forwards a slot config and
 * fixes bid replies to q1.BidResponse.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * 插屏适配器（S2S 竞价用 q1.*）。
 */
public abstract class InterstitialAdapterBase extends BiddingAdapter<q1.S2SBidRequest, q1.BidResponse> {

    public InterstitialAdapterBase(Context context, r1.InterstitialAdParams adzConfig, r1.AdSlotConfig adPlatConfig, s1.AdCallbackHandler adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null, q1.BidResponse.class);
    }

    /** 插屏平台放在视频广告位上时按视频处理。 */
    @Override
    public boolean isIntToVideo() {
        // A null slot config gives false; true only for slot type ADZ_TYPE_VIDEO.
        return adzConfig != null && adzConfig.adzType == config.AdzConfig.ADZ_TYPE_VIDEO;
    }
}
