/*
 * Bids for a PAG interstitial through a server-to-server auction, then loads and shows the winning
 * ad. preLoadBid parses the app and placement ids from adIdVals, keeps the placement in pid and
 * builds the bid request. onBidResult stores the returned markup in adm and reports the price.
 * startRequestAd loads that markup for pid on the UI thread; the load listener stores the ad and
 * sets isLoad, and startShowAd shows it. preLoadBid and onBidResult must therefore run before
 * startRequestAd, which refuses to start while adm is empty.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.common.common.utils.ConvertUtils;
import com.jh.utils.DebugLogUtil;

import q1.BidResponse;
import q1.S2SBidRequest;

import r1.InterstitialAdParams;
import r1.AdSlotConfig;

import s1.AdCallbackHandler;

@Keep
public class TTAdS2SInterstitialAdapter extends InterstitialAdapterBase {
    public static final int ADPLAT_S2S_ID = 348;
    private String pid = "";
    private PAGInterstitialAd interstitialAd = null;
    private String adm = "";
    /**
     * Set only by a successful load and cleared by a new bid, a cache clear or a load error;
     * volatile because SDK callbacks and UI-thread runnables both touch it.
     */
    private volatile boolean isLoad = false;

    public TTAdS2SInterstitialAdapter(Context ctx, InterstitialAdParams config, AdSlotConfig platConf, AdCallbackHandler listener) {
        super(ctx, config, platConf, listener);
    }

    private void log(String msg) {
        String tag = this.adPlatConfig.platId + "------TTAd S2S Inters ";
        DebugLogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public boolean isLoaded() {
        return isLoad && interstitialAd!=null;
    }

    @Override
    public void onBidResult(BidResponse rBidder) {
        log(" onBidResult rBidder "+rBidder);
        adm = rBidder.getAdm();
        notifyBidPrice(rBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        isLoad = false;
    }

    @Override
    protected S2SBidRequest preLoadBid() {
        // Cleared first so an ad from the previous round is not reported as loaded while a new bid
        // is running.
        isLoad = false;
        // adIdVals holds appId then placement id, comma separated; split drops trailing empty
        // parts, so "abc," yields one element and returns null here, while ",xyz" yields two and
        // fails the empty check below.
        String[] nameStrs = adPlatConfig.adIdVals.split(",");
        if (nameStrs.length < 2) {
            log("preLoadBid null ids");
            return null;
        }

        String appId = nameStrs[0];
        pid = nameStrs[1];
        if ((TextUtils.isEmpty(appId)) || TextUtils.isEmpty(pid)) {
            log("preLoadBid null id");
            return null;
        }
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // When the SDK is not ready, init is only started and this round returns no request; a
        // later call is needed to bid.
        if (!TTInitManager.getInstance().isInit()) {
            log("preLoadBid no init");
            TTInitManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }
        String token = TTInitManager.getInstance().getBiddingToken();
        if (TextUtils.isEmpty(token)) {
            log("preLoadBid token null");
            return null;
        }
        log(" preLoadBid appid  sdkVer "+ PAGSdk.getSDKVersion() + appId + " pid " + pid);
        S2SBidRequest s2SBidRequest = new S2SBidRequest().setAppId(appId).setPlacementId(pid).setPlatId(ConvertUtils.ObjectToString(5))
                .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId)).setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType)
        .setIdVal(adPlatConfig.adIdVals).setInstl(1).setSdkVer(PAGSdk.getSDKVersion());

        // The floor is sent unless the custom param s2s_return_floor_price equals "0"; a null
        // value also sends it. Example: value "1" gives bidFloor = getConfigAdPrice() in USD.
        boolean sReturnFloorPrice = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if (sReturnFloorPrice) {
            s2SBidRequest.setS2s_return_floor_price(sReturnFloorPrice);
            s2SBidRequest.setBidFloor(getConfigAdPrice());
            s2SBidRequest.setBidFloorCur("USD");
        }

        return s2SBidRequest;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始 adm "+adm);
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(adm)) {
            return false;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAGInterstitialRequest interstitialRequest = new PAGInterstitialRequest();
                interstitialRequest.setAdString(adm);
                PAGInterstitialAd.loadAd(pid, interstitialRequest, pagInterstitialAdLoadListener);
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the load state can change between
                // posting and running.
                if (isLoaded()) {
                    interstitialAd.setAdInteractionListener(pagInterstitialAdInteractionListener);
                    interstitialAd.show((Activity) ctx );
                }
            }
        });
    }

    private final PAGInterstitialAdLoadListener pagInterstitialAdLoadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            String errorMsg = "paramInt : " + code
                    + " paramString : " + message;
            log(" 请求失败 msg : " + errorMsg);
            notifyRequestAdFail(errorMsg);
            isLoad = false;
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            if (ad==null) {
                log(" ad is null request failed ");

                notifyRequestAdFail(" request failed ");
                return;
            }
            log(" onAdLoad PAGInterstitialAd " + ad);
            interstitialAd = ad;
            // isLoad becomes true only after the success notice, so isLoaded() is still false for
            // anything that notice runs synchronously.
            notifyRequestAdSuccess();
            isLoad = true;
        }
    };

    /**
     * Attached just before show, so click, show and dismiss events reach the matching notify
     * methods.
     */
    private final PAGInterstitialAdInteractionListener pagInterstitialAdInteractionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed ");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed ");
            notifyShowAd();
        }
    };
}
