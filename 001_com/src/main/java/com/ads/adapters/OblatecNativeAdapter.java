/*
 * Serves an audio icon ad through the Oblatec SDK as a NativeOverAdapter. startRequestAd reads
 * "appKey,placementId", works out the icon offset from config and starts SDK init. On init success
 * it reuses the existing AdUnit for the same placement or builds a new one. Availability comes
 * back through adListener, which stores the AdData and reports success or failure. startShowAd
 * shows the unit on the UI thread, and getSDKPrice derives a price from the stored ECPM.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.utils.LogUtil;

import config.AdAdapterListener;
import config.NativeOverConfig;
import io.oblatec.sdk.AdListener;
import io.oblatec.sdk.AdPosition;
import io.oblatec.sdk.AdUnit;
import io.oblatec.sdk.OblatecSDK;
import io.oblatec.sdk.callbackData.AdData;
import io.oblatec.sdk.callbackData.ImpressionData;
import listeners.NativeOverListener;

public class OblatecNativeAdapter extends NativeOverAdapter {

    public static final int ADPLAT_ID = 359;
    /**
     * Created on the first successful init and reused as long as the placement stays the same.
     */
    private AdUnit adUnit;
    /**
     * Placement of the current adUnit; empty until the first unit is built.
     */
    private String lastCreatePid = "";
    /**
     * Last data from an availability callback; getSDKPrice reads it.
     */
    private AdData adData;

    /**
     * Offsets are in the dp units that setOffset computes; resetOffset restores these starting
     * values.
     */
    int xOffset = 0;
    int yOffset = -50;

    public OblatecNativeAdapter(Context ctx, NativeOverConfig adPlatConfig, AdAdapterListener adapterListener, NativeOverListener listenerHolder) {
        super(ctx, adPlatConfig, adapterListener, listenerHolder);
    }

    private void log(String log) {
        log = adPlatConfig.platId + "------Oblatec Native Over " + log;
        LogUtil.LogDByDebug(log);
    }


    @Override
    public boolean startRequestAd() {
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appKey = ids[0];
        String placementId = ids[1];
        log("广告开始 appKey " + appKey + " placementId: " + placementId);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(placementId)) {
            return false;
        }
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            // The offset is recalculated on every request but only applied when a new AdUnit is
            // created, so a reused unit keeps its earlier position.
            setOffset();
            adsOnEventDeviceVolume();

            SdkManager.getInstance().initSDK(ctx, appKey, new SdkInitCallbacks.AdInitListener() {
                @Override
                public void onInitSucceed(Object o) {
                    // An existing unit for the same placement is reused and reports success at
                    // once if it already has an ad; otherwise the request waits for
                    // onAvailabilityChanged. A different placement replaces the unit.
                    if (adUnit != null && (TextUtils.isEmpty(lastCreatePid) || TextUtils.equals(lastCreatePid, placementId))) {
                        if (adUnit.isAdAvailable()) {
                            notifyRequestAdSuccess();
                        }
                    } else {
                        lastCreatePid = placementId;
                        adUnit = new AdUnit((Activity) ctx, AdUnit.PlacementType.AudioIconAd, adListener, placementId);
                        AdPosition.IconPosition iconPosition = AdPosition.IconPosition.Centered;
                        adUnit.setIconSize(70);
                        adUnit.setIconPosition(iconPosition, xOffset, yOffset);
                    }
                    // adUnit is non-null on both branches here, so the log call cannot see null.
                    log("load AudioIconAd isAdAvailable " + adUnit.isAdAvailable() + " isAdCache " + adUnit.isAdCached() + " yOffset  " + yOffset + " xOffset " + xOffset);
                }

                @Override
                public void onInitFail(Object o) {
                    log(" onInitFail ");
                }
            });
            return true;
        }
        return false;
    }

    // The parameter has the form "x_y"; both are percentages (-100..100) of the screen size in dp
    private void setOffset() {
        // Without zone config the default offset is used.
        if (adzConfig == null) {
            resetOffset();
            return;
        }
        String audio_ads_position_parameter = adzConfig.customParams.get("audio_ads_position_parameter");
        // In builds that show logs, a locally stored "oblatec_text_x_y" value overrides the remote
        // parameter.
        if (LogUtils.showLog) {
            // The remote value is passed as the default, so it still applies when nothing is
            // stored locally.
            audio_ads_position_parameter = SharedPreferencesUtil.getInstance().getString("oblatec_text_x_y", audio_ads_position_parameter);
        }
        if (TextUtils.isEmpty(audio_ads_position_parameter)) {
            resetOffset();
            return;
        }
        // For "30_-20" there are two parts; anything other than exactly two falls back to the
        // defaults.
        String[] split = audio_ads_position_parameter.split("_");
        if (split.length != 2) {
            resetOffset();
            return;
        }

        // Non-numeric parts are converted with 0 passed as the fallback value.
        int xPercent = ConvertUtils.ObjectToIntDef(split[0], 0);
        int yPercent = ConvertUtils.ObjectToIntDef(split[1], 0);
        // A percentage outside -100..100 on either axis resets both offsets.
        if (xPercent >= -100 && xPercent <= 100 && yPercent >= -100 && yPercent <= 100) {


            int screenWidth = AppUtils.px2dip(ctx, AppUtils.getScreenWidth(ctx));
            int screenHeight = AppUtils.px2dip(ctx, AppUtils.getScreenHeight(ctx));
            // Multiplying before dividing keeps precision, and integer division truncates toward
            // zero: a 375 dp width at 33% gives 12375/100 = 123.
            xOffset = screenWidth * xPercent / 100;

            yOffset = screenHeight * yPercent / 100;

            log(" screenWidth " + screenWidth + " screenHeight " + screenHeight + " xOffset " + xOffset + " yOffset " + yOffset + " showGameParameter " + audio_ads_position_parameter);
        } else {
            resetOffset();
        }
    }

    private void resetOffset() {
        xOffset = 0;
        yOffset = -50;
    }

    @Override
    public void startShowAd() {
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adUnit != null && adUnit.isAdAvailable()) {
                        log(" 开始展示 ");
                        adUnit.showAd();
                    }
                }
            });
        }
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }


    @Override
    public boolean isLoaded() {
        if (adUnit != null && adUnit.isAdAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Passed to every AdUnit created in startRequestAd; most callbacks only log.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onMute(boolean mute) {
            log("onMute " + mute);
        }

        @Override
        public void onReward(float f) {
            log("onReward ");
        }

        @Override
        public void onRewardedPopupAppear() {
            log("onRewardedPopupAppear ");
        }

        @Override
        public void onRewardedPopupClosed(@NonNull AdUnit.CloseReason closeReason) {
            log("onRewardedPopupClosed ");
        }

        @Override
        public void onShow() {
            float deviceVolumeLevel = OblatecSDK.getDeviceVolumeLevel();
            log("onShow getDeviceVolumeLevel " + deviceVolumeLevel);
        }

        @Override
        public void onShowFailed(@NonNull String s, @NonNull AdUnit.ErrorShowReason errorShowReason, @Nullable String s1) {
            log("onShowFailed s1 " + s1);
            notifyShowAdError(0, s1);
        }

        @Override
        public void onPause(@NonNull AdUnit.StateChangeReason stateChangeReason) {
            log("onPause ");
        }

        @Override
        public void onResume(@NonNull AdUnit.StateChangeReason stateChangeReason) {
            log("onResume ");
        }


        @Override
        public void onImpression(@NonNull ImpressionData impressionData) {
            log("onImpression lastCreatePid " + lastCreatePid + " impressionData " + impressionData);
            // Each SDK impression is reported as a show.
            notifyShowAd();
        }

        @Override
        public void onClick() {
            log("onClick ");
            notifyClickAd();
        }

        @Override
        public void onClose(@NonNull AdUnit.CloseReason closeReason) {
            log("onClose ");
            notifyCloseAd();
        }

        @Override
        public void onAvailabilityChanged(boolean isAdAvailable, @NonNull AdData adData) {
            log("onAvailabilityChanged isAdAvailable " +isAdAvailable+ " adData " + adData +" lastCreatePid "+lastCreatePid);
            // Callbacks that arrive after the activity finishes are ignored and nothing is
            // reported.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                if (isAdAvailable) {
                    // Stored before success is reported, so getSDKPrice already sees the new data.
                    OblatecNativeAdapter.this.adData = adData;
                    notifyWFRequestAdSuccessWithTimeOut();
                    log("请求成功");
                } else {
                    notifyRequestAdFail("request error");
                }
            }
        }
    };

    @Override
    public double getSDKPrice() {
        if (adData != null) {
            return (double) adData.getECPM() / 1000;
        }
        return super.getSDKPrice();
    }
}
