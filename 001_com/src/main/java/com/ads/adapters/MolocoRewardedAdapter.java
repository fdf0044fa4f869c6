/*
 * Adapts a Moloco rewarded interstitial to BaseRewardedAdapter. startRequestAd reads an app id and
 * unit id and initializes the Moloco SDK; on success it creates the ad object and loads it. One
 * inner listener receives the load callbacks and is also passed to show, so both phases share it.
 * isLoad is set only by the load callbacks, which makes isLoaded true only after the current
 * object has loaded. onFinishClearCache destroys the ad and drops the listener.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.moloco.sdk.adapter.AdLoadExtensionsKt;
import com.moloco.sdk.adapter.mediation.MediationType;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;

import callback.AdsCallbackHost;
import config.AdAdapterListener;
import config.PlatConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MolocoRewardedAdapter extends BaseRewardedAdapter {
    public final static int ADPLAT_ID = 283;
    private final static String TAG = "------Moloco Video ";

    //广告实例
    private RewardedInterstitialAd videoAd;
    private RewardedAdListener videoAdListener;
    /**
     * Set to false when a new ad object is taken, true on load success, and false on load failure.
     */
    private boolean isLoad;

    public MolocoRewardedAdapter(Context context, PlatConfig platConfig, AdAdapterListener adListener, AdsCallbackHost adsCallbackHost) {
        super(context, platConfig, adListener, adsCallbackHost);
    }

    @Override
    public boolean isLoaded() {
        return videoAd != null && isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        // Dropping the listener makes the null check in startShowAd block any show after a clear.
        if(videoAdListener!=null){
            videoAdListener = null;
        }
        if(videoAd!=null){
            // The ad is destroyed before the reference is released, so the SDK object is not left
            // alive.
            videoAd.destroy();
            videoAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");

        // Needs at least "appId,unitId"; any further ids are ignored, and "a" alone fails with
        // false.
        String[] ss = adPlatConfig.adIdVals.split(",");
        if (ss.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ss[0];
        String unitId = ss[1];

        // The load starts only after init succeeds; a failed init starts nothing.
        MolocoSdkManager.getInstance().initSDK(ctx, appId, new SdkInitCallbacks.AdInitListener() {
            @Override
            public void onInitSucceed(Object initModel) {

                loadInter(unitId);
            }

            @Override
            public void onInitFail(Object error) {

            }
        });
        return true;
    }

    private void loadInter(String unitId) {

        // When the ad object cannot be created, failure is notified with an empty message and the
        // error argument is not used.
        Moloco.createRewardedInterstitial(unitId, null, new Function2<RewardedInterstitialAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(RewardedInterstitialAd rewardedInterstitialAd, MolocoAdError.AdCreateError error) {
                /**
                 * If createRewardedInterstitial returns null, the ad object could not be created.
                 */
                if (rewardedInterstitialAd == null) {
                    notifyRequestAdFail("");
                } else {
                    videoAd = rewardedInterstitialAd;
                    isLoad = false;
                    // A new listener is built for every created ad and serves as its load listener
                    // here and its show listener in startShowAd.
                    videoAdListener = new RewardedAdListener();
                    AdLoadExtensionsKt.loadAd(videoAd, (Activity) ctx, AdFormatType.REWARDED, unitId, "", "MOLOCO_SDK_ADMOB", "22.6.0", videoAdListener, MediationType.CUSTOM_ADMOB, "");
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void startShowAd() {

        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // isLoaded already guarantees videoAd is non-null; the listener check covers the
                // case where the cache was cleared.
                if (isLoaded() && videoAdListener!=null) {
                    videoAd.show(videoAdListener);
                }
            }
        });

    }

    private void log(String log) {
        com.jh.utils.LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log);
    }


    /**
     * Load callbacks ignore results after a timeout or on a finishing Activity; show, click, hide
     * and reward callbacks are forwarded without that check.
     */
    private class RewardedAdListener implements AdLoad.Listener, RewardedInterstitialAdShowListener {
        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd ad) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            isLoad = true;

            log("onAdLoadSuccess ");
            /**
             * Notify the SDK that the ad loaded successfully.
             */
            notifyRequestAdSuccess();

        }

        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError adError) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Clearing isLoad keeps isLoaded false after a failed load, even though the ad object
            // remains.
            isLoad = false;
            
            MolocoAdError.ErrorType errorType = adError.getErrorType();

            log("onAdLoadFailed " + errorType + " msg: " + adError.getDescription());
            /**
             * Notify the SDK that the ad failed to load.
             */
            notifyRequestAdFail("onAdLoadFailed");
        }


        @Override
        public void onAdShowSuccess(@NonNull MolocoAd molocoAd) {

            log("onAdShowSuccess");
            notifyVideoStarted();
        }

        @Override
        public void onAdShowFailed(@NonNull MolocoAdError molocoAdError) {

            log("onAdShowFailed");
            // The numeric code comes from the error type, and the description is passed along as
            // the message.
            notifyShowAdError(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }


        @Override
        public void onAdClicked(@NonNull MolocoAd molocoAd) {

            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdHidden(@NonNull MolocoAd molocoAd) {

            log("onAdHidden");
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoStarted(@NonNull MolocoAd molocoAd) {

            log("onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull MolocoAd molocoAd) {

            log("onRewardedVideoCompleted");
        }

        /**
         * 用户获得奖励的回调
         */
        @Override
        public void onUserRewarded(@NonNull MolocoAd molocoAd) {

            log("onUserRewarded");
            // The reward is notified before completion; the completion notice is sent here, while
            // onRewardedVideoCompleted only logs.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }
    }
}
