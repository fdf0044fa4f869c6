/*
 * Abstract rewarded-video base in the q1 bidding family. Both constructors pass no view group and
 * no holder to BiddingAdapter. They fix bid replies to q1.BidResponse.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * 激励视频适配器（S2S 竞价用 q1.*）。
 */
public abstract class AdNetworkAdapter extends BiddingAdapter<q1.S2SBidRequest, q1.BidResponse> {

    public AdNetworkAdapter(Context context, r1.RewardedAdParams adzConfig, r1.AdSlotConfig adPlatConfig, s1.RewardedAdConfig adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null, q1.BidResponse.class);
    }

    /**
     * Forwards exactly like the r1/s1 constructor; only the declared config and listener types
     * differ.
     */
    public AdNetworkAdapter(Context context, adconfig.RewardedAdParams adzConfig, adconfig.AdSlotConfig adPlatConfig, rewardconfig.RewardedAdConfig adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null, q1.BidResponse.class);
    }
}
