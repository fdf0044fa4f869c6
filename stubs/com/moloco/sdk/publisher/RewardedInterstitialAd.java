// Stand-in for com.moloco.sdk.publisher.RewardedInterstitialAd (Moloco SDK, outside SDK, not served): given the
// activity at load, it takes the screen's ScreenData (the SDK's class) from its display metrics; load (bid
// response ignored) reports success or fails on demand; show displays a plain full-screen view: show success and
// video start on show, click on tap, video completed, reward and hidden on close.
package com.moloco.sdk.publisher;

import com.moloco.sdk.common_adapter_internal.BidRequestConfig;
import com.moloco.sdk.common_adapter_internal.ScreenData;

import android.app.Activity;
import android.util.DisplayMetrics;

import standin.AdStandIn;

public class RewardedInterstitialAd implements AdLoad {

    private final String adUnitId;
    private Activity activity;
    private MolocoAd loadedAd;
    private boolean destroyed;
    private ScreenData screenData;

    private final BidRequestConfig bidRequestConfig;

    RewardedInterstitialAd(String adUnitId, BidRequestConfig bidRequestConfig) {
        this.adUnitId = adUnitId;
        this.bidRequestConfig = bidRequestConfig;
    }

    /** What the ad's bid request is built from (mapped from the SDK init response); null before Moloco.initialize */
    public BidRequestConfig getBidRequestConfig() {
        return bidRequestConfig;
    }

    /** The activity show() draws on; the real SDK opens its own activity, the stand-in needs the caller's. */
    void setActivity(Activity activity) {
        this.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenData = new ScreenData(dm.widthPixels, dm.heightPixels, dm.widthPixels / dm.density,
                dm.heightPixels / dm.density, dm.densityDpi, dm.density);
    }

    /** The screen the ad was loaded for; null before load */
    public ScreenData getScreenData() {
        return screenData;
    }

    @Override
    public void load(String bidResponse, final Listener listener) {
        // The bid response is ignored: this stub posts success with a new MolocoAd, or
        // onAdLoadFailed when MolocoStandIn.failNextLoad was set, where Moloco would load the ad
        // that the bid response carries.
        final boolean fail = MolocoStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (fail) {
                    loadedAd = null;
                    listener.onAdLoadFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_LOAD_FAILED, "No fill (stand-in)"));
                    return;
                }
                loadedAd = new MolocoAd(adUnitId);
                listener.onAdLoadSuccess(loadedAd);
            }
        });
    }

    public void show(final RewardedInterstitialAdShowListener listener) {
        final MolocoAd ad = loadedAd;
        if (ad == null || activity == null || destroyed) {
            if (listener != null) {
                listener.onAdShowFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_SHOW_ERROR_NOT_LOADED,
                        "Ad not loaded (stand-in)"));
            }
            return;
        }
        loadedAd = null;
        AdStandIn.showFullScreen(activity, MolocoStandIn.NAME, "rewarded", MolocoStandIn.COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoCompleted(ad);
                    listener.onUserRewarded(ad);
                    listener.onAdHidden(ad);
                }
            }
        });
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShowSuccess(ad);
                    listener.onRewardedVideoStarted(ad);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
    }
}
