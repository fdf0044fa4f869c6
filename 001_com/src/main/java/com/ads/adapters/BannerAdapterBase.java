/*
 * Abstract banner base in the adbid.* family. Its constructor forwards the view group and slot
 * config with no holder, fixing bid replies to adbid.BidResponse.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner 适配器（S2S 竞价用 adbid.*）。
 */
public abstract class BannerAdapterBase extends BiddingAdapter<adbid.S2SBidRequest, adbid.BidResponse> {

    public BannerAdapterBase(ViewGroup viewGroup, Context context, adconfig.BannerAdParams adzConfig, adconfig.AdSlotConfig adPlatConfig, adlistener.BannerCallbackHandler adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener, null, adbid.BidResponse.class);
    }
}
