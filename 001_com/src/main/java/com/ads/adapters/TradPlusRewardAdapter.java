/*
 * Loads and shows a TradPlus rewarded video for the mediation layer. startRequestAd reads an app
 * key and a placement id from the config and initializes the TradPlus SDK through
 * TradplusSdkManager. Once init succeeds, it creates a TPReward whose listener turns load,
 * impression, reward, click, error and close events into notify calls. The winning ad source from
 * onAdLoaded sets childPlacementId and decides whether request data may be reported, and
 * onAdImpression derives the impression price and passes it to reportAdRevenue. startShowAd saves
 * bidding prices and shows the ad on the UI thread, and onFinishClearCache destroys the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ConvertUtils;
import com.ad.report.TradplusReportManager;
import com.jh.utils.AdRevenueReporter;
import com.jh.utils.LogUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

public class TradPlusRewardAdapter extends BaseRewardedAdapter {

    /**
     * Placement id from adIdVals; reportAdRevenue passes it along with the child placement when it
     * reports prices.
     */
    private String mPid;

    public static final int ADPLAT_ID = 744;
    /**
     * Placement resolved from the winning ad source in onAdLoaded, used to save bidding prices
     * before the show.
     */
    private String childPlacementId;

    private TPReward tpReward;
    private static final String TAG = "------Tradplus Video ";
    public TradPlusRewardAdapter(Context ctx, adconfig.PlatConfig apc, adconfig.AdAdapterListener adapterListener, adlistener.AdsCallbackHost listenerHolder) {
        super(ctx, apc, adapterListener, listenerHolder);
    }

    @Override
    protected int getMediationType() {
        return 6;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpReward != null) {
            tpReward.onDestroy();
            tpReward = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both a live TPReward and its ready flag are needed, so this is false before init
        // succeeds and after onFinishClearCache.
        return tpReward != null && tpReward.isReady();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // When the manager refuses TradPlus requests, nothing is loaded and false is returned.
        if (!TradplusSdkManager.getInstance().canRequestTradPlusAds()) {
            log(" Android 15 以上 不请求 tp 广告");
            return false;
        }
        // App key first, then placement id, e.g. "K,P"; with fewer than two parts the request
        // fails.
        String[] array = adPlatConfig.adIdVals.split(",");
        if (array.length < 2) {
            return false;
        }
        final String appKey = array[0];
        final String pid = array[1];
        log("appkey : " + appKey);
        log("pid : " + pid);
        mPid = pid;
        // Returns true as soon as SDK init has started, and the load result comes later through
        // the listener; it returns false only for an empty key or id, a null ctx or a finishing
        // Activity.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pid)
                && ctx != null && !((Activity) ctx).isFinishing()) {


            TradplusSdkManager.getInstance().initSDK(ctx, appKey, new SdkInitCallbacks.AdInitListener() {
                @Override
                public void onInitSucceed(Object data) {


                    log("start load");
                    // The ad object is created only after SDK init succeeds.
                    tpReward = new TPReward(((Activity) ctx), pid);
                    tpReward.setAdListener(new RewardAdListener() {
                        @Override
                        public void onAdLoaded(TPAdInfo tpAdInfo) {
                            // Callbacks that arrive after the request has timed out, or while the
                            // Activity is finishing, are dropped so a late result does not reach
                            // the caller.
                            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                                return;
                            }
                            if (tpAdInfo == null) {
                                notifyRequestAdFail("");
                                return;
                            }
                            log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName
                                    + " adSourceId " + tpAdInfo.adSourceId + " ecpm "
                                    + tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork
                                    + " networkType " + tpAdInfo.networkType);
                            // Resolve the child placement and the ad source that won; the source
                            // decides whether request data may be reported.
                            childPlacementId = TradplusSdkManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                            setWFPlatformId(tpAdInfo.adSourceName);

                            notifyRequestAdSuccess();
                        }

                        @Override
                        public void onAdFailed(TPAdError tpAdError) {
                            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                                return;
                            }
                            String msg = " onAdLoadFailed 请求失败"
                                    + " code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
                            log(msg);
                            reportRequestAd();
                            notifyRequestAdFail(msg);
                        }

                        @Override
                        public void onAdReward(TPAdInfo tpAdInfo) {
                            log(" onAdRewarded");
                            // A reward is reported as both rewarded and completed; onAdVideoEnd
                            // reports nothing.
                            notifyVideoRewarded("");
                            notifyVideoCompleted();
                        }

                        @Override
                        public void onAdImpression(TPAdInfo tpAdInfo) {
                            log(" onAdImpression");
                            notifyVideoStarted();

                            // ecpm is the price per thousand impressions, so dividing by 1000
                            // gives this impression's price, e.g. ecpm 2.5 gives 0.0025; a result
                            // of 0 or less falls back to getAdPrice().
                            double price = ConvertUtils.ObjectToDoubleDef(tpAdInfo.ecpm, 0.0) / 1000.0;
                            if (!(price > 0)) {
                                price = getAdPrice();
                            }
                            reportAdRevenue(tpAdInfo, price);
                        }

                        @Override
                        public void onAdClicked(TPAdInfo tpAdInfo) {
                            log(" onAdClicked");
                            notifyClickAd();
                        }

                        @Override
                        public void onAdVideoStart(TPAdInfo tpAdInfo) {
                            log(" onAdVideoStart");
                        }

                        @Override
                        public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                            log(" onAdVideoEnd");
                        }

                        @Override
                        public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                            log(" onAdVideoError");
                            notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                        }

                        @Override
                        public void onAdClosed(TPAdInfo tpAdInfo) {
                            log(" onAdClosed");
                            notifyCloseVideoAd();
                        }
                    });

                    // Request reporting and the rotation request time are recorded just before the
                    // load starts.
                    reportUnionRequest();
                    setRotaRequestTime();
                    tpReward.loadAd();
                }

                @Override
                public void onInitFail(Object msg) {

                }
            });
            return true;
        }
        return false;
    }





    /**
     * Only the Adx and Advalue sources allow data reporting, and their request is reported right
     * away; any other source turns reporting off.
     */
    private void setWFPlatformId(String source_name) {
        if (TextUtils.equals(source_name, "Adx") || TextUtils.equals(source_name, "Advalue")) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }



    public void reportAdRevenue(TPAdInfo adInfo, double price) {
        // !(price > 0) also rejects NaN, so only a positive price is reported.
        if (adInfo == null || !(price > 0)) {
            return;
        }
        String source_name = adInfo.adSourceName;
        AdRevenueReporter.AdPurchaseInfo purchaseInfo = new AdRevenueReporter.AdPurchaseInfo(price, adPlatConfig.platId, adzConfig.adzCode, source_name);
        purchaseInfo.setPrecisionTypeStr(adInfo.ecpmPrecision);
        purchaseInfo.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        purchaseInfo.setSecond_price_max(getMaxSecondPrice());
        purchaseInfo.setSecond_price_backup(getMaxSecondPriceBackUp());
        AdRevenueReporter.getInstance().reportTradplusAppPurchase(purchaseInfo);

        // The price is scaled by one million, e.g. 0.0025 becomes about 2500, before conversion to
        // text.
        String strPrice = ConvertUtils.ObjectToString(price * 1000000);
        // Adx and Advalue report through reportAdvPrice, Max skips the TradPlus price report, and
        // every other source reports with its child placement and mPid; all cases end with the
        // union price report.
        if (TextUtils.equals(source_name, "Adx") || TextUtils.equals(source_name, "Advalue")) {
            reportAdvPrice(strPrice, 1);
        } else if (!TextUtils.equals(source_name, "Max")) {
            String pid = TradplusSdkManager.getInstance().getTpPlacementId(adInfo, adzConfig.adzType);
            TradplusReportManager.getInstance().reportPrice(pid, strPrice, mPid);

        }
        reportUnionAdvPrice(strPrice);
    }


    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Bidding prices are saved under the child placement before the show call.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // tpReward may have been cleared by onFinishClearCache before this runs, so it is
                // checked again here.
                if (tpReward != null && tpReward.isReady()) {
                    tpReward.showAd((Activity) ctx, "");
                }
            }
        });

    }


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
