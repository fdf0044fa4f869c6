package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jh.utils.LogUtil;

import adconfig.AdPlatStatusListener;
import adconfig.AdSlotConfig;

import adlistener.SplashCallbackHandler;

/**
 * 开屏广告
 */
@Keep
public class TTAdHotSplashAdapter extends SplashAdapterBase{
    //这里是具体的平台ID，用与后台配置对应
    public static final int ADPLAT_ID = 635;
    /**
     * log() adds the configured platId in front of this tag.
     */
    private static String TAG = "------TTAd HotSplash ";
    //穿山甲开屏广告对应类
    private PAGAppOpenAd mPAGAppOpenAd;

    public TTAdHotSplashAdapter(ViewGroup viewGroup, Context ctx, AdPlatStatusListener listener, AdSlotConfig adlPlatConfig, SplashCallbackHandler adListener) {
        super(viewGroup, ctx, listener, adlPlatConfig, adListener);
    }
    private void log(String msg) {
        int adplatId = adPlatConfig.platId;
        LogUtil.LogDByDebug(adplatId + TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        // The ad object is the loaded flag. It is cleared at the start of each load and on load
        // error.
        return mPAGAppOpenAd != null;
    }
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    /**
     * 重要，需要实现超时并在超时时调用finish()方法
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String adIds = adPlatConfig.adIdVals;//拿到广告后台配置的广告id
        String[] adIdArr = adIds.split(",");
        if (adIdArr.length < 2) {
            return false;
        }
        String appid = adIdArr[0];
        String pid = adIdArr[1];//开屏广告ID
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {//没有广告id则返回，表示广告请求失败
            return false;
        }
        ((Activity)ctx).runOnUiThread(new SplashInitTask(this, appid, pid));
        return true;
    }


    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so show does nothing if no ad has loaded.
                if (isLoaded()){
                    //展示开屏广告
                    mPAGAppOpenAd.show((Activity)ctx);

                }
            }
        });

    }

    /**
     * 开屏广告加载
     */
    final void loadSplash(String pid){
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: " + reqOutTime);
        //设置开屏广告超时时间
        request.setTimeout(reqOutTime);
        // Cleared first so isLoaded() stays false, and no earlier ad is shown, until this load
        // succeeds.
        mPAGAppOpenAd = null;
        PAGAppOpenAd.loadAd(pid, request, appOpenAdListener);

    }
    /**
     * 开屏广告加载监听类
     */
    PAGAppOpenAdLoadListener appOpenAdListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // Drop results after a timeout or once the activity is finishing.
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing() ) {
                return;
            }
            String errMsg = message;
            log("onError errCode: " + code + " errMsg: " + errMsg);
            notifyRequestAdFail(errMsg);
            mPAGAppOpenAd = null;
        }

        @Override
        public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing() ) {
                return;
            }
            log("onAdLoaded ");
            mPAGAppOpenAd = pagAppOpenAd;
            // Attached at load time, before success is reported, so events from startShowAd's
            // show() are received.
            mPAGAppOpenAd.setAdInteractionListener(pagAppOpenAdInteractionListener);
            notifyRequestAdSuccess();
        }
    };
    /**
     * 开屏广告相关监听类
     */
    PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener = new PAGAppOpenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();

        }

        @Override
        public void onAdDismissed() {
            log("onAdDismissed");
            notifyCloseAd();

        }

        @Override
        public void onAdShowed() {

            // Only the show event is dropped after a timeout; click and dismiss are still
            // forwarded.
            if (isTimeOut) {
                return;
            }
            log("onAdShow");
            notifyShowAd();
        }
    };

}
