// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX SDK, outside SDK, not served): a plain
// full-screen interstitial, see MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    String format() {
        return "interstitial";
    }
}
