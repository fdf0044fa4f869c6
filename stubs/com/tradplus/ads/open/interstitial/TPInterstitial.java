// Stand-in for com.tradplus.ads.open.interstitial.TPInterstitial (TradPlus SDK, outside SDK, not served): loads (or
// fails on demand), then showAd displays a plain full-screen view: impression and video start on show, click on tap,
// video end and close on close.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.open.TradPlusStandIn;

public class TPInterstitial {

    private final TradPlusStandIn.FullScreenAd ad;
    private InterstitialAdListener adListener;

    public TPInterstitial(Context context, String adUnitId) {
        ad = new TradPlusStandIn.FullScreenAd(adUnitId, "interstitial", () -> adListener);
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        ad.load();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd(Activity activity, String sceneId) {
        ad.show(activity, info -> { });
    }

    public void onDestroy() {
        adListener = null;
        ad.destroy();
    }
}
