/*
 * Wraps an AppLovin MAX interstitial behind BaseInterstitialAdapter. startRequestAd checks the
 * first configured id and the Activity, then initializes the MAX SDK. On success, loadAd builds or
 * reuses a MaxInterstitialAd, attaches load, creative-review and revenue listeners, and starts the
 * load. A loaded ad is handled 200 ms later on the main thread: its revenue becomes ecpm, report
 * ids and second-price data are derived, and success is notified. Revenue callbacks report prices
 * and, 2000 ms later, a purchase record that reads the creative id captured by the review
 * listener.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.common.common.utils.ConvertUtils;
import com.jh.bean.MaxPriceBean;
import com.ad.report.MaxReportManager;
import com.jh.utils.AdPlatformRules;
import com.jh.utils.AdRevenueReporter;
import com.jh.utils.AdRevenueReporter.AdPurchaseInfo;
import com.jh.utils.MaxBidUtils;

import java.util.HashMap;

import callback.AdCallbackHandler;
import config.AdAdapterListener;
import config.AdConfig2;
import config.InterstitialAdapterParams;

public class MaxInterstitialAdapter extends BaseInterstitialAdapter {
    public final static int ADPLAT_ID = 760;

    //Applovin广告实例
    private MaxInterstitialAd interstitialAd;

    //广告位id
    private String mPid;

    //mVirIds 虚拟ids
    private AdConfig2 mVirIds = null;

    //基于此广告位id 对应的配置下获取到的
    private String childPlacementId;

    /**
     * Cleared at the start of every request and filled only by setWFPlatformId for an
     * APPLOVIN_EXCHANGE win; it is handed out as-is by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter;
    /**
     * Reset to "" per request and set in the load handler only when the Facebook price was
     * replaced or the revenue was not positive, so it often stays "" after a normal fill.
     */
    private String adNetWorkName = "";

    //展示价格
    private double ecpm = 0;

    public MaxInterstitialAdapter(Context context, InterstitialAdapterParams adPlatConfig, AdAdapterListener adapterListener, AdCallbackHandler callbackListener) {
        super(context, adPlatConfig, adapterListener, callbackListener);
        extraReportParameter = new HashMap<>();
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        return 805;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    /**
     * Facebook 价格低于配置价格时，以配置价格为准
     *
     * @param networkName
     * @return 是否替换了价格
     */
    private boolean isErrorMetaPrice(String networkName) {

        // The network name is compared without case. Example: revenue 0.3, configured price 1.0,
        // network "FACEBOOK" gives ecpm 1.0 and returns true; any other network leaves ecpm
        // unchanged.
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(networkName)) {
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public boolean isLoaded() {

        // Both checks are needed: after onFinishClearCache the field is null, and before the load
        // finishes the SDK reports not ready.
        if (this.interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onFinishClearCache() {

        log("onFinishClearCache");
        if (this.interstitialAd != null) {
            // The listener is detached before the reference is dropped, so callbacks from the
            // discarded instance no longer reach this adapter's listener.
            interstitialAd.setListener(null);
            interstitialAd = null;
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // Clearing here keeps exchange ids from an earlier win out of this request's reports.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first comma-separated id is used. An input of "," splits to an empty array and
        // hits the length check, while "" splits to [""] and is caught by the empty-pid check.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < 1) {
            return false;
        }
        String pid = split[0];
        log("广告开始 pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity here and throughout the class, so the adapter needs an Activity
        // context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        setCreativeId("");
        // If this returns false, the request is refused before any SDK initialization.
        if (!MaxSdkManager.getInstance().InitAtRequest()) {
            return false;
        }
        adNetWorkName = "";
        MaxSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // The load starts only from the success callback and only if the Activity is still alive;
        // the failure callback starts nothing.
        MaxSdkManager.getInstance().initSDK(ctx, "", new SdkInitCallbacks.AdInitListener() {
            @Override
            public void onInitSucceed(Object initModel) {

                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");

                loadAd(pid);
            }

            @Override
            public void onInitFail(Object error) {

            }
        });

        // true only means the request was started; the fill result arrives later through the
        // listener.
        return true;
    }

    private void loadAd(String pid) {

        // The instance is reused for repeated requests on the same pid. A new pid, or a cleared
        // instance, creates a new ad that is also registered with AmazonVideoManager.
        if (interstitialAd == null || !pid.equals(mPid)) {
            interstitialAd = new MaxInterstitialAd(pid, (Activity) ctx);
            AmazonVideoManager.getInstance().addMaxAmazonInterstitial(ctx, adzConfig, interstitialAd);
        }

        this.mPid = pid;
        // Resetting ecpm here means a failed load does not keep the previous ad's price.
        ecpm = 0;
        isTimeOutSuccess = false;
        // The listener is replaced on every load, so only the latest request's callbacks reach the
        // adapter.
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {

                log(" onAdLoaded");
                // The timeout and Activity checks run inside the delayed task, so a timeout within
                // the 200 ms delay still suppresses the success.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {  // 如果超时之后，别返回成功
                            return;
                        }
                        String name = "";
                        if (ad.getNetworkName() != null) {
                            name = ad.getNetworkName();
                        }
                        log(" Inter Loaded name : " + name + " pid " + ad.getNetworkPlacement());

                        // The report pid is derived from the network name and placement, and
                        // virtual ids are then looked up from it. startShowAd and the price
                        // reporting later read both values.
                        childPlacementId = MaxBidUtils.getInstance().getMaxBiddingReportPid(name, ad.getNetworkPlacement(), adzConfig, mPid, isBidding());

                        mVirIds = MaxBidUtils.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                        ecpm = ad.getRevenue();
                        // isErrorMetaPrice runs first and always; ecpm <= 0 is checked only when
                        // no replacement happened. Example: Facebook at revenue 0.3 with price 1.0
                        // sets ecpm to 1.0, but the filled event still carries the raw 0.3.
                        if (isErrorMetaPrice(name) || ecpm <= 0) {
                            reportFilledValueEvent(name, childPlacementId, ad.getRevenue());
                            adNetWorkName = name;
                        }
                        // This runs before the success notification, so canReportData and the
                        // extra report parameters are already set when success is reported.
                        setWFPlatformId(name);
                        notifyWFRequestAdSuccessWithTimeOut();

                        // The price bean uses the raw revenue, not the possibly raised ecpm.
                        MaxPriceBean maxPriceBean = AdPlatformRules.getInstance().getMaxPriceBean(ad, adzConfig, isBidding(), getMaxPricePlatId(mVirIds), getMaxPriceAdzPlat(mVirIds), ad.getRevenue());
                        setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                        setSecondPriceMax(maxPriceBean.getSecondBidPrice(), maxPriceBean.getSecondBidPriceBackUp(), maxPriceBean.getPriceAdzPlat());
                        reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(), childPlacementId, mPid);
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

                log(" onAdLoadFailed : " + maxError.getMessage());
                // Failures after a timeout or on a finishing Activity are dropped; otherwise the
                // request is reported before the failure is notified.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                reportRequestAd();
                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

                log(" onAdDisplayed ");
                notifyShowAd();

            }

            @Override
            public void onAdHidden(MaxAd ad) {

                log(" onAdHidden ");

                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {

                log(" onAdDisplayFailed :" + maxError.getMessage());
                notifyShowAdError(maxError.getCode(), maxError.getMessage());
            }

        });

        // The creative id stored here is read 2000 ms after a revenue callback in reportMaxValue.
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull final String creativeId, @NonNull final MaxAd maxAd) {
                // The creative ID generated for ad.
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {

            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid " + ad);
                if (ad != null) {
                    double singleShowPrice = ad.getRevenue();

                    log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);

                    // The user value group price is saved only for non-bidding requests.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(singleShowPrice);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,ad.getRevenue());

                    String network = ad.getNetworkName();
                    boolean isExchange = false;
                    // Only the exact names "AppLovin" and "APPLOVIN_EXCHANGE" take the exchange
                    // reporting path.
                    if (TextUtils.equals(network, "AppLovin") || TextUtils.equals(network, "APPLOVIN_EXCHANGE")) {
                        isExchange = true;
                    }
                    int showType = -1;
                    if (isIntToVideo()) {
                        showType = 1;
                    }
                    // isCanReport gates only the price reports below; the purchase record is still
                    // sent, carrying this flag.
                    boolean isCanReport = AdPlatformRules.canReportPurchase(ad.getRevenue(), AdPlatformRules.getAdzPlatByName(network), adzConfig.priceFilterMap);
                    String reportAdId = ReportPidUtils.getReportPid(ad, adzConfig, isBidding());

                    if (isCanReport) {
                        if (ad.getRevenue() > 0) {

                            // Revenue is scaled by one million before conversion, so 0.0025
                            // becomes 2500.0.
                            String price = ConvertUtils.ObjectToString(ad.getRevenue() * 1000000.0);
                            if (isExchange) {
                                reportAdvPrice(price, 1);
                            } else {
                                MaxReportManager.getInstance().reportPrice(reportAdId, price, mPid);
                            }
                            reportUnionAdvPrice(price);
                        }
                    }
                    AdPurchaseInfo info = new AdPurchaseInfo(ad.getRevenue(),
                            adPlatConfig.platId,
                            getNewEventAdzCode(),
                            network,
                            showType);
                    info.setPrecisionTypeStr(ad.getRevenuePrecision());

                    reportMaxValue(info, isExchange, reportAdId, isCanReport);
                }

            }
        });
        setAutoRetry();
        interstitialAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    private void reportMaxValue(AdPurchaseInfo info, final boolean isExchange, final String reportAdId, final boolean isCanReport) {

        // Every field is read when the task runs, 2000 ms after the revenue callback, so a
        // creative id or second price set in that window is included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                info.setCreativeIdPrimary(creativeId);
                info.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                info.setSecond_price_max(getMaxSecondPrice());
                info.setSecond_price_backup(getMaxSecondPriceBackUp());
                // Exchange wins use the creative id from the review listener; other networks look
                // theirs up by report pid.
                if (isExchange) {
                    info.setCreativeId(creativeId);
                } else {
                    info.setCreativeId(MaxReportManager.getInstance().getCreativeId(reportAdId));
                }
                info.setShowType(AdsRetryUtils.getShowType(adzConfig.reqOpzRule, reLoadTime, isTimeOutSuccess));
                AdRevenueReporter.getInstance().reportMaxAppPurchase(info, isCanReport);
            }
        }, 2000);
    }


    private void setAutoRetry() {
        if (null != interstitialAd) {
            // Does nothing without an instance. loadAd calls it after the instance exists and
            // before loading starts.
            AdsRetryUtils.setInterstitialAutoRetry(adzConfig.reqOpzRule, adzConfig.customParams, interstitialAd, adPlatConfig, adzConfig.adzCode);
        }
    }

    @Override
    public void startShowAd() {

        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // childPlacementId stays null until a load has succeeded in this adapter.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        //Applovin 展示放主线程
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread because the instance may have been
                // cleared since startShowAd was called.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd((Activity) ctx);
                }
            }
        });
    }

    private void setWFPlatformId(String name) {

        // name is never null here, since the caller substitutes "". An exchange win adds platform
        // id 805, sub-plat 3 and the parent platId before reporting; "AppLovin" reports without
        // extra parameters; any other network turns data reporting off.
        switch (name) {
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            case "AppLovin":
                canReportData = true;
                reportRequestAd();
                break;

            default:
                canReportData = false;
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }


    private void log(String message) {
    }

}
