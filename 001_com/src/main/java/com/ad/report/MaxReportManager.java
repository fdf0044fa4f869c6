/*
 * Turns ad lifecycle callbacks (request, fill, failure, show, click, close, video completion,
 * price, bidding) into server report maps and statistics events, keyed by an ad unit id and an ad
 * type string. Each callback resolves an AdConfig2 through getChildConfig, and only the request
 * report (upType 1) reads fresh config from AdConfigManager and caches it, so a request must come
 * before any other report for the same id. Shared state links the calls: request timestamps give
 * fill and failure durations, show timestamps give close durations, two flags let one click and
 * one video completion through per show, saved bid prices join the next show report, and a
 * main-thread handler posts a show-timeout report unless the show arrives first. The
 * eight-argument reportSever builds and sends each server report, then forwards to adsOnNewEvent
 * for the matching statistics event.
 */
package com.ad.report;

import helpers.ClickLevelReporter;
import app.feature.helpers.StatisticFilter;
import app.feature.helpers.StatisticHelper;
import app.adnetwork.Defaults;
import crypto.StringCipher;
import adconfig.AdConfig2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticsUtils;
import com.jh.sdk.AdConfigManager;
import com.jh.sdk.GameParamProvider;
import com.jh.utils.AdPlatformRules;
import com.jh.utils.DeviceInfo;
import com.jh.utils.ErrorMessageHolder;
import com.jh.utils.LimitCounter;
import com.jh.utils.LogUtil;
import com.jh.view.ViewClickTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaxReportManager {

    /**
     * Set to true by every show report and cleared by the first click after it, so later clicks
     * are sent only as reClick=1 statistics events with no server report; it is one flag for all
     * ad units, not one per id.
     */
    private boolean canReportClick = false;
    /**
     * One-shot flag armed by every show and cleared by the first reportVideoCompleted call, so a
     * show yields at most one completion report.
     */
    private boolean canReportVideoCompleted = false;
    /**
     * Cap in seconds (300) for the fill and failure durations computed in reportSever.
     */
    private final double limitTime = 5 * 60;

    private static final String TAG = "MaxReportManager--";
    /**
     * Request start time in milliseconds per id, written by reportRequestAd and read, never
     * removed, by the failure and success reports to compute cost.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();
    /**
     * Maps the adz-code number used as the timeout message's what to the config waiting for its
     * show; entries are overwritten by later posts, not removed.
     */
    private Map<Integer, AdConfig2> mDisplayingConfig = new HashMap<>();

    /**
     * Concurrent map of bid prices per id, filled by saveBiddingPrice and merged into, then
     * removed by, the next show report for that id.
     */
    private Map<String, Map<String, String>> childWinPriceMaps = new ConcurrentHashMap<>();

    /**
     * Config cache keyed by ad type and id joined with no separator, for example "inter" + "abc"
     * gives "interabc"; it is only written on request reports.
     */
    private Map<String, AdConfig2> localChildConfig = new HashMap<>();

    /**
     * Start time in epoch seconds and id of the latest video show, under the keys "videoShowTime"
     * and "idValue"; cleared when the video closes.
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<>();

    /**
     * Same layout as videoShowTimeMap, for the latest interstitial show, under "interShowTime" and
     * "idValue".
     */
    private HashMap<String, String> interShowTimeMap = new HashMap<>();
    private static final int[] ads_clcik_nums = {};
    /**
     * Parallel to ads_clcik_nums: when a counter equals the threshold at index i, the level at
     * index i of this array is reported.
     */
    private static final int[] ads_clcik_levels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private ShowTimeoutHandler mShowTimeoutHandler;

    private HashMap<String, String> creativeIdMap = new HashMap<>();

    private static volatile MaxReportManager instance;

    /**
     * Double-checked locking; the volatile field makes sure a thread that skips the lock sees a
     * fully built instance.
     */
    public static MaxReportManager getInstance() {
        if (null == instance) {
            synchronized (MaxReportManager.class) {
                if (null == instance) {
                    instance = new MaxReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * The handler is bound to the main looper, so timeouts fire on the main thread whatever thread
     * posted them.
     */
    private MaxReportManager() {
        mShowTimeoutHandler = new ShowTimeoutHandler();
    }

    /**
     * Cancels a pending show timeout for this adz-code number; the show report calls it so a
     * delivered show suppresses the timeout.
     */
    public void removeShowTimeOut(int what) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(what);
        }
    }

    /**
     * Message what carries the adz-code number; on delivery the waiting config is looked up in
     * mDisplayingConfig and, if found, a timeout statistics event and a server upType 24 report
     * are sent.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message mag) {
            super.handleMessage(mag);
            notifyShowTimeout(mDisplayingConfig.get(mag.what));
        }

        private void notifyShowTimeout(AdConfig2 config2) {
            if (config2 != null) {
                adsOnNewEvent(Defaults.showTimeoutType, config2, "", false);
                reportShowTimeOut(config2);
            }
        }
    }

    /**
     * Sends the server timeout report as upType 24, rewriting the scene code when an interstitial
     * is being shown as a video.
     */
    private void reportShowTimeOut(AdConfig2 childConfig) {
        HashMap<String, Object> map = getReportMap(childConfig, 24);
        if (isIntToVideo(childConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(map, 24);
        }
        GameParamProvider.getInstance().reportEventSever(map);
    }

    /**
     * Removes all spaces from the id first, so "ab c" and "abc" hit the same entry. With isSdk the
     * manager is asked by group and id, falling back to maxChildConfigs, and the result, even
     * null, is cached under groupName + id; without isSdk only that cache is read, so an id never
     * requested gives null.
     */
    private AdConfig2 getChildConfig(String groupName, String id, boolean isSdk) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        id = id.replaceAll(" ", "");

        if (isSdk) {
            AdConfig2 config2 = AdConfigManager.getInstance().getChildConfig(groupName, id);
            if (config2 == null) {
                config2 = AdConfigManager.getInstance().maxChildConfigs.get(id);
            }
            localChildConfig.put(groupName + id, config2);
            return config2;
        } else {
            return localChildConfig.get(groupName + id);
        }
    }

    /**
     * Looks up the config directly in AdConfigManager rather than the cache, and sends the upType
     * 17 bidding map only when canReportUnionInfo allows it.
     */
    public void reportBiddingRequest(String idValue, String adsType) {
        if (TextUtils.isEmpty(idValue)) {
            return;
        }
        idValue = idValue.replaceAll(" ", "");
        AdConfig2 childConfig = AdConfigManager.getInstance().getChildConfig(adsType, idValue);
        if (childConfig == null) {
            return;
        }
        boolean apiMedBid = canReportUnionInfo(childConfig);
        if (apiMedBid) {
            HashMap<String, Object> map = getUnionBidReportMap(childConfig, adsType);
            GameParamProvider.getInstance().reportEventSever(map);
        }
    }


    /**
     * True when adzType is nonzero and the parent platform id's decimal text does not start with
     * "859"; for example pPlatId 85901 gives false, while 70001 with adzType 1 gives true.
     */
    private boolean canReportUnionInfo(AdConfig2 childConfig) {
        String platfId = String.valueOf(childConfig.pPlatId);
        return childConfig.adzType != 0 && !platfId.startsWith("859");
    }

    //请求广告
    public void reportRequestAd(String idValue, String adsType) {
        //store request time
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        // upType 1 is the one report type that refreshes the cached config, which every later
        // report for this id depends on.
        reportSever(idValue, 1, adsType);
    }

    //请求广告失败
    public void reportRequestAdError(String idValue, int errorCode, String
            errorMsg, String adsType) {
        // Cost stays 0 when no request time was stored, and reportSever skips the duration fields
        // when cost is 0.
        long cost = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long time = admobChildRequestTimeConfig.get(idValue);
            cost = System.currentTimeMillis() - time;
        }

        // The server upType 23 report is off unless the online parameter REPORT_REQUEST_AD_FAIL
        // converts to true; the statistics error event below is gated on its own by
        // AdReportFilter.
        boolean canReport = ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);
        if (canReport) {
            reportSever(idValue, 23, cost, adsType);
        }
        if (!StatisticFilter.getInstance().AdReportFilter()) {
            return;
        }
        // Event type 6 selects the request-failure name in Defaults.eventNames.
        adsOnNewEventError(idValue, 6, errorCode, errorMsg, adsType);
    }

    //广告显示失败
    public void reportShowAdAdError(String idValue, int errorCode, String
            errorMsg, String adsType) {
        // Event type 7 selects the show-failure name in Defaults.eventNames; no server report is
        // sent for this case.
        adsOnNewEventError(idValue, 7, errorCode, errorMsg, adsType);
    }

    //请求广告成功
    public void reportRequestAdScucess(String idValue, String adsType) {
        // Cost is in milliseconds; reportSever turns it into seconds and caps it at limitTime.
        long cost = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long time = admobChildRequestTimeConfig.get(idValue);
            cost = System.currentTimeMillis() - time;
        }
        reportSever(idValue, 2, cost, adsType);
    }

    public void reportRequestAdScucess(String idValue, String creativeId, String adsType) {
        long cost = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long time = admobChildRequestTimeConfig.get(idValue);
            cost = System.currentTimeMillis() - time;
        }
        // Passing the creative id matters for API-platform banners, whose fill report stores it on
        // the config for the later show report.
        reportSever(idValue, 2, cost, null, 0, creativeId, adsType, false);
    }

    public void reportRequestAdSuccess(String idValue, String creativeId, String adsType, boolean canOnlineInstall) {
        long cost = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long time = admobChildRequestTimeConfig.get(idValue);
            cost = System.currentTimeMillis() - time;
        }
        reportSever(idValue, 2, cost, null, 0, creativeId, adsType, canOnlineInstall);
    }

    private void saveCreativeId(String idValue, String creativeId) {
        creativeIdMap.put(idValue, creativeId);
    }

    /**
     * Returns the creative id saved by the latest show report for this id, or null if there has
     * been no show.
     */
    public String getCreativeId(String idValue) {
        return creativeIdMap.get(idValue);
    }

    //展示广告
    public void reportShowAd(String idValue, String creativeId, String adsType) {
        // Both one-shot flags are armed before the report so the first click and completion after
        // this show are reported.
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, adsType);
        saveCreativeId(idValue, creativeId);
    }

    public void reportShowAd(String idValue, String creativeId, String adsType, boolean canOnlineInstall) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, 0, null, 0, creativeId, adsType, canOnlineInstall);
        saveCreativeId(idValue, creativeId);
    }

    //点击广告
    public void reportClickAd(String idValue, String creativeId, String adsType) {
        // A click after the first one for this show only sends a statistics click with reClick 1,
        // using the cached config.
        if (!canReportClick) {
            //重复点击只上报点击事件，reClick 为 1
            AdConfig2 childConfig = getChildConfig(adsType, idValue, false);
            if (childConfig == null) {
                return;
            }
            adsOnClickNewEvent(childConfig, creativeId, 1, false);
            return;
        }
        // The flag is cleared before reporting, so a quick second click takes the reClick branch.
        canReportClick = false;
        reportSever(idValue, 4, creativeId, adsType);
    }

    public void reportClickAd(String idValue, String creativeId, String adsType, boolean canOnlineInstall) {
        if (!canReportClick) {
            AdConfig2 childConfig = getChildConfig(adsType, idValue, false);
            if (childConfig == null) {
                return;
            }
            adsOnClickNewEvent(childConfig, creativeId, 1, canOnlineInstall);
            return;
        }
        canReportClick = false;
        reportSever(idValue, 4, 0, null, 0, creativeId, adsType, canOnlineInstall);
    }

    //广告关闭
    public void reportCloseAd(String idValue, String adsType) {
        // adzType 2 emits insert_close only for codes starting with "SPLASH2"; adzType 1 records
        // the play time and then either counts as a video completion, when shown as video, or
        // emits insert_close; adzType 4 only records the play time.
        AdConfig2 childConfig = getChildConfig(adsType, idValue, false);
        if (childConfig == null) {
            return;
        }
        if (childConfig.adzType == 2) {
            if (!TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith("SPLASH2")) {
                adsOnInsertCloseNewEvent(childConfig);
            }
        } else if (childConfig.adzType == 1) {//--1为插屏
            reportInterCloseTime(childConfig, idValue);
            if (isIntToVideo(childConfig)) {
                reportVideoCompleted(idValue, adsType);
            } else {
                adsOnInsertCloseNewEvent(childConfig);
            }
        } else if (childConfig.adzType == 4) {//--4为视频
            reportVideoCloseTime(childConfig, idValue);
        }
    }

    /**
     * Play time is reported only when the stored interstitial id equals the closing id; otherwise
     * the stored state is cleared and nothing is sent. For example a show stored at 1000 s and a
     * close at 1045 s gives 45.
     */
    private void reportInterCloseTime(AdConfig2 childConfig, String idValue) {
        String interShowId = "";
        if (interShowTimeMap.containsKey("idValue")) {
            interShowId = interShowTimeMap.get("idValue");
        }
        if (TextUtils.isEmpty(interShowId) || !TextUtils.equals(interShowId, idValue)) {
            interShowTimeMap.clear();
            return;
        }

        // -1 marks a missing show time, which reportPlayTime drops.
        long intervalSeconds = -1;
        if (interShowTimeMap.containsKey("interShowTime")) {
            long showTime = System.currentTimeMillis() / 1000 - ConvertUtils.ObjectToLongDef(interShowTimeMap.get("interShowTime"), 0);
            intervalSeconds = showTime;
            interShowTimeMap.clear();
        }
        reportPlayTime(childConfig, intervalSeconds);
    }

    /**
     * Same as reportInterCloseTime but reads the video show slot set by the video show report.
     */
    private void reportVideoCloseTime(AdConfig2 childConfig, String idValue) {
        String videoShowId = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            videoShowId = videoShowTimeMap.get("idValue");
        }
        if (TextUtils.isEmpty(videoShowId) || !TextUtils.equals(videoShowId, idValue)) {
            videoShowTimeMap.clear();
            return;
        }

        long intervalSeconds = -1;
        if (videoShowTimeMap.containsKey("videoShowTime")) {
            long showTime = System.currentTimeMillis() / 1000 - ConvertUtils.ObjectToLongDef(videoShowTimeMap.get("videoShowTime"), 0);
            intervalSeconds = showTime;
            videoShowTimeMap.clear();
        }
        reportPlayTime(childConfig, intervalSeconds);
    }

    /**
     * Negative durations are dropped and larger ones capped at 3600 s, so 5000 becomes 3600; the
     * value is sent as itstCloseTime in an upType 13 report.
     */
    private void reportPlayTime(AdConfig2 childConfig, long intervalSeconds) {
        if (intervalSeconds < 0) {
            return;
        }
        if (intervalSeconds > 60 * 60) {
            intervalSeconds = 60 * 60;
        }
        HashMap<String, Object> map = getReportMap(childConfig, 13);
        if (isIntToVideo(childConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(map, 13);
        }
        map.put("itstCloseTime", intervalSeconds);

        GameParamProvider.getInstance().reportEventSever(map);
    }

    //获取广告价格
    public void reportPrice(String idValue, String showPrice, String adsType) {
        // Uses upType 22 with priceType 1; reportSever adds the price fields only when the price
        // text is non-empty, priceType is nonzero and upType is 22.
        reportSever(idValue, 22, showPrice, 1, adsType);
    }

    /**
     * Schedules a show timeout keyed by the adz-code number, only for numbers above 0 and only if
     * the config is cached from a request; the delay comes from AdPlatformRules.getShowOutTime,
     * and a show report for the same code cancels it.
     */
    public void postShowTimeOut(String idValue, String adsType) {
        AdConfig2 config2 = getChildConfig(adsType, idValue, false);
        if (config2 == null) {
            return;
        }
        int what = AdPlatformRules.getInstance().getAdzCodeNum(config2.adzCode);
        if (what > 0 && mShowTimeoutHandler != null) {
            mDisplayingConfig.put(what, config2);
            mShowTimeoutHandler.sendEmptyMessageDelayed(what, AdPlatformRules.getInstance().getShowOutTime(config2.showTimeOut));
        }
    }

    /**
     * Stores prices as strings under winPrice, losePrice and losePlat, replacing any earlier entry
     * for this id until the next show report consumes it.
     */
    public void saveBiddingPrice(String idValue, double winPrice, double losePrice, int losePlat) {
        if (TextUtils.isEmpty(idValue)) {
            return;
        }
        Map<String, String> priceMap = new HashMap<>(3);
        String winPriceString = String.format(Locale.US, "", winPrice);
        String losePriceString = String.format(Locale.US, "", losePrice);
        String losePlatString = String.valueOf(losePlat);
        priceMap.put("winPrice", winPriceString);
        priceMap.put("losePrice", losePriceString);
        priceMap.put("losePlat", losePlatString);
        childWinPriceMaps.put(idValue, priceMap);
    }

    /**
     * These overloads all funnel into the eight-argument reportSever, filling in zero cost, no
     * price, priceType 0, an empty creative id and false for canOnlineInstall where not given.
     */
    private void reportSever(String idValue, int upType, String adsType) {
        reportSever(idValue, upType, 0, adsType);
    }

    private void reportSever(String idValue, int upType, String creativeId, String
            adsType) {
        reportSever(idValue, upType, 0, null, 0, creativeId, adsType, false);
    }

    private void reportSever(String idValue, int upType, final double cost, String adsType) {
        reportSever(idValue, upType, cost, null, 0, "", adsType, false);
    }

    private void reportSever(String idValue, int upType, String showPrice, int priceType, String
            adsType) {
        reportSever(idValue, upType, 0, showPrice, priceType, "", adsType, false);
    }


    /**
     * upType 16; only the first call after a show passes. reportCloseAd uses the two-argument
     * overload for interstitials shown as video.
     */
    public void reportVideoCompleted(String idValue, String creativeId, String adsType) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0, null, 0, creativeId, adsType, false);
    }

    public void reportVideoCompleted(String idValue, String adsType) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, adsType);
    }

    private void reportSever(String idValue, int upType, final double cost, String
            showPrice, int priceType, String creativeId, String adsType, boolean canOnlineInstall) {
        AdConfig2 childConfig = null;
        // Only a request report (upType 1) reads fresh config and refreshes the cache; every other
        // type uses the cached entry and stops here if there is none.
        childConfig = getChildConfig(adsType, idValue, upType == 1);
        if (childConfig == null) {
            log("childConfig null idValue " + idValue);
            return;
        }
        // For API-platform banners, the fill report's creative id and install flag are stored on
        // the config, so the show report below can reuse them when its caller does not pass them.
        if (upType == 2 && childConfig.adzType == 0 && isApiAdsPlat(childConfig.platformId)) {
            childConfig.apiCreativeId = creativeId;
            childConfig.canOnlineInstall = canOnlineInstall;
        }
        if (upType == 3 && childConfig.adzType == 0 && isApiAdsPlat(childConfig.platformId)) {
            creativeId = childConfig.apiCreativeId;
            canOnlineInstall = childConfig.canOnlineInstall;
        }

        // A show from these platform ids sets a persistent flag in shared preferences.
        if (upType == 3 && isUnityPlat(childConfig.platformId)) {
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
        }

        HashMap<String, Object> map = getReportMap(childConfig, upType);

        // Banner clicks carry the last click position tracked by ViewClickTracker.
        if (upType == 4 && childConfig.adzType == 0) {//----link pos modify
            map.put("pos", ViewClickTracker.lastClickPosition);
        }

        if (!TextUtils.isEmpty(showPrice) && priceType != 0 && upType == 22) {//-------------------价格
            map.put("showPrice", ConvertUtils.ObjectToDouble(showPrice));
            map.put("priceType", priceType);
            map.putAll(GameParamProvider.getInstance().getGameValueParam(childConfig.adzCode));
        }

        // Cost goes from milliseconds to seconds, negatives become -1 and values above 300 become
        // 300; for example 2500 ms gives 2.5 and 400000 ms gives 300. It is sent as fillTime for
        // upType 2 and backTime for upType 23 only.
        if (cost != 0) {
            double showCost = cost / 1000;
            if (showCost < 0) {
                showCost = -1;
            }

            if (showCost > limitTime) {
                showCost = limitTime;
            }
            if (upType == 2) {
                String fillTime = String.format(Locale.US, "", showCost);
                map.put("fillTime", showCost);
            } else if (upType == 23) {
                String backTime = String.format(Locale.US, "", showCost);
                map.put("backTime", showCost);
            }
        }
        log(" upType : " + upType + "" + childConfig.adzType + " idValue : " + idValue + " platformId:" + childConfig.platformId + "" + childConfig.pPlatId + "" + childConfig.adzId);
        // A show adds the game value parameters for its adz code, while clicks and completions add
        // the general game parameters.
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3) {
                map.putAll(GameParamProvider.getInstance().getGameValueParam(childConfig.adzCode));
            } else {
                map.putAll(GameParamProvider.getInstance().getGameParam());
            }
        }
        // One slot is shared by all video ads, so a newer video show replaces the earlier start
        // time and id.
        if (upType == 3 && (4 == childConfig.adzType)) {//展示--------------------------视频的展示时间
            log("");
            videoShowTimeMap.clear();
            videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
            videoShowTimeMap.put("idValue", idValue);
        }
        if (upType == 3 && (1 == childConfig.adzType)) {//插屏开屏展示--------------------------插屏开屏的展示时间
            log("");
            interShowTimeMap.clear();
            interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
            interShowTimeMap.put("idValue", idValue);
        }
        // A show cancels its pending timeout and merges any saved bid prices once, removing them
        // so they are not sent again.
        if (upType == 3) {
            int presentNum = AdPlatformRules.getInstance().getAdzCodeNum(childConfig.adzCode);
            removeShowTimeOut(presentNum);
            Map<String, String> childWinPriceMap = childWinPriceMaps.get(idValue);
            if (childWinPriceMap != null) {
                map.putAll(childWinPriceMap);
                childWinPriceMaps.remove(idValue);
            }
        }

        if (!TextUtils.isEmpty(creativeId) && isApiAdsPlat(childConfig.platformId)) {
            map.put("creative_id", creativeId);
        }

        // An interstitial shown as video gets its scene code rewritten for this upType.
        if (isIntToVideo(childConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(map, upType);
        }
        // Show reports go through the real-time path; all other types use the normal reporting
        // path.
        if (upType == 3) {
            GameParamProvider.getInstance().reportEventSeverRealTime(map);
        } else {
            GameParamProvider.getInstance().reportEventSever(map);
        }

        // The statistics event type is upType minus one, so show 3 gives 2 and click 4 gives 3,
        // while completion 16 maps to 5, the close branch; other types only produce an event if
        // the value equals 2, 3, 5 or Defaults.showTimeoutType.
        if (upType == 16) {
            adsOnNewEvent(5, childConfig, "", canOnlineInstall);
        } else {
            adsOnNewEvent(upType - 1, childConfig, creativeId, canOnlineInstall);
        }
        // Persistent counters of interstitial shows, interstitial clicks and video completions
        // feed the level events in handleAdsLevel.
        if (upType == 3 && childConfig.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_show_level");
        } else if (upType == 4 && childConfig.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_click_level");
        } else if (upType == 16 && childConfig.adzType == 4) {
            handleAdsLevel(UserApp.curApp(), "video_click_level");
        }

        // For adzUnionType 3 with a timesLimit other than "0,0,0,0", request, fill, show and click
        // are counted under adzType_adzId_all_(upType-1); for example adzType 1, adzId 77 and a
        // show give "1_77_all_2".
        if (childConfig.adzUnionType == 3) {
            if (childConfig.timesLimit != null && !TextUtils.equals(childConfig.timesLimit, "0,0,0,0")) {
                if (upType == 1 || upType == 2 || upType == 3 || upType == 4) {
                    LimitCounter.getInstance().setNumCount(childConfig.adzType + "_" + childConfig.adzId + "_all_" + (upType - 1));
                }
            }
        }
    }

    /**
     * Increments the persistent counter for the key, then compares the new count with each
     * threshold in ads_clcik_nums and reports the level at the first matching index only.
     */
    private void handleAdsLevel(Context appContext, String key) {
        int count = UserApp.curApp().getSharePrefParamIntValue(key, 0);
        count++;
        UserApp.curApp().setSharePrefParamIntValue(key, count);
        int length = ads_clcik_nums.length;
        for (int i = 0; i < length; i++) {
            if (count == ads_clcik_nums[i]) {
                onEventByAdsClickNum(appContext, key, ads_clcik_levels[i]);
                break;
            }
        }
    }

    /**
     * Each level event is sent both to ClickLevelReporter and to StatisticHelper with the level as
     * a parameter.
     */
    private void onEventByAdsClickNum(Context appContext, String event, int level) {
        ClickLevelReporter.onEventByAdsClickNum(appContext, event, level);
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        StatisticHelper.onNewEvent(event, params, new int[]{1, 4});
    }

    /**
     * Type 2 (show) sends a banner show only for the API platform when the online parameter is
     * "1", an insert_show for interstitials or codes starting with "SPLASH2", and a general show
     * event otherwise; type 5 or the timeout type sends a base event named by Defaults.eventNames;
     * type 3 sends a click with reClick 0.
     */
    public void adsOnNewEvent(int eventType, AdConfig2 config, final String creativeId, final boolean api) {
        HashMap<String, Object> params;
        if (eventType == 2) {
            if (config.adzType == 0) {
                String apiClick = "0";
                boolean supportShow = isApiAdsPlat(config.platformId);
                if (supportShow) {
                    apiClick = DeviceInfo.getOnlineParamsFormLaunch("can_report_api_banner_ad_show");
                }

                if (supportShow && !TextUtils.isEmpty(apiClick) && TextUtils.equals(apiClick, "1")) {
                    adsOnAdShowNewEvent(config, creativeId, api);
                }
            } else {
                //这里是插屏广告的展示事件
                if (config.adzType == 1 || (!TextUtils.isEmpty(config.adzCode) && config.adzCode.startsWith("SPLASH2"))) {
                    adsOnInsertShowNewEvent(config, creativeId, api);
                } else {
                    adsOnAdShowNewEvent(config, creativeId, api);
                }
            }
        } else if (eventType == 5 || eventType == Defaults.showTimeoutType) {//---5是关闭，也包括展示超时
            params = createBaseNewEvent(config);

            params.put("", "max");

            // int_video is added only for the close event with adzUnionType 0, not for the timeout
            // event.
            if (eventType == 5 && config.adzUnionType == 0) {//-----------------------------视频流
                params.put("int_video", isIntToVideo(config) ? 1 : 0);
            }
            params.putAll(StatisticFilter.getInstance().getGameProperties());
            BaseActHelper.onNewEvent(Defaults.eventNames[eventType], params, new int[]{1, 4});
        } else if (eventType == 3) {//--3 是点击
            adsOnClickNewEvent(config, creativeId, 0, api);
        }
    }


    /**
     * reClick is 0 for the first click after a show and 1 for later ones; int_video is added for
     * interstitials shown as video or union type 0 with code "VIDEO", and the inline-install flag
     * only for the API platform when the channel check in DeviceInfo returns false.
     */
    private void adsOnClickNewEvent(AdConfig2 config, final String creativeId, int reClick, boolean api) {
        HashMap<String, Object> map = createBaseNewEvent(config);

        map.put("", "max");
        map.put("creative_id", creativeId);
        map.put("reClick", reClick);
        if (isIntToVideo(config) || (config.adzUnionType == 0
                && TextUtils.equals(config.adzCode, "VIDEO"))) {
            map.put("int_video", isIntToVideo(config) ? 1 : 0);
        }
        if (isApiAdsPlat(config.platformId) && !DeviceInfo.isAmazonChannel()) {
            map.put("utm_source_inline_install", api ? "1" : "0");
        }
        log(StringCipher.decrypt(new byte[]{}, new byte[]{}) + creativeId + " reClick（0 去重之后的点击，1 未去重部分点击）：" + reClick);
        map.putAll(GameParamProvider.getInstance().getGameValueParam(config.adzCode));
        BaseActHelper.onNewEvent(Defaults.eventNames[3], map, new int[]{1, 4});
    }

    /**
     * General show event; interstitials shown as video report type 4 instead of their own adzType,
     * matching the "VIDEO" code set by createBaseNewEvent.
     */
    private void adsOnAdShowNewEvent(AdConfig2 config, final String creativeId, boolean api) {
        HashMap<String, Object> map = createBaseNewEvent(config);
        map.put("", "max");
        map.put("creative_id", creativeId);
        if (config.adzUnionType == 0) {//-----------------------------视频流
            map.put("int_video", isIntToVideo(config) ? 1 : 0);
        }

        if (isApiAdsPlat(config.platformId) && !DeviceInfo.isAmazonChannel()) {
            map.put("utm_source_inline_install", api ? "1" : "0");
        }
        log(StringCipher.decrypt(new byte[]{}, new byte[]{}) + creativeId);
        map.put("", isIntToVideo(config) ? 4 : config.adzType);
        map.putAll(GameParamProvider.getInstance().getGameValueParam(config.adzCode));
        StatisticsUtils.onNewEvent(Defaults.eventNames[2], map, new int[]{1, 4});
    }

    /**
     * Builds the fields shared by all statistics events; the ad code goes through
     * getNewEventAdzCode, so an interstitial shown as video is reported as "VIDEO".
     */
    private HashMap<String, Object> createBaseNewEvent(AdConfig2 config) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", AdConfigManager.getInstance().appId);
        map.put("", config.adzId);
        map.put("platId", config.platformId);
        map.put("pplatid", config.pPlatId);
        map.put("", getNewEventAdzCode(config));
        map.put("setId", config.setId);
        map.put("flowGroupId", config.flowGroupId);
        map.put("rotaId", config.rotaId);
        return map;
    }

    private String getNewEventAdzCode(@NonNull AdConfig2 config) {
        String adzCode;
        if (isIntToVideo(config)) {
            adzCode = "VIDEO";
        } else {
            adzCode = config.adzCode;
        }
        return adzCode;
    }

    /**
     * True only for adzUnionType 0, with the manager's global switch on and a code exactly equal
     * to "INTERSTITAL" as spelled here.
     */
    private boolean isIntToVideo(AdConfig2 config) {
        return (config.adzUnionType == 0 && AdConfigManager.getInstance().isIntToVideo()
                && TextUtils.equals(config.adzCode, "INTERSTITAL"));
    }

    /**
     * mode_difficulty is added only when it is not -1, which getModeDifficulty returns when unset;
     * inter_name only when the manager holds a non-empty name.
     */
    private void adsOnInsertCloseNewEvent(AdConfig2 config) {
        HashMap<String, Object> map = createBaseNewEvent(config);
        //open ad ID
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            map.put("inter_name", AdConfigManager.getInstance().mInterName);
        }

        int modeDiff = StatisticFilter.getInstance().getModeDifficulty();
        if (modeDiff != -1) {
            map.put("mode_difficulty", modeDiff);
        }
        map.putAll(GameParamProvider.getInstance().getGameParam(config.adzCode));
        StatisticsUtils.onNewEvent("insert_close", map, new int[]{1, 4});
    }

    /**
     * An interstitial shown as video is handed to the general show event so it counts as a video
     * show rather than insert_show.
     */
    private void adsOnInsertShowNewEvent(AdConfig2 config2, final String creativeId, final boolean api) {// 插屏 开屏 展示
        HashMap<String, Object> map;
        if (isIntToVideo(config2)) {
            log(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            adsOnAdShowNewEvent(config2, creativeId, api);
            return;
        } else {
            map = createBaseNewEvent(config2);
        }
        map.put("creative_id", creativeId);

        int modeDiff = StatisticFilter.getInstance().getModeDifficulty();
        if (modeDiff != -1) {
            map.put("mode_difficulty", modeDiff);
        }

        log("insert_show creativeId: " + creativeId);
        //ads open ad ID
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            map.put("inter_name", AdConfigManager.getInstance().mInterName);
        }

        if (isApiAdsPlat(config2.platformId) && !DeviceInfo.isAmazonChannel()) {
            map.put("utm_source_inline_install", api ? "1" : "0");
        }
        map.putAll(GameParamProvider.getInstance().getGameValueParam(config2.adzCode));
        StatisticsUtils.onNewEvent("insert_show", map, new int[]{1, 4});
    }


    /**
     * Builds the server payload shared by every upType report: config identifiers and reserved
     * fields, device memory, new-user flag, the held error message JSON, upType, isSubPlat 3, API
     * source data and the scene for the adz code.
     */
    private HashMap<String, Object> getReportMap(AdConfig2 config2, int upType) {
        HashMap<String, Object> localMap = new HashMap<>();
        localMap.put("", config2.adzType);
        localMap.put("platformId", config2.platformId);
        localMap.put("", config2.adzPlat);
        localMap.put("", config2.adzId);
        localMap.put("", config2.virId);

        localMap.put("setId", config2.setId);
        localMap.put("flowGroupId", config2.flowGroupId);
        localMap.put("rotaId", config2.rotaId);
        localMap.put("adzReserved", config2.adzReserved);
        localMap.put("setReserved", config2.setReserved);
        localMap.put("flowGroupReserved", config2.flowGroupReserved);
        localMap.put("rotaReserved", config2.rotaReserved);
        localMap.put("", 2.49);
        localMap.put("device_memory_size", DeviceInfo.getDevMemory());
        localMap.put("life_first", DeviceInfo.isNewUser());
        localMap.put("error_msg", ErrorMessageHolder.getInstance().getErrorMsgJson());

        localMap.put("upType", upType);
        localMap.put("isSubPlat", 3);

        localMap.put("", config2.pPlatId);
        DeviceInfo.putApiSourceMessage(localMap);
        localMap.put("scene", AdPlatformRules.getInstance().getSceneAdzCode(config2.adzCode));
        return localMap;
    }

    /**
     * Bidding payload: platformId carries the parent platform id, upType is fixed at 17 and
     * mediationType at 3, and the ad type is sent with a trailing comma.
     */
    private HashMap<String, Object> getUnionBidReportMap(AdConfig2 config2, String adsType) {
        HashMap<String, Object> localMap = new HashMap<>();
        localMap.put("", config2.adzType);
        localMap.put("platformId", config2.pPlatId);//use ppid
        localMap.put("", 41);
        localMap.put("", adsType + ",");
        localMap.put("", config2.adzId);
        localMap.put("setId", config2.setId);
        localMap.put("flowGroupId", config2.flowGroupId);
        localMap.put("rotaId", config2.rotaId);
        localMap.put("adzReserved", config2.adzReserved);
        localMap.put("setReserved", config2.setReserved);
        localMap.put("flowGroupReserved", config2.flowGroupReserved);
        localMap.put("rotaReserved", config2.rotaReserved);
        localMap.put("", 2.49);
        localMap.put("device_memory_size", DeviceInfo.getDevMemory());
        localMap.put("life_first", DeviceInfo.isNewUser());
        localMap.put("error_msg", ErrorMessageHolder.getInstance().getErrorMsgJson());

        localMap.put("upType", 17);
        localMap.put("mediationType", 3);
        DeviceInfo.putApiSourceMessage(localMap);
        localMap.put("scene", AdPlatformRules.getInstance().getSceneAdzCode(config2.adzCode));
        return localMap;
    }

    //上报错误信息
    public void adsOnNewEventError(String id, final int eventType, int errCode, String
            errMsg, final String adsType) {
        AdConfig2 config2 = getChildConfig(adsType, id, false);
        if (config2 == null) {
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent(config2);
        map.put("", "max");
        map.put("adzErrorCode", errCode);
        map.put("adzErrorMsg", errMsg);
        map.putAll(StatisticFilter.getInstance().getGameProperties());
        BaseActHelper.onNewEvent(Defaults.eventNames[eventType], map, new int[]{1, 4});
    }


    /**
     * Ids above 10000 are divided by 100 before matching, so 64201 becomes 642 and matches, as
     * does 24400 becoming 244.
     */
    private boolean isUnityPlat(int platformId) {
        if (platformId > 10000) {
            platformId = platformId / 100;
        }
        return platformId == 642 || platformId == 244;
    }

    /**
     * Same reduction as isUnityPlat; 52805 becomes 528 and matches, and 528 itself also matches.
     */
    private boolean isApiAdsPlat(int platformId) {
        if (platformId > 10000) {
            platformId = platformId / 100;
        }
        return platformId == 528;
    }

    /**
     * Debug logs are prefixed with TAG so this class's lines can be filtered.
     */
    private void log(String msg) {
        LogUtil.LogD(TAG + msg);
    }
}
