/*
 * Loads and shows a TradPlus banner, either as a waterfall entry or, when isBidding is true, as a
 * client-side bidder that reports its own price. startRequestAd reads the app key and placement id
 * from adIdVals, initializes the SDK on first use, creates a TPBanner with a listener and starts
 * the load. On load, the listener resolves the child placement and its virtual id config, then
 * either computes a bid price and bid reporting flags or sets the waterfall reporting flags.
 * startShowAd saves bidding prices and moves the banner into the ad container. Impressions feed
 * revenue reporting, and onFinishClearCache detaches and destroys the banner.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.common.utils.ConvertUtils;
import com.ad.report.TradplusReportManager;
import com.jh.utils.AdRevenueReporter;
import com.jh.utils.AdRevenueReporter.AdPurchaseInfo;
import com.jh.utils.LogUtil;
import com.jh.utils.MaxBidUtils;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import java.util.HashMap;

import config.AdConfig2;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class TradplusBannerAdapter extends AdPlatAdapter {
    public static final int ADPLAT_C2S_ID = 284;//c2s key标识
    public static final int ADPLAT_ID = 744;// 广告平台id
    private TPBanner tpBanner;
    private String mPid;
    /**
     * Set by getFloorPrice when a floored network wins; reset to empty at each request start and
     * returned by getAdNetworkName.
     */
    private String adNetWorkName = "";
    /**
     * Filled by setBidPlatformId for bids from other sources and returned as-is by
     * getExtraReportParameter; entries are overwritten but never removed here.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Child placement of the last loaded ad, used when saving bidding prices and when reporting
     * floor events.
     */
    private String childPlacementId;
    /**
     * Virtual id config matched to childPlacementId and pid; when it is null, setBidPlatformId
     * turns bid reporting off.
     */
    private AdConfig2 mVirIds;

    public TradplusBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig,
                                 AdzConfig adzConfig, AdAdapterListener adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener);
    }

    private void log(String content) {
        String log;
        if (isBidding()) {
            log = adPlatConfig.platId + "------Tradplus C2S Banner ";
        } else {
            log = adPlatConfig.platId + "------Tradplus Banner ";
        }
        LogUtil.LogDByDebug(log + content);
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals needs at least two comma-separated parts, app key first and then placement id;
        // for example "k,p" gives appkey "k" and pid "p".
        String[] vals = adPlatConfig.adIdVals.split(",");
        if (vals.length < 2) {
            return false;
        }
        final String appkey = vals[0];
        final String pid = vals[1];

        log("appkey : " + appkey);
        log("pid : " + pid);
        // mPid is stored before validation, and getChildPrice and reportAdRevenue later use it to
        // match prices to this placement.
        mPid = pid;
        if (TextUtils.isEmpty(appkey)) {
            return false;
        }
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The first call only starts SDK initialization and returns false, so no request is made
        // until isInit returns true.
        if (!TradplusSdkManager.getInstance().isInit()) {
            TradplusSdkManager.getInstance().initSDK(ctx, appkey, null);
            return false;
        }
        log("start load");
        // Cleared on each request so that a network name from an earlier floored bid is not
        // reported again.
        adNetWorkName = "";
        tpBanner = new TPBanner((Activity) ctx);
        tpBanner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                if (tpAdInfo == null) {
                    notifyRequestAdFail("");
                    return;
                }
                log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId + " ecpm " + tpAdInfo.ecpm
                        + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork + " networkType " + tpAdInfo.networkType);
                childPlacementId = TradplusSdkManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                mVirIds = MaxBidUtils.getInstance().getTpVirIdsByUnionId(childPlacementId, pid);
                // The bid price is the larger of the reported eCPM and the child price, divided by
                // 1000; for example ecpm "2500" and child price 1800 give 2.5. A price at or below
                // floorPrice goes to getFloorPrice, which may raise it to the floor.
                if (isBidding()) {
                    double ecpmPrice = Math.max(ConvertUtils.ObjectToDoubleDef(tpAdInfo.ecpm, 0),
                            getChildPrice(tpAdInfo)) / 1000d;
                    if (ecpmPrice <= floorPrice) {
                        ecpmPrice = getFloorPrice(tpAdInfo.adNetworkId, ecpmPrice);
                    }
                    // Reporting flags and parameters are set before success is notified.
                    setBidPlatformId(tpAdInfo.adSourceName);
                    notifyRequestAdSuccess(ecpmPrice);
                    reportUnionBidRequestSuccess(ecpmPrice);
                } else {
                    setWFPlatformId(tpAdInfo.adSourceName);
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                String errorMessage = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() +
                        " msg " + tpAdError.getErrorMsg();
                log(errorMessage);

                // Only waterfall failures go through reportRequestAd; bidding failures skip it.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(errorMessage);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                log(" onAdImpression ");

                notifyShowAd();
                // Dividing the eCPM by 1000 gives the value per impression. A missing, zero or
                // negative value falls back to getAdPrice, and the negated test also catches NaN.
                double ecpm = ConvertUtils.ObjectToDoubleDef(tpAdInfo.ecpm, 0) / 1000;
                if (!(ecpm > 0)) {
                    ecpm = getAdPrice();//预估价格
                }
                reportAdRevenue(tpAdInfo, ecpm);
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                log(" onAdClosed ");
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                log(" onAdShowFailed ");
                notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
            }

            @Override
            public void onBannerRefreshed() {
                log(" onBannerRefreshed ");
            }

        });
        // Bidding requests report both a child and a union bid request; waterfall requests report
        // only the union request.
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        log("isOpenAutoRefresh : " + tpBanner.isOpenAutoRefresh());
        setRotaRequestTime();
        tpBanner.loadAd(pid);
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Before the banner is shown, prices are saved under the child placement, together with
        // the current ad price and the losing bidder's price and platform.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" showBannerView");

                if (tpBanner != null) {
                    // The banner is removed from any earlier parent first, because an Android view
                    // can have only one parent and adding it again would throw.
                    ViewGroup vg = (ViewGroup) tpBanner.getParent();
                    if (vg != null) {
                        vg.removeView(tpBanner);
                    }
                    addAdView(tpBanner);
                }
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Cleanup runs only when both rootView and tpBanner are set.
        if (rootView != null && tpBanner != null) {
            rootView.removeView(tpBanner);
            tpBanner.onDestroy();
        }
    }

    /**
     * Only adNetworkId "2" has a child price, looked up by its TradPlus placement and mPid. Any
     * other network adds 0, so its reported eCPM alone sets the bid.
     */
    private double getChildPrice(TPAdInfo tpAdInfo) {
        if ("2".equalsIgnoreCase(tpAdInfo.adNetworkId)) {
            String placementId = TradplusSdkManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            return TradplusReportManager.getInstance().getChildPrice(placementId, mPid);
        }
        return 0;
    }

    /**
     * For networks "1" and "2", the price is reported as a filled-value event, replaced by
     * floorPrice, and the network id is kept for getAdNetworkName; for example a price of 0.3 with
     * a floor of 0.5 returns 0.5. Other networks keep their price.
     */
    private double getFloorPrice(String adNetworkId, double price) {
        if ("2".equalsIgnoreCase(adNetworkId)
                || "1".equalsIgnoreCase(adNetworkId)) {
            reportFilledValueEvent(adNetworkId, childPlacementId, price);
            adNetWorkName = adNetworkId;
            price = floorPrice;
        }
        return price;
    }

    /**
     * Adx and Advalue sources turn data reporting on. Any other source turns it off and takes its
     * bid reporting flag and extra report parameters from mVirIds, with bid reporting on only when
     * mVirIds.bidding is 1.
     */
    private void setBidPlatformId(String adSourceName) {
        if (TextUtils.equals(adSourceName, "Adx") || TextUtils.equals(adSourceName, "Advalue")) {
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }

        }
    }

    /**
     * In waterfall mode, only Adx and Advalue sources turn data reporting on and call
     * reportRequestAd on load.
     */
    private void setWFPlatformId(String adSourceName) {
        if (TextUtils.equals(adSourceName, "Adx") || TextUtils.equals(adSourceName, "Advalue")) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    @Override
    protected int getMediationType() {
        return 6;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }


    /**
     * Revenue is reported only for a non-null ad with a positive eCPM. The price is converted to
     * micro units, so 2.5 becomes 2,500,000. Adx and Advalue send it to reportAdvPrice, other
     * sources except Max send it to the TradPlus report manager under their placement, and all of
     * them send it to reportUnionAdvPrice.
     */
    public void reportAdRevenue(TPAdInfo tpAdInfo, double ecpm) {
        if (tpAdInfo != null) {
            if (ecpm > 0) {
                String adPlat = tpAdInfo.adSourceName;
                AdPurchaseInfo purchaseInfo = new AdPurchaseInfo(ecpm, adPlatConfig.platId, adzConfig.adzCode, adPlat);
                purchaseInfo.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
                purchaseInfo.setRotaMessage(this.adzConfig.setId, this.adzConfig.flowGroupId, this.adzConfig.rotaId);
                purchaseInfo.setSecond_price_max(getMaxSecondPrice());
                purchaseInfo.setSecond_price_backup(getMaxSecondPriceBackUp());
                AdRevenueReporter.getInstance().reportTradplusAppPurchase(purchaseInfo);
                final double microPrice = ecpm * 1000000;
                String strPrice = ConvertUtils.ObjectToString(microPrice);
                if (TextUtils.equals(adPlat, "Adx") || TextUtils.equals(adPlat, "Advalue")) {
                    reportAdvPrice(strPrice, 1);
                } else if (!TextUtils.equals(adPlat, "Max")) {
                    String placementId = TradplusSdkManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                    TradplusReportManager.getInstance().reportPrice(placementId, strPrice, mPid);
                }
                reportUnionAdvPrice(strPrice);
            }
        }
    }
}
