/*
 * Abstract banner base in the bidding.* family. Its one constructor forwards the view group and
 * holder, passes a null slot config, and fixes bid replies to bidding.BidResult.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 适配器（S2S 竞价用 bidding.*）。
 */
public abstract class BannerAdapter extends BiddingAdapter<bidding.BidRequest, bidding.BidResult> {

    public BannerAdapter(ViewGroup viewGroup, Context context, config.AdPlatConfig adPlatConfig, config.AdAdapterListener adapterListener, listeners.AdListenerHolder listenerHolder) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, listenerHolder, bidding.BidResult.class);
    }
}
