// Stand-in for com.vungle.ads.VungleBannerView (Vungle SDK, outside SDK, not served): a banner that "loads" a plain
// coloured view with the network name, reports load, then start/impression once attached, and a click when tapped.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdStandIn;

public class VungleBannerView extends FrameLayout {

    private final BaseAd bannerAd;
    private BannerAdListener adListener;
    private boolean finished;

    /**
     * adSize is ignored here and the ad view fills this frame, while the Vungle SDK lays the
     * banner out at that size.
     */
    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        bannerAd = new BaseAd(context, placementId) {
        };
    }

    public void setAdListener(BannerAdListener listener) {
        adListener = listener;
    }

    /**
     * adMarkup is ignored here, and only VungleStandIn.failNextLoad decides the result, where the
     * Vungle SDK loads the given bid response.
     */
    public void load(String adMarkup) {
        final boolean fail = VungleStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                if (fail) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(bannerAd, new VungleError(10001, "No fill (stand-in)"));
                    }
                    return;
                }
                TextView ad = AdStandIn.label(getContext(), VungleStandIn.NAME, "banner", VungleStandIn.COLOR);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onAdClicked(bannerAd);
                            adListener.onAdLeftApplication(bannerAd);
                        }
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdStandIn.onFirstAttach(VungleBannerView.this, new Runnable() {
                    @Override
                    public void run() {
                        if (!finished && adListener != null) {
                            adListener.onAdStart(bannerAd);
                            adListener.onAdImpression(bannerAd);
                        }
                    }
                });
                if (adListener != null) {
                    adListener.onAdLoaded(bannerAd);
                }
            }
        });
    }

    public void finishAd() {
        finished = true;
        removeAllViews();
    }
}
