/*
 * Abstract banner base in the bid.* family. It forwards the view group and slot config with no
 * holder, so bid.BidResult must extend bidding.BidResult to satisfy BiddingAdapter's bound.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 适配器（S2S 竞价用 bid.*）。
 */
public abstract class BaseBannerAdapter extends BiddingAdapter<bid.BidRequest, bid.BidResult> {

    public BaseBannerAdapter(ViewGroup viewGroup, Context context, config.BannerAdzConfig adzConfig, config.AdPlatConfig adPlatConfig, listener.BannerAdapterListener adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener, null, bid.BidResult.class);
    }
}
