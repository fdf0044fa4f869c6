package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jh.utils.LogUtil;

import adconfig.InterstitialAdParams;
import adconfig.AdSlotConfig;

import adlistener.AdCallbackHandler;

/**
 *  概述：穿山甲全的视频插屏
 *
 */


@Keep
public class TTAdFSVideoAdapter extends FullScreenAdapterBase {
    public static final boolean IS_VIDEO_INTERS = true;
    public static final int ADPLAT_ID = 649;
    public static final int ADPLAT_ID2 = 673;
    /**
     * Starts with ADPLAT_ID, but log() rewrites this static tag from the configured platId before
     * every message.
     */
    private static String TAG = ADPLAT_ID + "------TTAd Full Screen Video Inters ";
    //全屏视频广告类
    private PAGInterstitialAd mTTFullVideoAd;
    /**
     * True only between a successful onAdLoaded and the next request or cache clear.
     */
    private boolean isloaded = false;

    public TTAdFSVideoAdapter(Context ctx, InterstitialAdParams adzConfig, AdSlotConfig adPlatConfig, AdCallbackHandler adListener) {
        super(ctx, adzConfig, adPlatConfig, adListener);
    }

    private void log(String msg) {
        int adplatId = adPlatConfig.platId;
        TAG = adplatId + "------TTAd Full Screen Video Inters ";
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded=false;
    }

    /**
     * 重要，需要实现超时并在超时时调用finish()方法
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset before parsing so a rejected config still leaves isLoaded() false.
        isloaded = false;
        String adIds = adPlatConfig.adIdVals;//拿到广告后台配置的广告id
        // adIdVals is expected as "appid,pid", e.g. "a,b" gives appid "a" and pid "b"; later
        // entries are ignored.
        String[] adIdArr = adIds.split(",");
        log("ids.length : " + adIdArr.length);
        if (adIdArr.length < 2) {
            return false;
        }
        String appid = adIdArr[0];
        String pid = adIdArr[1];
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {//没有广告id则返回，表示广告请求失败
            return false;
        }
        // The load starts only after SDK init succeeds; onInitFail does nothing.
        TTInitManager.getInstance().initSDK(ctx, appid, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                //全屏视频
                PAGInterstitialAd.loadAd(pid, new PAGInterstitialRequest(), loadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        // True means the request was started, not that an ad loaded; the result arrives through
        // loadListener.
        return true;
    }

    /**
     * 展示广告
     */
    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        // ctx must be an Activity; the cast is needed for the finishing check, the UI thread and
        // show().
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                        // Non-null only after a successful load. The listener is attached just
                        // before show so show, click and dismiss events reach interactionListener.
                        if (mTTFullVideoAd != null) {//展示广告并设置广告互动回调
                            mTTFullVideoAd.setAdInteractionListener(interactionListener);
                            mTTFullVideoAd.show((Activity) ctx);
                        }
            }
        });

    }
    /**
     * 视频资源加载监听类
     */
    PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // Ignore results that arrive after requestTimeOut() has called finish().
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String paramString = "paramInt : " + code + " paramString : " + message;
            log( " 请求失败 msg : " + paramString);
            notifyRequestAdFail(paramString);

        }

        @Override
        public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // A null ad is reported as a failed request.
            if (pagInterstitialAd == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            log(" ==onAdLoaded==  " );
            mTTFullVideoAd = pagInterstitialAd;
            // isloaded is set after the success notice, so isLoaded() is still false while that
            // notice is handled.
            notifyRequestAdSuccess();
            isloaded = true;
        }

    };
    /**
     * 视频广告相关监听类
     */
    PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            notifyClickAd();

        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            notifyCloseAd();

        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            notifyShowAd();
        }
    };


}
