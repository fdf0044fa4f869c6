package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 适配器（S2S 竞价用 bid.*）。
 */
public abstract class BaseBannerAdapter extends AdAdapterRoot {

    public BaseBannerAdapter(ViewGroup viewGroup, Context context, config.BannerAdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.BannerAdapterListener adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    /** S2S 竞价：子类填请求；不竞价的返回 null。 */
    protected bid.BidRequest preLoadBid() {
        return null;
    }

    /** S2S 竞价应答。 */
    public void onBidResult(bid.BidResult result) {
    }

    @Override
    public bidding.BidRequestBase<?> getBidRequest() {
        return preLoadBid();
    }

    @Override
    public void deliverBidResult(bidding.BidResult result) {
        onBidResult(result.as(bid.BidResult.class));
    }
}
