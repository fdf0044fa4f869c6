/*
 * Uses a PAG interstitial ad to fill a rewarded video slot, and grants the reward when an
 * interstitial that was actually shown is dismissed. The request flow is the same as for the
 * rewarded adapter: split adIdVals, initialize through TTInitManager, then load once
 * initialization succeeds. Load callbacks are ignored once the inherited isTimeOut flag is true,
 * and requestTimeOut also calls finish. canReportVideoComplete links the display callbacks:
 * startShowAd clears it, onAdShowed sets it, and onAdDismissed reads it to decide on the reward.
 * onFinishClearCache detaches the listener and drops the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.common.common.utils.ConvertUtils;
import com.jh.utils.DebugLog;

import java.util.Map;

import adconfig.RewardedAdParams;
import adconfig.AdSlotConfig;

import rewardconfig.RewardedAdConfig;

@Keep
public class TTAdVideoInterstitialAdapter extends AdNetworkAdapter {

    private boolean isloaded = false;

    /**
     * Static, so it is shared by every instance. log overwrites it on each call.
     */
    private static String TAG = "------TTAd Inters To Video ";
    public static final int ADPLAT_ID = 245;
    public static final int ADPLAT_C2S_ID = 246;//c2s

    /**
     * Set in onAdLoaded and cleared in onFinishClearCache. startShowAd shows whatever ad is stored
     * here.
     */
    private PAGInterstitialAd pagInterstitialAd;

    public TTAdVideoInterstitialAdapter(Context ctx, RewardedAdParams rewardedAdParams, AdSlotConfig adPlatConfig, RewardedAdConfig rewardedAdConfig) {
        super(ctx, rewardedAdParams, adPlatConfig, rewardedAdConfig);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    private void log(String msg) {
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd C2S Inters To Video ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Inters To Video ";
        }
        DebugLog.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        isloaded = false;
        String adIsArr = adPlatConfig.adIdVals;
        // Same "appId,placementId" format as the rewarded adapter. The element count is logged so
        // a malformed value shows up in debug output.
        String[] ids = adIsArr.split(",");
        log("ids.length : " + ids.length);
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The load waits for onInitSucceed. The true return only means the request was started.
        TTInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("initSucceed");
                PAGInterstitialAd.loadAd(pid, new PAGInterstitialRequest(), loadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    public void requestTimeOut() {
        log(" requestTimeOut");
        // Besides logging, ends the request through the inherited finish.
        finish();
    }

    private PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {

        @Override
        public void onError(int code, String message) {
            // After a timeout, a late error is dropped instead of being reported a second time as
            // a failure.
            if (isTimeOut) {
                return;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                String errorMsg = "paramInt : " + code + " paramString : " + message;
                log(" 请求失败" + " msg : " + errorMsg);

                notifyRequestAdFail(errorMsg);
            }
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // A null ad is reported as a request failure, so isloaded stays false.
            if (ad == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            log(" ==onAdLoaded==  ");
            pagInterstitialAd = ad;
            // The bidding price is divided by 1000 as well; for example, 2500 is reported as 2.5.
            // isloaded becomes true only after the success notification returns.
            if (isBidding()) {
                double price = ConvertUtils.ObjectToDouble(pagInterstitialAd.getMediaExtraInfo().get("price"));
                notifyRequestAdSuccess(price / 1000);
            } else {
                notifyRequestAdSuccess();
            }
            isloaded = true;
        }

    };

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String currency, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWin, winnerPrice, currency, extraInfo);

        if (!isBidding()) {
            return;
        }

        if (pagInterstitialAd != null) {

            // winnerPrice is passed to both win and loss unchanged, with no scaling.
            if (isWin) {
                pagInterstitialAd.win(winnerPrice);
            } else {
                pagInterstitialAd.loss(winnerPrice, "The bid lost the auction because the bid price was not high enough.", "");
            }
        }

    }

    public void startShowAd() {
        log(" ==startShowAd==");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows any stored ad without checking isloaded. Clearing the flag first means a
                // dismiss with no prior onAdShowed grants no reward.
                if (pagInterstitialAd != null) {
                    canReportVideoComplete = false;
                    pagInterstitialAd.setAdInteractionListener(interactionListener);
                    pagInterstitialAd.show((Activity) ctx);
                }
            }
        });
    }

    PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // The flag is set only while the Activity is alive, which ties the later reward to
                // a start notice that was actually sent.
                canReportVideoComplete = true;
                notifyVideoStarted();
            }
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            // the reward is only granted if the ad was actually shown
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            // The close is reported on every dismiss, whether or not a reward was granted.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                notifyClickAd();
            }
        }

    };

    /**
     * volatile so a write on one thread is visible on another. It is written in startShowAd's
     * UI-thread Runnable and in onAdShowed, and read in onAdDismissed.
     */
    private volatile boolean canReportVideoComplete = false;

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The listener is detached before the ad is dropped, so later callbacks from that ad no longer
     * reach this adapter.
     */
    public void onFinishClearCache() {
        isloaded = false;
        if (pagInterstitialAd != null) {
            pagInterstitialAd.setAdInteractionListener(null);
            pagInterstitialAd = null;
        }
    }

}
