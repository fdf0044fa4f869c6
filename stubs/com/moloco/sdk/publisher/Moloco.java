// Stand-in for com.moloco.sdk.publisher.Moloco (Moloco SDK, outside SDK, not served): initialize builds the SDK init
// response from what it is given: the app key, the device's country as geo, and the ad units the app creates ads for
// (each added, named by its id, when first created), and reports completion at once; creates the rewarded ad object (delivered to the callback on the main looper) with its bid
// request config, mapped from the init response through the SDK's InitResponseMapperKt.fromInitResponse (null
// before initialize); gives the bid request endpoint. Java statics, callable from the
// Java adapter and from Kotlin.
package com.moloco.sdk.publisher;

import com.moloco.sdk.Init;
import com.moloco.sdk.common_adapter_internal.BidRequestConfig;
import com.moloco.sdk.common_adapter_internal.InitResponseMapperKt;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import standin.AdStandIn;

public final class Moloco {

    private static volatile Init.SDKInitResponse initResponse;
    private static final List<Init.AdUnit> AD_UNITS = new CopyOnWriteArrayList<>();

    private Moloco() {
    }

    public static void initialize(String appKey, MolocoInitializationListener listener) {
        Locale locale = Locale.getDefault();
        initResponse = new Init.SDKInitResponse(appKey, "standin-publisher", "android",
                new Init.Geo(null, locale.getISO3Country(), locale.getCountry(), null, null, null), AD_UNITS);
        if (listener != null) {
            listener.onMolocoInitializationStatus(true, "");
        }
    }

    private static synchronized void addAdUnit(String adUnitId) {
        for (Init.AdUnit unit : AD_UNITS) {
            if (unit.getId().equals(adUnitId)) {
                return;
            }
        }
        AD_UNITS.add(new Init.AdUnit(adUnitId, adUnitId, null));
    }

    /** The bid request config of an ad unit, mapped from the init response; null before initialize. */
    static BidRequestConfig bidRequestConfig(String adUnitId) {
        Init.SDKInitResponse response = initResponse;
        return response == null ? null : InitResponseMapperKt.fromInitResponse(response, adUnitId);
    }

    public static void createRewardedInterstitial(final String adUnitId, String watermarkString,
            final Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        addAdUnit(adUnitId);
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
