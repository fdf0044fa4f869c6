/*
 * Abstract interstitial base in the bidding.* family with no view group. The first two
 * constructors pass a callback handler and no slot config; the third passes a slot config and no
 * handler. isIntToVideo lets an interstitial network serve a video slot.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * 插屏适配器（S2S 竞价用 bidding.*）。
 */
public abstract class BaseInterstitialAdapter extends BiddingAdapter<bidding.BidRequest, bidding.BidResult> {

    public BaseInterstitialAdapter(Context context, config.InterstitialAdapterParams adPlatConfig, config.AdAdapterListener adapterListener, callback.AdCallbackHandler callbackHandler) {
        super(null, context, adPlatConfig, null, adapterListener, callbackHandler, bidding.BidResult.class);
    }

    public BaseInterstitialAdapter(Context context, config.InterstitialAdapterParams adPlatConfig, config.AdAdapterListener adapterListener, listeners.AdCallbackHandler callbackHandler) {
        super(null, context, adPlatConfig, null, adapterListener, callbackHandler, bidding.BidResult.class);
    }

    /**
     * Only constructor that gives the base a slot config, which isIntToVideo reads.
     */
    public BaseInterstitialAdapter(Context context, config.InterstitialAdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.InterstitialAdapterListener adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null, bidding.BidResult.class);
    }

    /** 插屏平台放在视频广告位上时按视频处理。 */
    @Override
    public boolean isIntToVideo() {
        // A null slot config gives false rather than an exception. The result is true only when
        // the slot type equals ADZ_TYPE_VIDEO.
        return adzConfig != null && adzConfig.adzType == config.AdzConfig.ADZ_TYPE_VIDEO;
    }
}
