package com.ads.adapters;

import android.content.Context;

/**
 * 激励视频适配器（S2S 竞价用 q1.*）。
 */
public abstract class AdNetworkAdapter extends AdAdapterRoot {

    public AdNetworkAdapter(Context context, r1.RewardedAdParams adzConfig, r1.AdSlotConfig adPlatConfig, s1.RewardedAdConfig adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    public AdNetworkAdapter(Context context, adconfig.RewardedAdParams adzConfig, adconfig.AdSlotConfig adPlatConfig, rewardconfig.RewardedAdConfig adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    /** S2S 竞价：子类填请求；不竞价的返回 null。 */
    protected q1.S2SBidRequest preLoadBid() {
        return null;
    }

    /** S2S 竞价应答。 */
    public void onBidResult(q1.BidResponse result) {
    }

    @Override
    public bidding.BidRequestBase<?> getBidRequest() {
        return preLoadBid();
    }

    @Override
    public void deliverBidResult(bidding.BidResult result) {
        onBidResult(result.as(q1.BidResponse.class));
    }
}
