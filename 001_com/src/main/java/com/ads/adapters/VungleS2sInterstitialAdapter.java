/*
 * Interstitial adapter for a server-to-server bid that loads and plays through the Vungle SDK.
 * preLoadBid parses the app and placement ids, makes sure the SDK is initialised and builds a bid
 * request with the SDK bidding token and an optional floor price. onBidResult keeps the returned
 * markup, startRequestAd loads an InterstitialAd with it, and startShowAd plays it on the UI
 * thread. preLoadBid and onBidResult must run before startRequestAd so that placementId and
 * adMarkup are set. A shared listener turns SDK events into base-adapter notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.utils.ConvertUtils;
import com.jh.utils.LogUtil;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdAdapterListener;
import config.InterstitialAdapterParams;
import listeners.AdCallbackHandler;

public class VungleS2sInterstitialAdapter extends BaseInterstitialAdapter {

    public final static int ADPLAT_S2S_ID = 790;//平台id

    /**
     * Keeps the notice URLs that receiveBidResult sends on a win or loss.
     */
    private BidResult resultBidder;//竞价结果
    private String adMarkup;

    private String placementId = null;//广告位id
    private InterstitialAd mInterstitialAd;
    /**
     * Load success records the creative id before notifying. A play failure reports a show error
     * and then a close, so the host sees the ad end either way. Start and left-application events
     * are ignored.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail("no ad");
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay " + vungleError.getErrorMessage());
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }
    };


    public VungleS2sInterstitialAdapter(Context context,
                                        InterstitialAdapterParams params, AdAdapterListener listener, AdCallbackHandler adListenerHolder) {
        super(context, params, listener, adListenerHolder);
    }


    @Override
    public boolean isLoaded() {
        // Ready only when the ad object exists and the SDK reports it playable.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    /**
     * 竞价结果
     *
     * @param response 竞价结果
     */
    @Override
    public void onBidResult(BidResult response) {
        log(" onBidResult");
        resultBidder = response;
        // The payload is the markup that startRequestAd hands to load.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Interstitial " + msg);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] ads = adPlatConfig.adIdVals.split(",");
        if (ads.length < 2) {
            return null;
        }
        placementId = ads[1];

        // When the SDK is not initialised, this call only starts initialisation, with ads[0] as
        // app id, and skips this bid. A later call builds the request.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ads[0], null);
            log(" vungle s2s not init");
            return null;
        }

        Context context = com.common.common.UserAppHelper.curApp().getApplicationContext();
        String tp = VungleAds.getBiddingToken(context);
        BidRequest request = new BidRequest().setAppId(ads[0]).setPlacementId(placementId)
                .setPlatId(ConvertUtils.ObjectToString(7))
                .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId)).setInstl(1)
                .setToken(tp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);


        // The floor is sent unless the custom parameter is exactly "0". A missing parameter is
        // null, so it counts as enabled. For "1" or absent, the floor is getConfigAdPrice() in
        // USD.
        String s2s_return_floor_price = adzConfig.customParams.get("s2s_return_floor_price");
        boolean is_return_floor_price = !TextUtils.equals(s2s_return_floor_price, "0");
        if (is_return_floor_price) {
            request.setS2s_return_floor_price(is_return_floor_price);
            request.setBidFloor(getConfigAdPrice());
            request.setBidFloorCur("USD");
        }
        return request;
    }


    /**
     * 展示赢价回传
     *
     * @param status 竞价结果是否竞胜
     */
    @Override
    public void receiveBidResult(boolean status, double price, String currency, Map<String, Object> adData) {
        super.receiveBidResult(status, price, currency, adData);
        // With no stored bid there are no notice URLs, so only the base class handling runs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(status, resultBidder.getNurl(), resultBidder.getLurl(), price, currency);
    }

    /**
     * 超时回调
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始 ");

        // Each request creates a new ad object that replaces the previous one. The listener is
        // attached before load so no callback is missed.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx is cast to Activity, so a finishing activity or null context skips showing without
        // any notification.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            //activity为空
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since the ad can stop being playable between the
                // call and the run.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });
    }

}
