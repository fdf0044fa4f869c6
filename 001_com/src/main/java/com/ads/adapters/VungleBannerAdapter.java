/*
 * Runs a Vungle banner through the BannerAdapter flow. startRequestAd reads "appId,placementId"
 * from adIdVals and starts SDK init if needed; in that case it fails so the request can be
 * retried. Otherwise it creates a banner view with the shared listener and loads it. The listener
 * reports load success or failure, impressions, clicks and show errors. startShowAd adds the view
 * to the root on the UI thread, and onFinishClearCache removes and releases it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;

import config.AdAdapterListener;
import config.AdPlatConfig;
import listeners.AdListenerHolder;

public class VungleBannerAdapter extends BannerAdapter {

    public static final int ADPLAT_ID = 111;

    /**
     * Null until a request succeeds in creating it, and cleared again in onFinishClearCache.
     */
    private VungleBannerView adViewAd;
    private String placementId = null;


    public VungleBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig
            , AdAdapterListener adAdapterListener, AdListenerHolder adListener) {
        super(viewGroup, context, adPlatConfig, adAdapterListener, adListener);
    }

    private void log(String str) {
        str = adPlatConfig.platId + "------Vungle Banner " + str;
        LogUtil.LogDByDebug(str);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        log(" rootView:" + rootView);
        // The view is taken out of rootView before the ad is finished. Its listener is then
        // detached so no late callbacks reach this adapter.
        if (adViewAd != null) {
            if (rootView != null) {
                rootView.removeView(adViewAd);
            }
            adViewAd.finishAd();
            adViewAd.setAdListener(null);
            adViewAd = null;
        }
    }


    @Override
    public boolean startRequestAd() {
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            String[] ids = adPlatConfig.adIdVals.split(",");
            if (ids.length < 2) {
                return false;
            }
            String appId = ids[0];
            placementId = ids[1];

            log("广告开始 appId：" + appId + " placementId:" + placementId);
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                log("ID 填写异常");
                return false;
            }
            if (!VungleSdkManager.getInstance().isInit()) {
                VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
                log(" vungle not init");
                return false;
            }
            // A new view is created for every request, and it uses the shared bannerListener.
            adViewAd = new VungleBannerView(ctx, placementId, VungleAdSize.BANNER);
            adViewAd.setAdListener(bannerListener);
            adViewAd.load(null);
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is added if onFinishClearCache has already cleared the view.
                    if (adViewAd != null) {
                        addAdView(adViewAd);
                    }

                }
            });
        }
    }


    /**
     * Shared by every banner view this adapter creates.
     */
    BannerAdListener bannerListener = new BannerAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            String errorMsg = vungleError.getErrorMessage();
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // Show failures pass the SDK error code along with its message.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            log("onAdLeftApplication ");
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // Defaults to an empty string when no ad object is given.
            String creativeId = "";

            if (baseAd != null) {
                creativeId = baseAd.getCreativeId();
            }
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            log("onAdStart ");
        }
    };
}
