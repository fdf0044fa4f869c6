/*
 * Abstract rewarded-video base that takes no part in S2S bidding. It extends AdAdapterRoot
 * directly, so it lacks BiddingAdapter's preLoadBid and onBidResult hooks.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * 激励视频适配器。
 */
public abstract class BaseRewardedAdapter extends AdAdapterRoot {

    /**
     * Only constructor that passes a slot config; the other two pass a callback host as the root's
     * last argument instead.
     */
    public BaseRewardedAdapter(Context context, config.AdConfig adzConfig, config.PlatConfig adPlatConfig, listener.AdAdapterListener adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    public BaseRewardedAdapter(Context context, config.PlatConfig adPlatConfig, config.AdAdapterListener adapterListener, callback.AdsCallbackHost callbackHost) {
        super(null, context, adPlatConfig, null, adapterListener, callbackHost);
    }

    public BaseRewardedAdapter(Context context, adconfig.PlatConfig adPlatConfig, adconfig.AdAdapterListener adapterListener, adlistener.AdsCallbackHost callbackHost) {
        super(null, context, adPlatConfig, null, adapterListener, callbackHost);
    }
}
