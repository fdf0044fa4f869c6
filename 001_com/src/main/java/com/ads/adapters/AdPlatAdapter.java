package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 类平台适配器（S2S 竞价用 bidding.*）。
 */
public abstract class AdPlatAdapter extends AdAdapterRoot {

    public AdPlatAdapter(ViewGroup viewGroup, Context context, adconfig.AdPlatConfig adPlatConfig, adconfig.AdAdapterListener adapterListener, adlistener.AdListenerHolder listenerHolder) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, listenerHolder);
    }

    public AdPlatAdapter(ViewGroup viewGroup, Context context, config.AdPlatConfig adPlatConfig, config.AdzConfig adzConfig, listener.AdAdapterListener adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    public AdPlatAdapter(ViewGroup viewGroup, Context context, config.AdPlatConfig adPlatConfig, config.AdAdapterListener adapterListener, listeners.AdListenerHolder listenerHolder) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, listenerHolder);
    }

    /** S2S 竞价：子类填请求；不竞价的返回 null。 */
    protected bidding.BidRequest preLoadBid() {
        return null;
    }

    /** S2S 竞价应答。 */
    public void onBidResult(bidding.BidResult result) {
    }

    @Override
    public bidding.BidRequestBase<?> getBidRequest() {
        return preLoadBid();
    }

    @Override
    public void deliverBidResult(bidding.BidResult result) {
        onBidResult(result.as(bidding.BidResult.class));
    }
}
