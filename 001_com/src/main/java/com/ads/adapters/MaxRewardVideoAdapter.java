/*
 * Runs one AppLovin MAX rewarded-video request per call and reports its price and revenue.
 * startRequestAd checks the first comma-separated id and the hosting Activity, then starts
 * MaxSdkManager. Only a successful init leads to loadAd, which reuses or builds a MaxRewardedAd
 * for that unit id, attaches the review, load and revenue listeners, and starts the load. Load
 * results are handled on the main thread 200 ms later and dropped if the request has already timed
 * out. The handler sets ecpm, childPlacementId and mVirIds, which later feed getSDKPrice, the
 * price rules and the bidding save in startShowAd. Each revenue callback reports a price at once
 * and sends a purchase record two seconds later.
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
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.common.utils.ConvertUtils;
import com.jh.bean.MaxPriceBean;
import com.ad.report.MaxReportManager;
import com.jh.utils.AdPlatformRules;
import com.jh.utils.AdRevenueReporter;
import com.jh.utils.MaxBidUtils;

import java.util.HashMap;

import config.AdConfig;
import config.PlatConfig;
import config.VirIdsConfig;
import listener.AdAdapterListener;

public class MaxRewardVideoAdapter extends BaseRewardedAdapter {

    public static final int ADPLAT_ID = 760;
    /**
     * Price of the loaded ad from getRevenue. It is reset to 0 on every load, may be raised to the
     * configured floor by isErrorMetaPrice, and is what getSDKPrice returns.
     */
    private double ecpm = 0;
    private MaxRewardedAd rewardedAd;
    /**
     * Unit id the current rewardedAd was built for. A different pid forces a new instance in
     * loadAd.
     */
    private String mPid;
    /**
     * Looked up from the child placement on each load and passed to the max-price platform and adz
     * lookups.
     */
    private VirIdsConfig mVirIds = null;
    /**
     * Extra request-report fields, filled only for the APPLOVIN_EXCHANGE network. They are cleared
     * at the start of each request and read through getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Child placement resolved when an ad loads. It also keys the bidding price saved in
     * startShowAd.
     */
    private String childPlacementId;
    /**
     * Holds the mediated network name only when the loaded price was adjusted or was not positive.
     * Otherwise it stays empty for this request.
     */
    private String adNetWorkName = "" ;

    public MaxRewardVideoAdapter(Context context, AdConfig adzConfig, PlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String txt) {
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK's isReady on the current instance, not from a local flag.
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : " );
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaching the listener before dropping the reference keeps late SDK callbacks away from
        // this adapter. Because rewardedAd is then null, the next loadAd builds a fresh instance.
        if (rewardedAd != null){
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut" );
        finish();
    }

    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // adIdVals is a comma list whose first entry is the unit id; for example "u1,x" gives pid
        // "u1". A value made only of commas splits to zero entries, hence the length check; an
        // empty first entry is caught by the isEmpty test.
        String adSpaceid_appid_Key = adPlatConfig.adIdVals;
        String[] personalValsStr = adSpaceid_appid_Key.split(",");
        if (personalValsStr.length < 1) {
            return false;
        }
        final String pid = personalValsStr[0];
        log("广告开始 pid : " + pid );
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        // Precondition: ctx must be an Activity, since it is cast here and in every later
        // callback.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Clears the creative id and network name so values from a previous ad are not reported
        // with this one.
        setCreativeId("");
        adNetWorkName = "";
        // If MaxSdkManager refuses to start at request time, the request fails at once with false.
        if (!MaxSdkManager.getInstance().InitAtRequest()) {
            return false;
        }
        MaxSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        MaxSdkManager.getInstance().initSDK(ctx, "", new SdkInitCallbacks.AdInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // The Activity is checked again because the init callback can arrive after it has
                // started finishing.
                if (null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log( "onInitSucceed" );
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    private void loadAd(String pid) {

        // The existing instance is kept only when it exists and was built for the same pid.
        if (rewardedAd == null || !pid.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(pid, (Activity) ctx);
            //初始化亚马逊视频广告
            AmazonVideoManager.getInstance().addMaxAmazonVideo(ctx, adzConfig,rewardedAd);
        }
        mPid = pid;
        // Per-load reset: the price and the timeout-success flag start clean before the new load
        // callbacks can fire.
        ecpm = 0;
        isTimeOutSuccess = false;
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log( "creativeId:" + s);
                setCreativeId(s);
            }
        });
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" onAdLoaded" );
                // Load handling runs on the main looper 200 ms later. The timeout and Activity
                // checks therefore apply at that later moment.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut) {
                            //超时返回不处理
                            return;
                        }
                        if (null == ctx || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        String mMediatedNetwork = "";
                        if (ad.getNetworkName() != null){
                            mMediatedNetwork = ad.getNetworkName();
                        }
                        log(" Video Loaded name : " + mMediatedNetwork +" pid " + ad.getNetworkPlacement());
                        // Maps the mediated network and its placement to the child placement id
                        // used for reporting. That id then selects the virtual ids.
                        childPlacementId = MaxBidUtils.getInstance().getMaxBiddingReportPid(mMediatedNetwork, ad.getNetworkPlacement(), adzConfig, mPid, isBidding());
                        mVirIds = MaxBidUtils.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                        log(" Video Loaded name : " + mMediatedNetwork+" pid " + ad.getNetworkPlacement() + " mVirIds " +mVirIds );

                        ecpm = ad.getRevenue();
                        // isErrorMetaPrice runs first and can raise ecpm before the non-positive
                        // test. Example: a Facebook ad with revenue 0.002 and a platform price of
                        // 0.005 sets ecpm to 0.005 and returns true. The fill is then reported
                        // with the raw 0.002, and the network name is kept.
                        if (isErrorMetaPrice(mMediatedNetwork) || ecpm <= 0) {
                            reportFilledValueEvent(mMediatedNetwork, childPlacementId, ad.getRevenue());
                            adNetWorkName = mMediatedNetwork;
                        }
                        // Sets canReportData and any exchange report fields before success is
                        // notified, so the success path sees them.
                        setWFPlatformId(mMediatedNetwork);
                        notifyWFRequestAdSuccessWithTimeOut();
                        // Derives the max-price winner and the second bid prices from the ad, the
                        // bidding mode and the virtual ids. These are stored and then reported
                        // against the child placement and pid.
                        MaxPriceBean maxPriceBean = AdPlatformRules.getInstance().getMaxPriceBean(ad, adzConfig, isBidding(), getMaxPricePlatId(mVirIds),getMaxPriceAdzPlat(mVirIds),ad.getRevenue());
                        setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                        setSecondPriceMax(maxPriceBean.getSecondBidPrice(), maxPriceBean.getSecondBidPriceBackUp(),maxPriceBean.getPriceAdzPlat());
                        reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(), childPlacementId,mPid);
                    }
                },200);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log("onAdLoadFailed: " + error.getMessage());
                // Failures that arrive after a timeout, or with no live Activity, are dropped
                // without reporting.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    //超时返回结果 不处理
                    return;
                }
                reportRequestAd();
                notifyRequestAdFail(error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log( "  onAdDisplayFailed : " );
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log( " onAdDisplayed" );
                notifyVideoStarted();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log( " onAdHidden" );
                notifyCloseVideoAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log( "  onAdClicked : " );
                notifyClickAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log( " onUserRewarded" );
                // Completion is notified before the reward, and no reward label is passed.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log( "onAdRevenuePaid ad " + ad );
                /**
                 * SDK调用，用来获取是哪家渠道的广告加载进来的数据和价格
                 */
                if (ad != null) {
                    double revenue = ad.getRevenue();
                    log( "onAdRevenuePaid  singleShowPrice：" + revenue);
                    // The user-value-group price is saved only in waterfall mode, not when
                    // bidding.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(revenue);
                    }
                    //ecpm 回调
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    String networkName = ad.getNetworkName();
                    // Revenue from AppLovin itself or its exchange takes the direct price report
                    // path below.
                    boolean isAppLovin = TextUtils.equals(networkName, "AppLovin")
                            || TextUtils.equals(networkName, "APPLOVIN_EXCHANGE");
                    // Whether a purchase may be reported depends on the revenue, the platform
                    // resolved from the network name, and the zone's price filter map.
                    boolean canReport = AdPlatformRules.canReportPurchase(
                            ad.getRevenue(), AdPlatformRules.getAdzPlatByName(networkName), adzConfig.priceFilterMap);

                    String reportPid = AdRevenueUtils.getReportPid(ad, adzConfig, isBidding());
                    // The price is sent only when allowed and positive. It is scaled by 1,000,000
                    // before conversion to text, so a revenue of 0.0015 becomes 1500.
                    if (canReport && ad.getRevenue() > 0) {
                        String price = ConvertUtils.ObjectToString(ad.getRevenue() * 1000000);
                        if (isAppLovin) {
                            reportAdvPrice(price, 1);
                        } else {
                            MaxReportManager.getInstance().reportPrice(reportPid,price,mPid);
                        }
                        //上报联运渠道数据
                        reportUnionAdvPrice(price);
                    }
                    // The purchase record is built even when canReport is false; the flag travels
                    // with it to the reporter.
                    AdRevenueReporter.AdPurchaseInfo info = new AdRevenueReporter.AdPurchaseInfo(
                            ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode,
                            networkName, 0);
                    info.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(info, isAppLovin,reportPid,canReport);
                }
            }
        });
        setAutoRetry();
        rewardedAd.loadAd();
        //设置轮询时间
        setRotaRequestTime();
        //上报联运请求数据
        reportUnionRequest();
    }


    /**
     * Only AppLovin and APPLOVIN_EXCHANGE enable canReportData and send a request report. The
     * exchange case first fills the extra parameters: its platform id, a sub-platform marker, and
     * the parent platform id. Any other network disables data reporting.
     */
    private void setWFPlatformId(String mediationName) {
        switch (mediationName) {
            case "AppLovin":
                canReportData = true;
                reportRequestAd();
                break;
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
        }
    }

    private boolean isErrorMetaPrice(String networkName) {
        // This method changes ecpm as a side effect: a Facebook price below the configured
        // platform price is raised to that price.
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(networkName)) {
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }

    /**
     * 设置广告自动重试
     */
    private void setAutoRetry() {
        if (rewardedAd != null) {
            // Retry rules come from the zone's request-optimization rule and custom parameters and
            // are applied to the current instance.
            AdsRetryUtils.setVideoAutoRetry(adzConfig.reqOpzRule, adzConfig.customParams, rewardedAd, adPlatConfig,adzConfig.adzCode);
        }
    }

    private void reportMaxValue(AdRevenueReporter.AdPurchaseInfo info, boolean isAppLovin,String  reportPid,boolean canReport) {
        // Fields are read when the task runs 2 s later, so the creative id and second prices are
        // the values current then, not at revenue time.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                info.setCreativeIdPrimary(creativeId);
                info.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId,adzConfig.rotaId);
                info.setSecond_price_max(getMaxSecondPrice());
                info.setSecond_price_backup(getMaxSecondPriceBackUp());
                if (isAppLovin){
                    info.setCreativeId(creativeId);
                }else {
                    // For networks other than AppLovin, the creative id is looked up from
                    // MaxReportManager by report pid. This local variable shadows the field.
                    String creativeId = MaxReportManager.getInstance().getCreativeId(reportPid);
                    info.setCreativeId(creativeId);
                }
                // The show type is derived from the retry rule, the reload time, and whether the
                // load succeeded after a timeout.
                info.setShowType(AdsRetryUtils.getShowType(adzConfig.reqOpzRule,reLoadTime,isTimeOutSuccess));
                AdRevenueReporter.getInstance().reportMaxAppPurchase(info,canReport);
            }
        },2000);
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
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }


    /**
     * Returns the load-time price, including any floor adjustment made by isErrorMetaPrice.
     */
    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    @Override
    public void startShowAd() {
        log( "startShowAd" );
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // The bidding price for the child placement is saved on the calling thread before the show
        // is posted.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread. If the ad is no longer ready,
                // nothing is shown and no error is notified.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd((Activity) ctx);
                }
            }
        });
    }


    @Override
    public boolean isCacheRequest() {
        return false;
    }
    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }
}
