/*
 * Runs the same server-to-server bid, load and show sequence for a PAG rewarded video. preLoadBid
 * reads the ids from adIdVals and builds the request with Instl set to 0. The bid response
 * supplies adm and the price, and startRequestAd loads adm for the stored pid on the UI thread.
 * The load listener keeps the ad in rewardedAd and sets isLoad. During playback the interaction
 * listener turns the reward callback into a completed notice followed by a rewarded notice. pid
 * and adm come from the bid step, so startRequestAd depends on preLoadBid and onBidResult having
 * run.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.common.common.utils.ConvertUtils;
import com.jh.utils.DebugLogUtil;

import q1.BidResponse;
import q1.S2SBidRequest;

import r1.RewardedAdParams;
import r1.AdSlotConfig;

import s1.RewardedAdConfig;

@Keep
public class TTAdS2SVideoAdapter extends AdNetworkAdapter {
    public static final int ADPLAT_S2S_ID = 348;
    private String pid = "";
    private PAGRewardedAd rewardedAd = null;
    private String adm = "";
    /**
     * True only between a successful load and the next bid, cache clear or load error.
     */
    private volatile boolean isLoad = false;

    public TTAdS2SVideoAdapter(Context ctx, RewardedAdParams rewardedAdParams, AdSlotConfig platConf, RewardedAdConfig listener) {
        super(ctx, rewardedAdParams, platConf, listener);
    }

    private void log(String msg) {
        String tag = this.adPlatConfig.platId + "------TTAd S2S Video ";
        DebugLogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public boolean isLoaded() {
        // Requiring both keeps an earlier rewardedAd from counting once isLoad has been cleared.
        return isLoad && rewardedAd!=null;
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
        isLoad = false;
        // Example: "app1,slot9" gives appId "app1" and pid "slot9"; fewer than two non-trailing
        // parts returns null.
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
        // ctx is cast to Activity here and in every later step, so it must be an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // An uninitialised SDK starts init and yields no request this round.
        if (!TTInitManager.getInstance().isInit()) {
            log("preLoadBid no init");
            TTInitManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }
        // The request cannot be built without the SDK bidding token, so an empty token ends the
        // round.
        String token = TTInitManager.getInstance().getBiddingToken();
        if (TextUtils.isEmpty(token)) {
            log("preLoadBid token null");
            return null;
        }
        log(" preLoadBid appid  sdkVer "+ PAGSdk.getSDKVersion() + appId + " pid " + pid);
        // Instl is 0 here, where the interstitial adapter sends 1; placement, token, adz code and
        // type, and the SDK version go with it.
        S2SBidRequest s2SBidRequest = new S2SBidRequest().setAppId(appId).setPlacementId(pid).setPlatId(ConvertUtils.ObjectToString(5))
                .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId)).setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType)
                .setIdVal(adPlatConfig.adIdVals).setInstl(0).setSdkVer(PAGSdk.getSDKVersion());

        // The floor price, from getConfigAdPrice() in USD, is attached unless the custom param
        // s2s_return_floor_price is exactly "0".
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
        // With no markup from the bid there is nothing to load, so the request reports false at
        // once.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(adm)) {
            return false;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAGRewardedRequest rewardedRequest = new PAGRewardedRequest();
                rewardedRequest.setAdString(adm);
                PAGRewardedAd.loadAd(pid, rewardedRequest,pagRewardedAdLoadListener);
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread since the ad may have been cleared after the post.
                if (isLoaded()){
                    rewardedAd.setAdInteractionListener(pagRewardedAdInteractionListener);
                    rewardedAd.show((Activity) ctx);
                }
            }
        });

    }

    private final PAGRewardedAdLoadListener pagRewardedAdLoadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            String errorMsg = "paramInt : " + code
                    + " paramString : " + message;
            log(" 请求失败 msg : " + errorMsg);
            notifyRequestAdFail(errorMsg);
            isLoad = false;
        }

        @Override
        public void onAdLoaded(PAGRewardedAd ad) {
            // A null ad is reported as a failure instead of being stored.
            if (ad == null) {
                log(" ad is null request failed ");

                notifyRequestAdFail(" request failed ");
                return;
            }

            log(" onAdLoad PAGRewardedAd " + ad);
            rewardedAd = ad;
            notifyRequestAdSuccess();
            // Set after notifyRequestAdSuccess, so isLoaded() is false during that notice.
            isLoad = true;
        }
    };


    private final PAGRewardedAdInteractionListener pagRewardedAdInteractionListener = new PAGRewardedAdInteractionListener()  {
        @Override
        public void onAdShowed() {
            log(" onAdShowed ");
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed ");
            notifyCloseVideoAd();
        }

        // A reward sends the completed notice first and then the rewarded notice with an empty
        // string.
        @Override
        public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
            log(" onUserEarnedReward  pagRewardItem "+pagRewardItem);
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        // A reward failure is passed on as a show error with the SDK's code and message.
        @Override
        public void onUserEarnedRewardFail(int i, String s) {
            log(" onUserEarnedRewardFail i "+i+" s "+s);
            notifyShowAdError(i, s);
        }
    };
}
