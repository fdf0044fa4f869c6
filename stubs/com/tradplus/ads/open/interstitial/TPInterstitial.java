// Stand-in for com.tradplus.ads.open.interstitial.TPInterstitial (TradPlus SDK, outside SDK, not served): loads (or
// fails on demand), then showAd displays a plain full-screen view: impression and video start on show, click on tap,
// video end and close on close.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusStandIn;

import standin.AdStandIn;

public class TPInterstitial {

    private final String adUnitId;
    private InterstitialAdListener adListener;
    private TPAdInfo loadedInfo;

    public TPInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        final boolean fail = TradPlusStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loadedInfo = null;
                    if (adListener != null) {
                        adListener.onAdFailed(TradPlusStandIn.noFill());
                    }
                    return;
                }
                loadedInfo = TradPlusStandIn.adInfo(adUnitId);
                if (adListener != null) {
                    adListener.onAdLoaded(loadedInfo);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedInfo != null;
    }

    public void showAd(Activity activity, String sceneId) {
        final TPAdInfo info = loadedInfo;
        if (info == null) {
            if (adListener != null) {
                adListener.onAdVideoError(TradPlusStandIn.adInfo(adUnitId), new TPAdError(9, "Ad not ready (stand-in)"));
            }
            return;
        }
        loadedInfo = null;
        AdStandIn.showFullScreen(activity, TradPlusStandIn.NAME, "interstitial", TradPlusStandIn.COLOR, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClicked(info);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdVideoEnd(info);
                    adListener.onAdClosed(info);
                }
            }
        });
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdImpression(info);
                    adListener.onAdVideoStart(info);
                }
            }
        });
    }

    public void onDestroy() {
        adListener = null;
        loadedInfo = null;
    }
}
