/*
 * Generic layer tying one bid family's request and reply types to the untyped root hooks.
 * getBidRequest hands back whatever preLoadBid builds. deliverBidResult narrows the incoming reply
 * with the stored class before onBidResult sees it.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import bidding.BidRequestBase;
import bidding.BidResult;
import config.AdAdapterListener;
import config.AdPlatConfig;
import config.AdzConfig;

/**
 * 做 S2S 竞价的基类族的共同部分；Q、R 是本族的竞价请求和应答类型。
 */
public abstract class BiddingAdapter<Q extends BidRequestBase<?>, R extends BidResult> extends AdAdapterRoot {

    /**
     * Class token of the family's reply type, fixed by each subclass constructor and used only for
     * narrowing in deliverBidResult.
     */
    private final Class<R> resultType;

    protected BiddingAdapter(ViewGroup viewGroup, Context context, AdPlatConfig platConfig, AdzConfig slotConfig,
                             AdAdapterListener listener, AdAdapterListener holder, Class<R> resultType) {
        super(viewGroup, context, platConfig, slotConfig, listener, holder);
        this.resultType = resultType;
    }

    /** S2S 竞价：子类填请求；不竞价的返回 null。 */
    protected Q preLoadBid() {
        // The default null means the adapter does not bid until a subclass overrides this.
        return null;
    }

    /** S2S 竞价应答。 */
    public void onBidResult(R result) {
    }

    @Override
    public BidRequestBase<?> getBidRequest() {
        return preLoadBid();
    }

    @Override
    public void deliverBidResult(BidResult result) {
        // Narrowing goes through BidResult.as with the stored class. A null result throws here
        // before onBidResult runs.
        onBidResult(result.as(resultType));
    }
}
