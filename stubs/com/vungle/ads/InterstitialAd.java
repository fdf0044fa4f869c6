// Stand-in for com.vungle.ads.InterstitialAd (Vungle SDK, outside SDK, not served): loads (markup ignored), then
// play() shows a plain full-screen view; start/impression on show, click on tap, end on close.
package com.vungle.ads;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd extends BaseAd {

    private InterstitialAdListener adListener;
    private boolean loaded;

    /**
     * adConfig is ignored here, while the Vungle SDK applies its options to the ad.
     */
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    /**
     * adMarkup is ignored here, and only VungleStandIn.failNextLoad decides the outcome, while the
     * Vungle SDK loads the bid response passed in.
     */
    public void load(String adMarkup) {
        final boolean fail = VungleStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loaded = false;
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(InterstitialAd.this, new VungleError(10001, "No fill (stand-in)"));
                    }
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean canPlayAd() {
        return loaded;
    }

    public void play(Context context) {
        if (!loaded || !(context instanceof Activity)) {
            if (adListener != null) {
                adListener.onAdFailedToPlay(this, new VungleError(210, "Ad not playable (stand-in)"));
            }
            return;
        }
        loaded = false;
        final BaseAd ad = this;
        AdStandIn.showFullScreen((Activity) context, VungleStandIn.NAME, "interstitial", VungleStandIn.COLOR,
                new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked(ad);
                            adListener.onAdLeftApplication(ad);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdEnd(ad);
                        }
                    }
                });
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdStart(ad);
                    adListener.onAdImpression(ad);
                }
            }
        });
    }
}
