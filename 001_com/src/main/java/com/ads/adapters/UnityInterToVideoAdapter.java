/*
 * Shows a Unity Ads placement as a rewarded video. startRequestAd reads an app id and a placement
 * from adIdVals and starts UnitySdkManager; a successful init loads the placement with the shared
 * load listener. adLoaded is the only readiness flag. It is cleared before each load, on show, on
 * timeout and on cache clear, and set on the first load callback. startShowAd plays the placement
 * on the UI thread, and canReportVideoComplete makes completion and reward count only after
 * playback has started. Close is notified on both completion and show failure.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import config.AdConfig;
import config.PlatConfig;
import listener.AdAdapterListener;

public class UnityInterToVideoAdapter extends BaseRewardedAdapter {
    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";
    private boolean adLoaded = false;
    private String placementId = null;
    /**
     * Written on the UI thread in startShowAd and in SDK show callbacks, hence volatile.
     */
    private volatile boolean canReportVideoComplete = false;

    public UnityInterToVideoAdapter(Context context, AdConfig adzConfig, PlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String info) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + info);
    }

    @Override
    public int getShowOutTime() {
        // Until the UNITY_IS_SHOW_FLAG preference is true, the show timeout is fixed at 60 s
        // instead of the base value.
        boolean isShowFlag = SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false);
        if (!isShowFlag) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();
        }
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // With no live Activity, adLoaded is left as it is.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        adLoaded = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String adSpaceid_appid_Key = adPlatConfig.adIdVals;
        String[] personalValsStr = adSpaceid_appid_Key.split(",");
        // 需要 app id 和 placement id 两项
        if (personalValsStr.length < 2) {
            return false;
        }
        // For example "app1,place1" gives app id app1 and placement place1. Extra entries are
        // ignored.
        String app_id = personalValsStr[0];
        placementId = personalValsStr[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        UnitySdkManager.getInstance().initSDK(ctx, app_id, new SdkInitCallbacks.AdInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:" + placementId);
                // adLoaded is reset before loading so the first load callback notifies success.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                canReportVideoComplete = false;
                UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
            }
        });

        // adLoaded is cleared right after the show is posted, before the runnable runs, so
        // isLoaded returns false at once.
        adLoaded = false;
    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // Repeated load callbacks notify success only once, until adLoaded is cleared again.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告" + " error :" + unityAdsLoadError.name());
            // Reports the SDK's message text; the error enum is only logged.
            notifyRequestAdFail(s1);
        }

    };

    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: "+s1);
            canReportVideoComplete = false;
            // Show failures always use error code 0.
            int errorCode = 0;
            notifyShowAdError(errorCode, s1);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Completion and reward are reported only if playback started; the completion state
            // argument is not checked.
            if (canReportVideoComplete){
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

    };
}
