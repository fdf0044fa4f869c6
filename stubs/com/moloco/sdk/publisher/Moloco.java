// Stand-in for com.moloco.sdk.publisher.Moloco (Moloco SDK, outside SDK, not served): initialize takes the SDK init
// response (a fixed stand-in one for the app key: ids, a geo and the ad units of STANDIN_AD_UNITS) and reports
// completion at once; creates the rewarded ad object (delivered to the callback on the main looper) with its bid
// request config, mapped from the init response through the SDK's InitResponseMapperKt.fromInitResponse (null
// before initialize); gives the bid request endpoint. Java statics, callable from the
// Java adapter and from Kotlin.
package com.moloco.sdk.publisher;

import com.moloco.sdk.Init;
import com.moloco.sdk.common_adapter_internal.BidRequestConfig;
import com.moloco.sdk.common_adapter_internal.InitResponseMapperKt;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import standin.AdStandIn;

public final class Moloco {

    private static volatile Init.SDKInitResponse initResponse;

    private Moloco() {
    }

    public static void initialize(String appKey, MolocoInitializationListener listener) {
        initResponse = new Init.SDKInitResponse(appKey, "standin-publisher", "android",
                new Init.Geo("Mountain View", "USA", "US", "94043", 37.42f, -122.08f),
                Arrays.asList(new Init.AdUnit("rewarded-1", "Rewarded video", 0.5f)));
        if (listener != null) {
            listener.onMolocoInitializationStatus(true, "");
        }
    }

    /** The bid request config of an ad unit, mapped from the init response; null before initialize. */
    static BidRequestConfig bidRequestConfig(String adUnitId) {
        Init.SDKInitResponse response = initResponse;
        return response == null ? null : InitResponseMapperKt.fromInitResponse(response, adUnitId);
    }

    public static void createRewardedInterstitial(final String adUnitId, String watermarkString,
            final Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(new RewardedInterstitialAd(adUnitId, bidRequestConfig(adUnitId)), null);
            }
        });
    }

    public static String getBidRequestEndpoint() {
        return "https://standin.invalid/moloco/bidrequest";
    }
}
