/*
 * Abstract banner-style platform base in the bidding.* family. All three constructors forward the
 * view group to BiddingAdapter and fix bid replies to bidding.BidResult. They differ only in which
 * config and listener types they accept and whether a slot config or a holder is passed.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 类平台适配器（S2S 竞价用 bidding.*）。
 */
public abstract class AdPlatAdapter extends BiddingAdapter<bidding.BidRequest, bidding.BidResult> {

    public AdPlatAdapter(ViewGroup viewGroup, Context context, adconfig.AdPlatConfig adPlatConfig, adconfig.AdAdapterListener adapterListener, adlistener.AdListenerHolder listenerHolder) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, listenerHolder, bidding.BidResult.class);
    }

    /**
     * Only this constructor hands a slot config to the base. It passes no holder, while the other
     * two pass a holder and no slot config.
     */
    public AdPlatAdapter(ViewGroup viewGroup, Context context, config.AdPlatConfig adPlatConfig, config.AdzConfig adzConfig, listener.AdAdapterListener adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener, null, bidding.BidResult.class);
    }

    public AdPlatAdapter(ViewGroup viewGroup, Context context, config.AdPlatConfig adPlatConfig, config.AdAdapterListener adapterListener, listeners.AdListenerHolder listenerHolder) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, listenerHolder, bidding.BidResult.class);
    }
}
