package com.ads.adapters;

import android.content.Context;

/**
 * 插屏适配器（S2S 竞价用 q1.*）。
 */
public abstract class InterstitialAdapterBase extends AdAdapterRoot {

    public InterstitialAdapterBase(Context context, r1.InterstitialAdParams adzConfig, r1.AdSlotConfig adPlatConfig, s1.AdCallbackHandler adapterListener) {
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

    /** 插屏平台放在视频广告位上时按视频处理。 */
    @Override
    public boolean isIntToVideo() {
        return adzConfig != null && adzConfig.adzType == config.AdzConfig.ADZ_TYPE_VIDEO;
    }
}
