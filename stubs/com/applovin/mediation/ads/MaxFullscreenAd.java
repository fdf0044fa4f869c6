// Part of the AppLovin MAX SDK stand-in (outside SDK, not served): the load/show logic MaxInterstitialAd and
// MaxRewardedAd share. Load reports onAdLoaded or onAdLoadFailed; show displays a plain full-screen view and reports
// displayed, revenue and creative id; a tap reports a click; close reports the reward (rewarded only) and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;

import standin.AdStandIn;

abstract class MaxFullscreenAd {

    final String adUnitId;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    MaxAdReviewListener reviewListener;
    private MaxStandIn.Ad loadedAd;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    abstract String format();

    public boolean isReady() {
        return loadedAd != null;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        final boolean fail = MaxStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loadedAd = null;
                    if (listener != null) {
                        listener.onAdLoadFailed(adUnitId, new MaxStandIn.Error(204, "No Fill (stand-in)"));
                    }
                    return;
                }
                loadedAd = new MaxStandIn.Ad(adUnitId);
                if (listener != null) {
                    listener.onAdLoaded(loadedAd);
                }
            }
        });
    }

    public void showAd(Activity showActivity) {
        final MaxStandIn.Ad ad = loadedAd;
        if (ad == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(new MaxStandIn.Ad(adUnitId), new MaxStandIn.Error(-24, "Ad not ready (stand-in)"));
            }
            return;
        }
        loadedAd = null;
        AdStandIn.showFullScreen(showActivity, MaxStandIn.NAME, format(), MaxStandIn.COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // onUserRewarded fires on every close here, even one that comes early, whereas MAX
                // calls it only once the user has earned the reward.
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxStandIn.Reward());
                }
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated("max-" + adUnitId, ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }
}
