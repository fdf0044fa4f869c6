// Stand-in for com.moloco.sdk.publisher.Moloco (Moloco SDK, outside SDK, not served): creates the rewarded ad object
// (delivered to the callback on the main looper) and gives the bid request endpoint. Java statics, callable from the
// Java adapter and from Kotlin.
package com.moloco.sdk.publisher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import standin.AdStandIn;

public final class Moloco {

    private Moloco() {
    }

    public static void createRewardedInterstitial(final String adUnitId, String watermarkString,
            final Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(new RewardedInterstitialAd(adUnitId), null);
            }
        });
    }

    public static String getBidRequestEndpoint() {
        return "https://standin.invalid/moloco/bidrequest";
    }
}
