package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.ScreenUtils;
import com.jh.utils.LogUtil;

import adbid.BidResponse;
import adbid.S2SBidRequest;

import adconfig.BannerAdParams;
import adconfig.AdSlotConfig;

import adlistener.BannerCallbackHandler;

/**
 * 概述：穿山甲Banner广告聚合示例
 *
 */
@Keep
public class TTAdS2SBannerAdapter extends BannerAdapterBase {
    /**
     * Platform id for this server-to-server bidding banner.
     */
    public static final int ADPLAT_S2S_ID=348;
    /**
     * Set by preLoadBid from adIdVals and used by the load in startRequestAd; empty until a bid
     * request is built.
     */
    private String pid="";
    private PAGBannerAd bannerAd = null;
    //bid的竞价数据
    private String adm="";
    //banner
    private View bannerView = null;

    public TTAdS2SBannerAdapter(ViewGroup viewGroup,
                                  Context context,
                                  BannerAdParams adzConfig,
                                  AdSlotConfig adPlatConfig,
                                  BannerCallbackHandler adListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, adListener);
    }

    private void log(String msg) {
        String TAG = adPlatConfig.platId + "------TTAd S2S Banner ";
        LogUtil.LogDByDebug(TAG + msg);
    }
    /**
     * 开始展示Banner及大小设置
     */
    private void startShowBanner() {
        // The wrapper centers the banner at 50dp height, matching the 320x50 size requested in
        // startRequestAd.
        RelativeLayout layout = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dip2px(ctx, 50.0F));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // With no loaded ad nothing is added to the slot.
        bannerView = bannerAd == null ? null : bannerAd.getBannerView();
        log(" startShowAd startShowBanner bannerView " + bannerView);
        if (bannerView != null) {
            //判断是否有父view，有则移除
            ViewParent parent = bannerView.getParent();
            // A View can have only one parent, so adding it again without removing it would throw
            // IllegalStateException.
            if (parent != null) {
                ((ViewGroup) parent).removeView(bannerView);
            }
            layout.addView(bannerView, layoutParams);
            addAdView(layout);
        }
    }
    @Override
    public void onBidResult(BidResponse response) {
        log(" onBidResult rBidder " + response);
        // Stored for startRequestAd; an empty adm makes that method return false.
        adm = response.getAdm();
        //成功返回竞价的价格
        notifyBidPrice(response.getPrice());

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        //移除当前viewUI
        if (bannerView != null && rootView != null) {
            ViewParent parent = bannerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerView);
                rootView.removeView((View) parent);
            }
        }

        //清除banner广告实例
        if (bannerAd != null) {
            // Destroyed and nulled so a later startShowBanner adds nothing.
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    protected S2SBidRequest preLoadBid() {
        // Same "appId,pid" format as the other adapters; pid is kept in the field for the later
        // load.
        String[] adIdArr = adPlatConfig.adIdVals.split(",");//拿到广告后台配置的广告id
        if (adIdArr.length < 2) {
            log("preLoadBid null ids");
            return null;
        }
        String appId = adIdArr[0];
        pid = adIdArr[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            log("preLoadBid null id");
            return null;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // When the SDK is not initialised, this call only starts init and returns no bid; a later
        // call can bid once init is done.
        if (!TTInitManager.getInstance().isInit()) {
            log("preLoadBid no init");
            //有些媒体需要调用竞价接口之前先去初始化
            TTInitManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }

        // Without a bidding token no bid request is made.
        String token = TTInitManager.getInstance().getBiddingToken();
        if (TextUtils.isEmpty(token)) {
            log("preLoadBid token null");
            return null;
        }


        log(" preLoadBid appid " + " sdkVer " + PAGSdk.getSDKVersion() + appId + " pid " + pid);

        // The full adIdVals string is sent along with the parsed appId and pid.
        S2SBidRequest request = new S2SBidRequest()
                .setAppId(appId)//当前参与s2s竞价的appid
                .setPlacementId(pid)//当前参与s2s的广告id,也就是vendor_code
                .setPlatId(ConvertUtils.ObjectToString(5))
                .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId))
                .setToken(token)
                .setzKey(adzConfig.adzCode)//z层标记
                .setAdzType(adzConfig.adzType)//z层聚合广告位类型
                .setIdVal(adPlatConfig.adIdVals)//媒体参与竞价流程的id集合，n逗号间隔
                //接口未提供，interstitial:1，banner：0
                .setInstl(0)//MediaTypeBanner=0 MediaTypeInterstitial=1
                .setSdkVer(PAGSdk.getSDKVersion());//已集成的sdk版本

        return request;
    }

    /**
     * 发起广告请求
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Loading needs the ad markup from onBidResult, so the bid must come first.
        if (TextUtils.isEmpty(adm)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //加入s2s配置的PAGRequest
                        PAGBannerRequest pagBannerRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
                        // The load uses the bid response's ad string together with the pid saved
                        // by preLoadBid.
                        pagBannerRequest.setAdString(adm);
                        PAGBannerAd.loadAd(pid, pagBannerRequest,pagBannerAdLoadListener);
                    }
                });
        return true;
    }
    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startShowBanner();
            }
        });

    }

    private final PAGBannerAdLoadListener pagBannerAdLoadListener =
            new PAGBannerAdLoadListener() {
                @Override
                public void onError(int i, String s) {
                    log("load error code " + i + " message " + s);
                    // Unlike the other adapters, load results here are not checked against
                    // isTimeOut or a finishing activity.
                    notifyRequestAdFail(s);
                }

                @Override
                public void onAdLoaded(PAGBannerAd pagBannerAd) {
                    if (pagBannerAd == null) {
                        notifyRequestAdFail("pagBannerAd null");
                        return;
                    }
                    log(" onAdLoaded pagBannerAd " + pagBannerAd);
                    // Only the ad is kept here; its view is taken and added to the slot in
                    // startShowAd.
                    bannerAd = pagBannerAd;
                    bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            log(" onAdShowed ");
                            //展示回调必须调用
                            notifyShowAd();
                        }

                        @Override
                        public void onAdClicked () {
                            log(" onAdClicked ");
                            //点击回调必须调用
                            notifyClickAd();
                        }

                        @Override
                        public void onAdDismissed () {
                            log(" onAdDismissed ");
                            //关闭回调必须调用
                            notifyCloseAd();
                        }
                    });

                    notifyRequestAdSuccess();

                }
            };
}
