/*
 * Loads and shows a TradPlus interstitial as a client-side bidder. startRequestAd checks the
 * gates, parses the appkey and pid, and initialises the SDK. It then either reuses a finished load
 * from TradplusAdsCache under the key "pid_" plus the adz key, or starts a new TPInterstitial. The
 * shared adListener turns the load and impression callbacks into the bid price, reporting flags
 * and revenue reports. requestC2STimeOut parks an instance that is still loading in that cache so
 * a later request can pick it up. isRequestingC2SInstanceAds tells whether a parked instance is
 * still loading.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ConvertUtils;
import com.jh.utils.AdRevenueReporter;
import com.jh.utils.AdRevenueReporter.AdPurchaseInfo;
import com.jh.utils.LogUtil;
import com.jh.utils.MaxBidUtils;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import config.AdPlatConfig;
import config.InterstitialAdzConfig;
import config.VirIdsConfig;
import listener.InterstitialAdapterListener;

import java.util.HashMap;

public class TradplusC2SInterstitial extends BaseInterstitialAdapter {
    /**
     * Placement id from the config; loadAd, the cache key in requestC2STimeOut and the price
     * reports all use it.
     */
    private String mPid;
    public final static int ADPLAT_C2S_ID = 284;
    private TPInterstitial tpInterstitial ;

    /**
     * True when the instance came from the cache; impressions then also send the show-timeout
     * event.
     */
    private boolean isCacheInstance ;
    private VirIdsConfig mVirIds ;//子渠道虚拟id
    /**
     * Set only by loadAd, so requestC2STimeOut parks only an instance that this adapter started
     * loading.
     */
    private boolean isStartLoad ;
    /**
     * Child placement resolved on load; startShowAd and the floor report key on it.
     */
    private String childPlacementId;

    private static final String TAG = "------Tradplus C2S Inter ";
    /**
     * Stays empty unless getFloorPrice replaced the price with the floor.
     */
    private String adNetWorkName = "";
    /**
     * Filled by setBidPlatformId and read by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    InterstitialAdListener adListener = new InterstitialAdListener(){

        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            log(" onAdLoaded ");
            notifyAdLoad(tpAdInfo);
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            log(" onAdImpression ");
            notifyShowAd();
            // Impressions from a reused cached instance also send the show-timeout report 200 ms later.
            if(isCacheInstance){
                adsOnAdTimeOutShowNewEvent(200);
            }
            // The SDK ecpm is per thousand: "2.5" becomes 0.0025; zero or an unparsable value
            // falls back to the price the bid was made at.
            double ecpmValue = ConvertUtils.ObjectToDoubleDef(tpAdInfo.ecpm, 0.0);
            ecpmValue = ecpmValue / 1000;
            if (!(ecpmValue > 0)){
                ecpmValue = getAdPrice().doubleValue();
            }
            reportAdRevenue(tpAdInfo,ecpmValue);
        }

        @Override
        public void onAdVideoStart(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdVideoEnd(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
            log("onAdVideoError");
            // Video errors are reported as show errors, not load failures.
            notifyShowAdError(tpAdError.getErrorCode(),tpAdError.getErrorMsg());
        }

        @Override
        public void onAdFailed(TPAdError tpAdError) {
            String msg = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
            log(msg);
            notifyRequestAdFail(msg);
        }
    };

    public TradplusC2SInterstitial(Context context, InterstitialAdzConfig adzConfig, AdPlatConfig adPlatConfig,
                                       InterstitialAdapterListener adapterListener) {
        super(context,adzConfig,adPlatConfig,adapterListener);
    }


    @Override
    public boolean isLoaded() {

        return tpInterstitial!= null && tpInterstitial.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if(tpInterstitial != null){
            tpInterstitial.onDestroy();
            tpInterstitial = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        if (!TradPlusManager.getInstance().canRequestTradPlusAds()){
            log(" Android 15 以上 不请求 tp 广告");
            return false;
        }

        if(ctx == null || ((Activity)ctx).isFinishing()){
            return  false;
        }
        // Expected layout "appkey,pid"; mPid is stored before the empty check.
        String adInfos[] = adPlatConfig.adIdVals.split(",");
        if(adInfos.length < 2){
            return false;
        }
        String appkey = adInfos[0];
        String pid = adInfos[1];
        log("appkey : "+appkey);
        log("pid : "+pid);
        mPid = pid;
        if(TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid)){
            return false;
        }

        TradPlusManager.getInstance().initSDK(ctx, appkey, new SdkInitCallbacks.InitListener() {
            @Override
            public void onInitSucceed(Object o) {

                // The init callback may arrive after a timeout or while the activity is finishing;
                // it is ignored then.
                if(ctx == null || ((Activity)ctx).isFinishing() || isTimeOut){
                    return;
                }
                log("onInitSucceed");
                String key = pid+"_"+getPlatAdzCodeAdzTypeKey();
                TradplusCachedAd cachedAd = TradplusAdsCache.getTradplusAds(key);
                // On a cache miss a new load starts, and a finished cached load with an instance
                // is reused; a cached entry that is still loading leaves this request without a
                // load.
                if(cachedAd == null){
                    loadAd();
                }else {
                    if(cachedAd.isLoadAds() && cachedAd.getTpInterstitial() != null){
                        useCachedMaterial(key, cachedAd);
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });


        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // Saves the bidding prices under the child placement set when the ad loaded.
        com.ad.report.TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(),getLosePrice(), getLosePlat());
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only when the SDK reports the ad ready; otherwise nothing happens.
                if(tpInterstitial != null && tpInterstitial.isReady()){
                    log(" showInterstitial ");
                    tpInterstitial.showAd(((Activity)ctx), "");
                }
            }
        });
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String adInfos[] = adPlatConfig.adIdVals.split(",");
        if(adInfos.length < 2){
            return false;
        }
        String pid = adInfos[1];
        log("pid : "+pid);

        if(TextUtils.isEmpty(pid)){
            return false;
        }
        // The key uses the pid parsed here from the config, the same pid startRequestAd stores.
        String key = pid+"_"+getPlatAdzCodeAdzTypeKey();
        TradplusCachedAd cachedAd = TradplusAdsCache.getTradplusAds(key);
        if(cachedAd == null){
            return false;
        }
        // True only while a parked instance for this pid and adz has not finished loading.
        return !cachedAd.isLoadAds();
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " tpInterstitial " + tpInterstitial);
        // The parked entry keeps the original rotation start time, which useCachedMaterial
        // restores when the entry is reused.
        if(isStartLoad && tpInterstitial!=null){
            String key = mPid+"_"+getPlatAdzCodeAdzTypeKey();
            TradplusCachedAd cachedAd = new TradplusCachedAd(key,tpInterstitial);
            cachedAd.setStartRotaRequestTime(getStartRotaRequestTime());
            TradplusAdsCache.putTradplusAds(key, cachedAd);
        }
    }

    private void log(String log){
        LogUtil.LogDByDebug(adPlatConfig.platId+ TAG +log);
    }

    private void loadAd(){
        log("start load");
        isStartLoad = true;

        tpInterstitial = new TPInterstitial(ctx, mPid);
        tpInterstitial.setAdListener(adListener);

        // The rotation request time is recorded before the load starts.
        setRotaRequestTime();

        reportChildBidRequest();
        reportUnionBidRequest();
        tpInterstitial.loadAd();
    }

    private void notifyAdLoad(TPAdInfo tpAdInfo) {
        // A load without ad info is reported as a failed request.
        if (tpAdInfo == null) {
            notifyRequestAdFail("");
            return;
        }
        log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId
                + " ecpm " + tpAdInfo.ecpm+ " isBiddingNetwork " + tpAdInfo.isBiddingNetwork);
        childPlacementId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo,adzConfig.adzType);
        mVirIds = MaxBidUtils.getInstance().getTpVirIdsByUnionId(childPlacementId, mPid);
        // The price is the larger of ecpm and child price, divided by 1000. With ecpm 3 and a
        // child price of 5 it becomes 0.005. At or below floorPrice, getFloorPrice may replace it.
        double ecpmValue = ConvertUtils.ObjectToDoubleDef(tpAdInfo.ecpm, 0.0);
        double childPrice = getChildPrice(tpAdInfo);
        double maxEcpmValue = Math.max(ecpmValue,childPrice);
        maxEcpmValue = maxEcpmValue/1000;
        if (maxEcpmValue <= floorPrice){
            maxEcpmValue = getFloorPrice(tpAdInfo.adNetworkId,maxEcpmValue);
        }
        // Runs before notifyRequestAdSuccess, so the reporting flags and extra parameters are
        // already set when success is reported.
        setBidPlatformId(tpAdInfo.adSourceName);
        notifyRequestAdSuccess(maxEcpmValue);

        reportUnionBidRequestSuccess(maxEcpmValue);
    }


    private void useCachedMaterial(String key, TradplusCachedAd cachedAd) {
        log("存在缓存，直接使用");
        isCacheInstance = true;

        // The entry is removed before reuse so one instance is not handed out twice.
        TradplusAdsCache.removeTradplusAds(key);
        setStartRotaRequestTime(cachedAd.getStartRotaRequestTime());
        tpInterstitial = cachedAd.getTpInterstitial();
        // The listener is re-attached so the cached instance's callbacks reach this adapter.
        tpInterstitial.setAdListener(adListener);
        TPAdInfo tpAdInfo = cachedAd.getAdInfo();
        notifyAdLoad(tpAdInfo);

    }

    public void reportAdRevenue(TPAdInfo adInfo, double ecpmValue){
        // Nothing is reported without ad info or a positive price.
        if (adInfo == null || ecpmValue <= 0){
            return;
        }

        String adSourceName = adInfo.adSourceName;
        AdPurchaseInfo adPurchaseInfo = new AdPurchaseInfo(ecpmValue,adPlatConfig.platId,adzConfig.adzCode,adSourceName,
                isIntToVideo() ? 1 : -1);
        adPurchaseInfo.setPrecisionTypeStr(adInfo.ecpmPrecision);
        adPurchaseInfo.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

        adPurchaseInfo.setSecond_price_max(getMaxSecondPrice());
        adPurchaseInfo.setSecond_price_backup(getMaxSecondPriceBackUp());
        AdRevenueReporter.getInstance().reportTradplusAppPurchase(adPurchaseInfo);

        // The price is scaled by 1,000,000, so 0.0025 becomes 2500. Adx and Advalue go to
        // reportAdvPrice, Max sends no per-source report, and any other source is reported by
        // child placement and pid; the union report runs in every case.
        String price = ConvertUtils.ObjectToString(ecpmValue*1000000);
        if (TextUtils.equals(adSourceName,"Adx") || TextUtils.equals(adSourceName,"Advalue")) {
            reportAdvPrice(price,1);
        } else if (TextUtils.equals(adSourceName,"Max")){

        } else {
            String childPlacementId = TradPlusManager.getInstance().getTpPlacementId(adInfo,adzConfig.adzType);
            com.ad.report.TradplusReportManager.getInstance().reportPrice(childPlacementId, price, mPid);
        }
        reportUnionAdvPrice(price);
    }

    private void setBidPlatformId(String adSourceName) {
        // Adx and Advalue enable data reporting. Other sources disable it, enable bidding reports
        // only when the virtual ids have bidding 1, and fill the extra parameters only when
        // virtual ids were found.
        if (TextUtils.equals(adSourceName,"Adx") || TextUtils.equals(adSourceName,"Advalue")){
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null){
                canReportBidding = false;
            } else {
                if (mVirIds.bidding == 1){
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

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    protected int getMediationType(){
        return 6;
    }

    private double getChildPrice(TPAdInfo tpAdInfo){
        double childPrice = 0;
        String adNetworkId= tpAdInfo.adNetworkId;
        // Only network id "2" has a child price; any other id gives 0.
        if("2".equalsIgnoreCase(adNetworkId)){
            String childId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo,adzConfig.adzType);
            childPrice = com.ad.report.TradplusReportManager.getInstance().getChildPrice(childId, mPid);
        }
        return childPrice;
    }

    private double getFloorPrice(String networkName, double maxEcpmValue){
        // Only network ids "1" and "2" are raised to the floor and trigger the filled-value
        // report; other prices are returned unchanged.
        if("2".equalsIgnoreCase(networkName) || "1".equalsIgnoreCase(networkName)){
            reportFilledValueEvent(networkName,childPlacementId,maxEcpmValue);
            maxEcpmValue = floorPrice;
            adNetWorkName = networkName;
        }
        return maxEcpmValue;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }
}
