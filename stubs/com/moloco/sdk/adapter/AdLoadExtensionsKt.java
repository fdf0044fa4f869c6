// Stand-in for com.moloco.sdk.adapter.AdLoadExtensionsKt (Moloco SDK's Kotlin extension file, outside SDK, not
// served): loadAd as a mediation adapter calls it; the stand-in keeps the activity for show and loads the ad.
package com.moloco.sdk.adapter;

import android.app.Activity;

import com.moloco.sdk.adapter.mediation.MediationType;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MolocoStandIn;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

public final class AdLoadExtensionsKt {

    private AdLoadExtensionsKt() {
    }

    public static void loadAd(RewardedInterstitialAd ad, Activity activity, AdFormatType adFormatType, String adUnitId,
                              String bidResponse, String mediationName, String mediationVersion,
                              AdLoad.Listener listener, MediationType mediationType, String mediationInfo) {
        // Only the ad, activity, bid response and listener are used; the format, unit id and
        // mediation arguments are ignored.
        MolocoStandIn.bindActivity(ad, activity);
        ad.load(bidResponse, listener);
    }
}
