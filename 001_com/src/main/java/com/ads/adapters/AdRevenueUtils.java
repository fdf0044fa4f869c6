/*
 * Classifies AppLovin MAX impressions by revenue precision and network name, and works out which
 * placement id to report for an impression. needUpRevenue combines an exact-precision test with
 * the three network checks. getReportPid picks a strategy per network: for two networks it scans
 * AdConfig2 maps held by JhSDK for the ad unit, and for the others it uses the network placement
 * directly. Every network match is a case-insensitive substring test on the network name.
 */
package com.ads.adapters;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.jh.sdk.JhSDK;

import java.util.Map;

import config.AdConfig2;
import config.AdzConfig;

public class AdRevenueUtils {

    /**
     * Compared with MaxAd.getRevenuePrecision() using exact, case-sensitive equals.
     */
    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_EXACT = "exact";
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_UNDEFINED = "undefined";


    /**
     * 是否需要根据获取了广告价值增加价格
     */
    public static boolean needUpRevenue(MaxAd maxAd){
        // A null ad gives false instead of throwing; each check below has the same guard.
        if(maxAd == null)
            return false;

        // Exact precision qualifies for any network; otherwise one of the network checks must
        // match. For example, an estimated-precision ad from a network named "Facebook" passes
        // through isFacebook.
        return maxAd.getRevenuePrecision().equals(TYPE_EXACT)
                || isFacebook(maxAd)
                || isAmazon(maxAd)
                || isAdmob(maxAd) ;
    }

    public static boolean isFacebook(MaxAd maxAd){
        if(maxAd == null)
            return false;
        return maxAd.getRevenuePrecision().equals(TYPE_ESTIMATED)
                && maxAd.getNetworkName().toLowerCase().contains("facebook");
    }

    public static boolean isAdmob(MaxAd maxAd){
        if(maxAd == null)
            return false;

        // Unlike the Facebook and Amazon checks, precision is not tested here: any name containing
        // "google" counts.
        if(maxAd.getNetworkName().toLowerCase().contains("google")){
            return true;
        }

        return false;
    }

    public static boolean isAmazon(MaxAd maxAd){
        if(maxAd == null)
            return false;

        return maxAd.getRevenuePrecision().equals(TYPE_DEFINED)
                && maxAd.getNetworkName().toLowerCase().contains("amazon");
    }

    /**
     * Branches are tried in order and the first match wins. Unlike the checks above, maxAd must be
     * non-null here.
     */
    public static String getReportPid(MaxAd maxAd,AdzConfig adzConfig,boolean isVir){
        String networkName = maxAd.getNetworkName();
        String networkPlacement = maxAd.getNetworkPlacement();
        String adUnitId = maxAd.getAdUnitId();
        if(networkName.toLowerCase().contains("bidmachine")){
            return getBidMachineReportPid(maxAd,adzConfig,isVir,adUnitId);
        }else if(networkName.toLowerCase().contains("amazon")){
            return getAmazonReportPid(maxAd,adzConfig,isVir,adUnitId);
        }else if(networkName.toLowerCase().contains("chartboost")
                || networkName.toLowerCase().contains("ironsource")
                || networkName.toLowerCase().contains("verve")
                || networkName.toLowerCase().contains("hybid")
        ){
            // An empty or null placement comes back unchanged, with no suffix. Placement "abc"
            // with adzType 2 gives "abc2".
            if(TextUtils.isEmpty(networkPlacement)){
                return networkPlacement;
            }else{
                return networkPlacement + adzConfig.adzType;
            }
        }else {
            return networkPlacement;
        }
    }

    private static String getAmazonReportPid(MaxAd maxAd, AdzConfig adzConfig,boolean isVir,String unitId) {
        String netPid = "";
        Map<String, AdConfig2> configs;
        // Configs registered for this ad unit take precedence. SDK-wide maxChildConfigs is used
        // only when there are none.
        configs = JhSDK.getInstance().getVirIds(unitId);
        if(configs == null){
            configs = JhSDK.getInstance().maxChildConfigs;
        }

        // isVir decides which parent platform id a config must carry.
        int platform = 760;
        if(isVir){
            platform = 859;
        }
        for (Map.Entry<String, AdConfig2> entry : configs.entrySet()) {
            AdConfig2 config = entry.getValue();
                // An id matches exactly or through its leading digits after integer division by
                // 100: platformId 82003 gives 820. The config must also belong to the same adzId.
                if (((config.platformId == 820||config.platformId/100 == 820)
                        && config.adzId.equals(adzConfig.adzId))
                        && (config.pPlatId == platform ||config.pPlatId/100 == platform)) {
                    String virId = config.virId;
                    // Takes the second comma-separated part of the first matching virId, so "a,b"
                    // gives "b". Configs without a comma are skipped. With no match the result
                    // stays "". Map iteration order decides which match wins.
                    if(virId.contains(",")){
                        String[] virArr = virId.split(",");
                        netPid = virArr[1];
                        break;
                    }
                }
        }
        return netPid;
    }

    private static String getBidMachineReportPid(MaxAd maxAd, AdzConfig adzConfig,boolean isVir,String unitId) {
        String netPid = "";
        Map<String, AdConfig2> configs = null;

        configs = JhSDK.getInstance().getVirIds(unitId);
        if(configs == null){
            configs = JhSDK.getInstance().maxChildConfigs;
        }

        int platform = 760;
        if(isVir){
            platform = 859;
        }
        for (Map.Entry<String, AdConfig2> entry : configs.entrySet()) {
            AdConfig2 config = entry.getValue();
                if (((config.platformId == 870||config.platformId/100 == 870|| config.platformId == 869|| config.platformId/100 == 869)
                        && config.adzId.equals(adzConfig.adzId))
                        && (config.pPlatId == platform ||config.pPlatId/100 == platform) ){
                    String virId = config.virId;
                    if(virId.contains(",")) {
                        String[] virArr = virId.split(",");
                        // Same selection as the Amazon path, but either of two platform ids is
                        // accepted. The first part is returned, and only when it ends in "0" plus
                        // adzType: adzType 3 needs the suffix "03".
                        if (virArr[0].endsWith("0" + adzConfig.adzType)) {
                            netPid = virArr[0];
                            break;
                        }
                    }

                }
        }
        return netPid;
    }
}
