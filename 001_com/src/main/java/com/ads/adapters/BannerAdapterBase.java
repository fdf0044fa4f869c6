package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 适配器（S2S 竞价用 adbid.*）。
 */
public abstract class BannerAdapterBase extends AdAdapterRoot {

    public BannerAdapterBase(ViewGroup viewGroup, Context context, adconfig.BannerAdParams adzConfig, adconfig.AdSlotConfig adPlatConfig, adlistener.BannerCallbackHandler adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    /** S2S 竞价：子类填请求；不竞价的返回 null。 */
    protected adbid.S2SBidRequest preLoadBid() {
        return null;
    }

    /** S2S 竞价应答。 */
    public void onBidResult(adbid.BidResponse result) {
    }

    @Override
    public bidding.BidRequestBase<?> getBidRequest() {
        return preLoadBid();
    }

    @Override
    public void deliverBidResult(bidding.BidResult result) {
        onBidResult(result.as(adbid.BidResponse.class));
    }
}
