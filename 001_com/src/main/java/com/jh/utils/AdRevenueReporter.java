/*
 * Builds and sends the "ads_revenue" statistics event for each paid ad impression, with one method
 * per mediation source. Each method reads an AdPurchaseInfo filled in by the caller, logs the
 * revenue to PurchaseLogger, turns the source's precision into an integer, and puts placement,
 * rotation, second-price and game parameters into a map that it posts through StatisticHelper.
 * Revenue also goes to AdsRevenueTracker and GameRevenueReporter. In the AdMob, Adv and MAX paths
 * this happens only when the revenue is accepted; a rejected event carries revenue 0 and the raw
 * amount under "outlier". canReportAdmobPurchase makes and returns that decision itself, the Adv
 * and MAX methods take it from the caller, and the IRS and Tradplus paths always report.
 */
package com.jh.utils;

import app.platform.bridge.AdsRevenueTracker;

import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;
import com.jh.sdk.AdConfigManager;
import com.jh.sdk.GameParamProvider;

import config.AdSourceConfig;
import app.feature.helpers.StatisticFilter;
import app.feature.helpers.StatisticHelper;
import purchase.PurchaseLogger;
import purchase.PurchaseReporter;

import java.util.HashMap;

public class AdRevenueReporter {

    /**
     * Event name shared by every report method; the KEY_ constants below are the parameter names
     * in that event's map, and the methods only read these statics.
     */
    private static String EVENT_ID = "ads_revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_REVENUE = "revenue";
    private static String KEY_CLASSNAME = "ad_class_name";
    private static String KEY_CREATIVEID = "creative_id";
    private static String KEY_PRECISION = "precision_type";
    private static String KEY_IS_INVALID_REVENUE = "is_invalid_revenue";
    private static String KEY_SETID = "setId";
    private static String KEY_FLOWGROUPID = "flowGroupId";
    private static String KEY_ROTAID = "rotaId";
    private static String KEY_OUTLIER="outlier";
    private static String KEY_CREATIVEID_THIRD="creative_id_third";
    private static final String KEY_MEDIA_VOLUME ="media_volume";
    private static final String KEY_RINGER_MODE ="ringer_mode";
    private static final String KEY_SHOW_TYPE ="show_type";
    private static final String KEY_INT_TO_VIDEO ="int_video";
    private static final String KEY_INT_TO_VIDEO_BEST_PRICE ="special_video_price";
    private static final String KEY_SECOND_PRICE_MAX ="second_price_max";
    private static final String KEY_SECOND_PRICE_BACKUP ="second_price_backup";

    /**
     * Precision labels read by reportTradplusAppPurchase and reportMaxAppPurchase, mapped to 0
     * (undefined or any unknown label), 1 (estimated), 2 (publisher-defined) and 3 (exact).
     */
    private static final String TYPE_UNDEFINED="undefined";
    private static final String TYPE_EXACT="exact";
    private static final String TYPE_ESTIMATED="estimated";
    private static final String TYPE_DEFINED="publisher_defined";

    private void log(String msg) {
    }

    /**
     * Mutable carrier for one impression; its fields are package-private and the report methods
     * read them directly, so any setter left uncalled reports the default shown here.
     */
    public static class AdPurchaseInfo{
        double revenue;
        int platId;
        String adzCode;
        String className;
        /**
         * Text precision used by the IRS, Tradplus and MAX paths, while the int precisionType
         * below is used by the AdMob and Adv paths.
         */
        String precisionTypeStr;
        int precisionType;
        /**
         * Sent as is under is_invalid_revenue; no method uses it to block or zero the revenue.
         */
        boolean invalidRevenue = false;
        /**
         * Only reportMaxAppPurchase puts this into the event, so -1 shows up there when no show
         * type was set.
         */
        int showType = -1;
        /**
         * Only reportAdvAppPurchaseIfCan reports this rate.
         */
        double rate;
        int setId = 0;
        int flowGroupId = 0;
        int rotaId = 0;
        String creativeId = "";
        String creativeIdPrimary = "";
        /**
         * -1 leaves int_video out of the event; 1 also adds special_video_price from
         * AdConfigManager; any other value adds only int_video.
         */
        int intVideo = -1;

        private double second_price_max = 0;
        private double second_price_backup = 0;

        /**
         * Leaves intVideo at -1, so events built from this constructor carry no int_video key.
         */
        public AdPurchaseInfo(double revenue, int platId, String adzCode, String className) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }

        public AdPurchaseInfo(double revenue, int platId, String adzCode, String className,int intVideo) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
            this.intVideo = intVideo;
        }

        public boolean isInvalidRevenue() {
            return invalidRevenue;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            this.invalidRevenue = invalidRevenue;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType=precisionType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr=precisionTypeStr;
        }

        public void setRate(double rate){
            this.rate = rate;
        }

        /**
         * Until this is called, all three rotation ids are reported as 0.
         */
        public void setRotaMessage(int setId,int flowGroupId,int rotaId){
            this.setId=setId;
            this.flowGroupId=flowGroupId;
            this.rotaId=rotaId;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setSecond_price_max(double prise) {
            this.second_price_max = prise;
        }

        public void setSecond_price_backup(double prise) {
            this.second_price_backup = prise;
        }
    }


    /**
     * Lazily creates one shared reporter under a class lock; the constructor is public, so callers
     * can still create separate instances.
     */
    public static AdRevenueReporter getInstance() {
        if (instance == null) {
            synchronized (AdRevenueReporter.class) {
                if (instance == null) {
                    instance = new AdRevenueReporter();
                }
            }
        }
        return instance;
    }

    static AdRevenueReporter instance;

    public AdRevenueReporter() {
    }

    /**
     * Decides whether AdMob revenue is accepted and reports it either way, returning the decision.
     * An empty sourceConfigs map accepts without any check; otherwise AdPlatformRules judges the
     * revenue against the platform resolved from the short class name. sourceConfigs must not be
     * null, since isEmpty is called on it.
     */
    public boolean canReportAdmobPurchase(AdPurchaseInfo adPurchaseInfo, HashMap<String, AdSourceConfig> sourceConfigs) {
        PurchaseLogger.getInstance().logEvent(adPurchaseInfo.revenue);
        // Keeps the last dot-separated segment, e.g. "a.b.AdmobAdapter" gives "AdmobAdapter"; a
        // name without dots is used whole.
        String[] strs = adPurchaseInfo.className.split("\\.");
        String className = strs[strs.length - 1];
        double revenue = adPurchaseInfo.revenue;
        boolean canReport;
        if(sourceConfigs.isEmpty()){
            canReport = true;
        }else {
            canReport = AdPlatformRules.canReportPurchase(adPurchaseInfo.revenue, AdPlatformRules.getAdzPlatByName(className), sourceConfigs);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_PLATID, adPurchaseInfo.platId);
        map.put(KEY_ADZCODE, adPurchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, className);

        map.put(KEY_PRECISION, adPurchaseInfo.precisionType);
        map.put(KEY_CREATIVEID, adPurchaseInfo.creativeId);
        map.put(KEY_CREATIVEID_THIRD, adPurchaseInfo.creativeIdPrimary);
        map.put(KEY_SETID, adPurchaseInfo.setId);
        map.put(KEY_FLOWGROUPID, adPurchaseInfo.flowGroupId);
        map.put(KEY_ROTAID, adPurchaseInfo.rotaId);
        // Game parameters go in after platId, adzCode and the other keys above, so a same-named
        // game parameter replaces them, while the two second-price keys put next win over any game
        // parameter.
        map.putAll(GameParamProvider.getInstance().getGameValueParam(adPurchaseInfo.adzCode));
        map.put(KEY_SECOND_PRICE_MAX,adPurchaseInfo.second_price_max);
        map.put(KEY_SECOND_PRICE_BACKUP,adPurchaseInfo.second_price_backup);
        // Accepted revenue goes to the tracker, the game and PurchaseReporter; rejected revenue
        // reaches only the statistics event, as 0 with the amount moved to outlier.
        if (canReport) {
            map.put(KEY_REVENUE, revenue);
            // The tracker takes a float, so the double revenue is narrowed here, while the event
            // map keeps the full double.
            AdsRevenueTracker.getInstance().reportAdsRevenue((float) revenue, adPurchaseInfo.platId, adPurchaseInfo.adzCode,
                    adPurchaseInfo.className,adPurchaseInfo.precisionType);
            GameRevenueReporter.getInstance().reportAdsRevenueToGame(adPurchaseInfo.adzCode, revenue);
            PurchaseReporter.getInstance().reportAdmobPurchase(revenue, adPurchaseInfo.adzCode);
        } else {
            map.put(KEY_REVENUE, 0);
            map.put(KEY_OUTLIER,revenue);
        }
        map.put(KEY_IS_INVALID_REVENUE, adPurchaseInfo.invalidRevenue);
        // video_name is added only when StatisticFilter holds a non-empty name and the placement
        // is a video promotion position.
        String video_name = StatisticFilter.getInstance().getVideoName();
        if (!TextUtils.isEmpty(video_name)
                && PlatformUtils.isVideoPromotionPosition(adPurchaseInfo.adzCode)) {
            map.put("video_name", video_name);
        }
        if (adPurchaseInfo.intVideo != -1) {
            map.put(KEY_INT_TO_VIDEO, adPurchaseInfo.intVideo);
        }
        if (adPurchaseInfo.intVideo == 1) {
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, AdConfigManager.getInstance().getVideoBestPrice());
        }
        StatisticHelper.onNewEvent(EVENT_ID, map, new int[]{1});
        // Returns the same decision that gated the tracker calls, so the caller can act on it.
        return canReport;
    }

    /**
     * Caller-gated report with no class name in the event and "" passed to the tracker as the
     * class name. It adds the rate and a fixed "USD" currency, and unlike the AdMob and MAX paths
     * it makes no PurchaseReporter call.
     */
    public void reportAdvAppPurchaseIfCan(AdPurchaseInfo adPurchaseInfo, boolean canReport) {
        PurchaseLogger.getInstance().logEvent(adPurchaseInfo.revenue);
        int precision = adPurchaseInfo.precisionType;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_PLATID, adPurchaseInfo.platId);
        map.put(KEY_ADZCODE, adPurchaseInfo.adzCode);
        map.put(KEY_PRECISION, precision);
        map.put(KEY_CREATIVEID, adPurchaseInfo.creativeId);
        map.put(KEY_CREATIVEID_THIRD, adPurchaseInfo.creativeIdPrimary);

        map.put(KEY_SETID, adPurchaseInfo.setId);
        map.put(KEY_FLOWGROUPID, adPurchaseInfo.flowGroupId);
        map.put(KEY_ROTAID, adPurchaseInfo.rotaId);
        map.put(KEY_SECOND_PRICE_MAX,adPurchaseInfo.second_price_max);
        map.put(KEY_SECOND_PRICE_BACKUP,adPurchaseInfo.second_price_backup);
        map.put("rate", adPurchaseInfo.rate);
        map.put("currency", "USD");
        // Merged after rate and currency, so same-named game parameters replace those two values.
        map.putAll(GameParamProvider.getInstance().getGameValueParam(adPurchaseInfo.adzCode));
        if (canReport) {
            map.put(KEY_REVENUE, adPurchaseInfo.revenue);
            AdsRevenueTracker.getInstance().reportAdsRevenue((float) adPurchaseInfo.revenue, adPurchaseInfo.platId, adPurchaseInfo.adzCode,
                    "",precision);
            GameRevenueReporter.getInstance().reportAdsRevenueToGame(adPurchaseInfo.adzCode, adPurchaseInfo.revenue);
        } else {
            map.put(KEY_REVENUE, 0);
            map.put(KEY_OUTLIER,adPurchaseInfo.revenue);
        }
        String video_name = StatisticFilter.getInstance().getVideoName();
        if (!TextUtils.isEmpty(video_name)
                && PlatformUtils.isVideoPromotionPosition(adPurchaseInfo.adzCode)) {
            map.put("video_name", video_name);
        }
        if (adPurchaseInfo.intVideo != -1) {
            map.put(KEY_INT_TO_VIDEO, adPurchaseInfo.intVideo);
        }
        if (adPurchaseInfo.intVideo == 1) {
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, AdConfigManager.getInstance().getVideoBestPrice());
        }
        // Platform 359 also reports the device's ringer mode and media volume
        if (PlatformUtils.getRealPlatId(adPurchaseInfo.platId) == 359) {
            map.put(KEY_RINGER_MODE, DevicesUtils.getRingerMode());
            map.put(KEY_MEDIA_VOLUME, DevicesUtils.getMediaVolume());
        }
        // Put just before sending, so this flag wins over any game parameter of the same name.
        map.put(KEY_IS_INVALID_REVENUE, adPurchaseInfo.invalidRevenue);
        StatisticHelper.onNewEvent(EVENT_ID, map, new int[]{1});
    }
    /**
     * Reports unconditionally, with no outlier handling. "BID" maps to precision 3 and any other
     * label, e.g. "CPM", to 2. precisionTypeStr must be set first, because switching on a null
     * String throws NullPointerException.
     */
    public void reportIrsAppPurchase(AdPurchaseInfo adPurchaseInfo) {
        PurchaseLogger.getInstance().logEvent(adPurchaseInfo.revenue);
        double revenue = adPurchaseInfo.revenue;
        String type = adPurchaseInfo.precisionTypeStr;
        int precision;
        switch (type){
            case "BID":
                precision = 3;
                break;
            default:
                precision = 2;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_REVENUE, revenue);
        map.put(KEY_PLATID, adPurchaseInfo.platId);
        map.put(KEY_ADZCODE, adPurchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, adPurchaseInfo.className);
        map.put(KEY_PRECISION, precision);

        map.put(KEY_SETID, adPurchaseInfo.setId);
        map.put(KEY_FLOWGROUPID, adPurchaseInfo.flowGroupId);
        map.put(KEY_ROTAID, adPurchaseInfo.rotaId);
        map.put(KEY_SECOND_PRICE_MAX,adPurchaseInfo.second_price_max);
        map.put(KEY_SECOND_PRICE_BACKUP,adPurchaseInfo.second_price_backup);
        map.putAll(GameParamProvider.getInstance().getGameValueParam(adPurchaseInfo.adzCode));
        String video_name = StatisticFilter.getInstance().getVideoName();
        if (!TextUtils.isEmpty(video_name)
                && PlatformUtils.isVideoPromotionPosition(adPurchaseInfo.adzCode)) {
            map.put("video_name", video_name);
        }
        if (adPurchaseInfo.intVideo != -1) {
            map.put(KEY_INT_TO_VIDEO, adPurchaseInfo.intVideo);
        }
        if (adPurchaseInfo.intVideo == 1) {
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, AdConfigManager.getInstance().getVideoBestPrice());
        }
        map.put(KEY_IS_INVALID_REVENUE, adPurchaseInfo.invalidRevenue);
        // Here the event is posted before the tracker and game calls, and the event keeps the real
        // revenue, with no zeroing.
        StatisticHelper.onNewEvent(EVENT_ID, map, new int[]{1});
        AdsRevenueTracker.getInstance().reportAdsRevenue((float) revenue, adPurchaseInfo.platId, adPurchaseInfo.adzCode,
                adPurchaseInfo.className,precision);
        GameRevenueReporter.getInstance().reportAdsRevenueToGame(adPurchaseInfo.adzCode, revenue);
    }
    /**
     * Reports unconditionally with the shared label mapping; unknown labels fall through to 0 like
     * "undefined". Creative ids and video_name are not included in this event.
     */
    public void reportTradplusAppPurchase(AdPurchaseInfo adPurchaseInfo) {
        PurchaseLogger.getInstance().logEvent(adPurchaseInfo.revenue);
        double revenue = adPurchaseInfo.revenue;
        int precision;
        switch (adPurchaseInfo.precisionTypeStr){
            case TYPE_DEFINED:
                precision = 2;
                break;
            case TYPE_ESTIMATED:
                precision = 1;
                break;
            case TYPE_EXACT:
                precision = 3;
                break;
            case TYPE_UNDEFINED:
            default:
                precision = 0;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_REVENUE, revenue);
        map.put(KEY_PLATID, adPurchaseInfo.platId);
        map.put(KEY_ADZCODE, adPurchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, adPurchaseInfo.className);
        map.put(KEY_PRECISION, precision);
        // Set before the game parameters are merged, so a same-named game parameter replaces this
        // flag in this path.
        map.put(KEY_IS_INVALID_REVENUE, adPurchaseInfo.invalidRevenue);
        map.put(KEY_SETID, adPurchaseInfo.setId);
        map.put(KEY_FLOWGROUPID, adPurchaseInfo.flowGroupId);
        map.put(KEY_ROTAID, adPurchaseInfo.rotaId);
        map.put(KEY_SECOND_PRICE_MAX,adPurchaseInfo.second_price_max);
        map.put(KEY_SECOND_PRICE_BACKUP,adPurchaseInfo.second_price_backup);
        if (adPurchaseInfo.intVideo != -1) {
            map.put(KEY_INT_TO_VIDEO, adPurchaseInfo.intVideo);
        }
        if (adPurchaseInfo.intVideo == 1) {
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, AdConfigManager.getInstance().getVideoBestPrice());
        }
        // Merged last, so a game parameter sharing any key above, revenue included, replaces that
        // value in the event.
        map.putAll(GameParamProvider.getInstance().getGameValueParam(adPurchaseInfo.adzCode));
        StatisticHelper.onNewEvent(EVENT_ID, map, new int[]{1});
        AdsRevenueTracker.getInstance().reportAdsRevenue((float) revenue, adPurchaseInfo.platId, adPurchaseInfo.adzCode,
                adPurchaseInfo.className,precision);

        GameRevenueReporter.getInstance().reportAdsRevenueToGame(adPurchaseInfo.adzCode, revenue);
    }

    /**
     * Caller-gated MAX report using the same label mapping as Tradplus. It also reports show_type,
     * and accepted revenue additionally goes to PurchaseReporter.reportMaxPurchase.
     */
    public void reportMaxAppPurchase(AdPurchaseInfo adPurchaseInfo, boolean canReport) {
        PurchaseLogger.getInstance().logEvent(adPurchaseInfo.revenue);
        double revenue = adPurchaseInfo.revenue;
        int precision;
        switch (adPurchaseInfo.precisionTypeStr){
            case TYPE_DEFINED:
                precision = 2;
                break;
            case TYPE_ESTIMATED:
                precision = 1;
                break;
            case TYPE_EXACT:
                precision = 3;
                break;
            case TYPE_UNDEFINED:
            default:
                precision = 0;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // This initial revenue value is always replaced by the branch below: it becomes revenue when
        // accepted, or 0 when rejected.
        map.put(KEY_REVENUE, revenue);
        map.put(KEY_PLATID, adPurchaseInfo.platId);
        map.put(KEY_ADZCODE, adPurchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, adPurchaseInfo.className);
        map.put(KEY_CREATIVEID, adPurchaseInfo.creativeId);
        map.put(KEY_CREATIVEID_THIRD, adPurchaseInfo.creativeIdPrimary);
        map.put(KEY_PRECISION, precision);
        map.put(KEY_SETID, adPurchaseInfo.setId);
        map.put(KEY_FLOWGROUPID, adPurchaseInfo.flowGroupId);
        map.put(KEY_ROTAID, adPurchaseInfo.rotaId);
        map.put(KEY_SHOW_TYPE,adPurchaseInfo.showType);
        map.put(KEY_SECOND_PRICE_MAX,adPurchaseInfo.second_price_max);
        map.put(KEY_SECOND_PRICE_BACKUP,adPurchaseInfo.second_price_backup);
        map.putAll(GameParamProvider.getInstance().getGameValueParam(adPurchaseInfo.adzCode));
        // Putting revenue after the game parameters makes this value win over any same-named game
        // parameter.
        if (canReport) {
            map.put(KEY_REVENUE, revenue);
            AdsRevenueTracker.getInstance().reportAdsRevenue((float) revenue, adPurchaseInfo.platId, adPurchaseInfo.adzCode,
                    adPurchaseInfo.className,precision);
            GameRevenueReporter.getInstance().reportAdsRevenueToGame(adPurchaseInfo.adzCode, revenue);
            PurchaseReporter.getInstance().reportMaxPurchase(revenue, adPurchaseInfo.adzCode);
        } else {
            map.put(KEY_REVENUE, 0);
            map.put(KEY_OUTLIER, revenue);
        }

        String video_name = StatisticFilter.getInstance().getVideoName();
        if (!TextUtils.isEmpty(video_name)
                && PlatformUtils.isVideoPromotionPosition(adPurchaseInfo.adzCode)) {
            map.put("video_name", video_name);
        }
        if (adPurchaseInfo.intVideo != -1) {
            map.put(KEY_INT_TO_VIDEO, adPurchaseInfo.intVideo);
        }
        if (adPurchaseInfo.intVideo == 1) {
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, AdConfigManager.getInstance().getVideoBestPrice());
        }

        map.put(KEY_IS_INVALID_REVENUE, adPurchaseInfo.invalidRevenue);
        StatisticHelper.onNewEvent(EVENT_ID, map, new int[]{1});
    }
}
