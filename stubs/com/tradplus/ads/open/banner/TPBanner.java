// Stand-in for com.tradplus.ads.open.banner.TPBanner (TradPlus SDK, outside SDK, not served): a banner container that
// "loads" a plain coloured view with the network name into itself, reports the load (or fails on demand), the
// impression once attached and a click when tapped. No auto refresh.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusStandIn;

import standin.AdStandIn;

public class TPBanner extends FrameLayout {

    private BannerAdListener adListener;
    private boolean destroyed;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        adListener = listener;
    }

    public boolean isOpenAutoRefresh() {
        return false;
    }

    public void loadAd(final String adUnitId) {
        final boolean fail = TradPlusStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (fail) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(TradPlusStandIn.noFill());
                    }
                    return;
                }
                final TPAdInfo info = TradPlusStandIn.adInfo(adUnitId);
                TextView ad = AdStandIn.label(getContext(), TradPlusStandIn.NAME, "banner", TradPlusStandIn.COLOR);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onAdClicked(info);
                        }
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdStandIn.onFirstAttach(TPBanner.this, new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && adListener != null) {
                            adListener.onAdImpression(info);
                        }
                    }
                });
                if (adListener != null) {
                    adListener.onAdLoaded(info);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
