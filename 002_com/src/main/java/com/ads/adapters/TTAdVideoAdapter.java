/*
 * Loads and shows a rewarded video ad through the PAG SDK for one ad slot, and reports each stage
 * to the base adapter through its notify methods. startRequestAd splits the slot's adIdVals into
 * an app id and a placement id, asks TTInitManager to initialize the SDK with that app id, and
 * starts the load once initialization succeeds. loadListener stores the loaded ad and sets
 * isloaded. startShowAd later attaches interactionListener and shows the ad on the UI thread. For
 * bidding slots, receiveBidResult reports the auction outcome back to the stored ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.common.common.utils.ConvertUtils;
import com.jh.utils.DebugLog;

import java.util.Map;

import adconfig.RewardedAdParams;
import adconfig.AdSlotConfig;

import rewardconfig.RewardedAdConfig;

@Keep
public class TTAdVideoAdapter extends AdNetworkAdapter {
    /**
     * Set by loadListener.onAdLoaded. It is checked together with isloaded before showing, and on
     * its own before a bid result is reported.
     */
    private PAGRewardedAd mTTRewardVideoAd;
    /**
     * Cleared at the start of every request and by onFinishClearCache. It is set only after a
     * non-null ad arrives, so isLoaded returns false while a load is still in flight.
     */
    private boolean isloaded = false;
    private String TAG = ADPLAT_ID + "------TTAd Video ";
    public static final int ADPLAT_ID = 635;
    public static final int ADPLAT_C2S_ID = 818;//c2s
    public static final int ADPLAT_ID2 = 668;
    public static final int ADPLAT_ID3 = 669;

    public TTAdVideoAdapter(Context ctx, RewardedAdParams rewardedAdParams, AdSlotConfig adPlatConfig, RewardedAdConfig rewardedAdConfig) {
        super(ctx, rewardedAdParams, adPlatConfig, rewardedAdConfig);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    /**
     * Rebuilds TAG from the configured platId on every call, so bidding and non-bidding slots log
     * with different prefixes.
     */
    private void log(String msg) {
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd C2S Video ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Video ";
        }
        DebugLog.LogDByDebug(TAG + msg);
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始" + " adPlatConfig.platId : " + adPlatConfig.platId);

        // adIdVals is read as "appId,placementId". For example, "123,456" gives appId "123" and
        // pid "456". "123" alone splits into one element and returns false without any request.
        // Entries after the second are ignored.
        isloaded = false;
        String adIsArr = adPlatConfig.adIdVals;
        String[] ids = adIsArr.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        // An empty part also aborts the request. For example, ",456" splits into an empty appId.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The load starts only from onInitSucceed, so the SDK is initialized with this app id
        // before PAGRewardedAd.loadAd runs. The method returns true as soon as initialization is
        // requested, before any load result exists.
        TTInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), loadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    public void requestTimeOut() {
        log(" requestTimeOut");
    }


    /**
     * Both callbacks cast ctx to Activity, so ctx must be an Activity. Results that arrive after
     * that Activity starts finishing are dropped.
     */
    PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                String errorMsg = "paramInt : " + code + " paramString : " + message;
                log(" 请求失败" + " msg : " + errorMsg);

                notifyRequestAdFail(errorMsg);
            }
        }

        @Override
        public void onAdLoaded(PAGRewardedAd rewardedAd) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTRewardVideoAd = rewardedAd;
            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            isloaded = true;

            // A bidding load reads "price" from the ad's media extra info and divides it by 1000
            // before reporting it. For example, 2500 is reported as 2.5.
            if (isBidding()) {
                double price = ConvertUtils.ObjectToDouble(mTTRewardVideoAd.getMediaExtraInfo().get("price"));
                notifyRequestAdSuccess(price / 1000);
            } else {
                notifyRequestAdSuccess();
            }
        }
    };

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String currency, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWin, winnerPrice, currency, extraInfo);

        // Non-bidding slots get only the base class handling.
        if (!isBidding()) {
            return;
        }

        if (mTTRewardVideoAd != null) {

            // A win reports 0.0 to the SDK. A loss reports the winning price times 1000, which
            // reverses the division in onAdLoaded; for example, 2.5 becomes 2500.
            if (isWin) {
                mTTRewardVideoAd.win(0.0);
            } else {
                mTTRewardVideoAd.loss(1000 * winnerPrice, "The bid lost the auction because the bid price was not high enough.", "");
            }
        }

    }

    public void startShowAd() {
        // Returns silently when there is no live Activity. Otherwise the listener is attached just
        // before show, on the UI thread, so the display callbacks reach this adapter.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mTTRewardVideoAd != null && isloaded) {
                    mTTRewardVideoAd.setAdInteractionListener(interactionListener);
                    mTTRewardVideoAd.show((Activity) ctx);
                }
            }
        });
    }

    PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                notifyVideoStarted();
            }
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            notifyCloseVideoAd();

        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                notifyClickAd();
            }

        }

        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            log(" onUserEarnedReward 视频奖励");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onUserEarnedRewardFail(int code, String message) {
            log(" onUserEarnedRewardFail 视频播放错误");
            notifyShowAdError(code, message);
        }
    };

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Only clears the loaded flag, while mTTRewardVideoAd keeps its reference.
     */
    public void onFinishClearCache() {
        isloaded = false;
    }

}
