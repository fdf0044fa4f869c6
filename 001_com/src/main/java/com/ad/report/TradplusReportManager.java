/*
 * Turns ad lifecycle callbacks for child ad platforms into two kinds of report: server reports
 * built by getReportMap and sent through GameParamProvider, each tagged with an upType code, and
 * analytics events sent through StatisticsUtils or BaseActHelper. A request report must come
 * first, because it is the only call that resolves and caches the child AdConfig2; every later
 * callback looks that config up by parentPid and idValue and is dropped when it is missing. The
 * show report arms the one-shot click and completion flags, stores show times for later
 * close-duration reports, cancels the pending show timeout and attaches any saved bidding prices.
 * The full reportSever then sends analytics through adsOnNewEvent with upType minus one, and bumps
 * milestone and per-slot limit counters.
 */
package com.ad.report;

import app.feature.helpers.AppsFlyerHelper;
import app.feature.helpers.StatisticFilter;
import app.feature.helpers.StatisticHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.StatisticsUtils;
import com.jh.utils.LogUtil;
import com.jh.utils.DeviceInfo;
import com.jh.utils.AdPlatformRules;
import com.jh.utils.LimitCounter;

import app.adnetwork.Defaults;
import config.AdConfig2;
import crypto.StringDecryptor;
import com.jh.sdk.GameParamProvider;
import com.jh.sdk.AdConfigManager;
import com.jh.utils.ErrorMessageHolder;
import com.jh.view.ViewClickTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton whose maps carry state from one callback to the next for the same ad.
 */
public class TradplusReportManager {
    private static final String TAG = "TradplusReportManager--";
    private static volatile TradplusReportManager instance = null;

    /**
     * Child prices keyed by parentPid concatenated with idValue; saveChildPrice writes and
     * getChildPrice reads once and removes. A null parentPid becomes the text "null" in this key,
     * unlike the "" used by getChildConfig.
     */
    private HashMap<String, Double> priceMap;

    //点击一次上报一次，防止多次上报
    private boolean canReportClick = false;

    /**
     * Set by reportShowAd and cleared by the first reportVideoCompleted, so at most one completion
     * (upType 16) is sent per show, even when reportCloseAd also calls it for interstitials shown
     * as video.
     */
    private boolean canReportVideoCompleted = false;

    /**
     * Request start times in milliseconds keyed by idValue alone; they are read but never removed,
     * to time fills and request failures. An idValue with no entry gives 0, which reportSever
     * treats as no timing.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();

    /**
     * Holds at most the keys "videoShowTime" (in seconds) and "idValue" from the latest video
     * show; reportVideoCloseTime reads and clears it.
     */
    private HashMap<String, String> videoShowTimeMap; //用于存贮视频广告，上报一次
    /**
     * Same layout with "interShowTime" for the latest interstitial show; reportInterCloseTime
     * reads and clears it.
     */
    private HashMap<String, String> interShowTimeMap; //用于存贮插屏广告，上报一次
    /**
     * Latest creativeId per idValue from reportShowAd; later shows overwrite it and nothing
     * removes it.
     */
    private HashMap<String, String> creativeIdMap;
    /**
     * Maps the slot code number from AdPlatformRules to the config whose show timeout is pending;
     * the handler reads it by the message's what value. Entries are replaced per code, not
     * removed.
     */
    private Map<Integer, AdConfig2> mDisplayingConfig = new HashMap<>(); //当前显示的广告
    /**
     * Bidding result strings per idValue from saveBiddingPrice, merged into the next show report
     * for that idValue and then removed.
     */
    private Map<String, Map<String, String>> childWinPriceMaps = new ConcurrentHashMap<>();

    private TradplusReportManager() {
        priceMap = new HashMap<>();
        videoShowTimeMap = new HashMap<>();
        interShowTimeMap = new HashMap<>();
        creativeIdMap = new HashMap<>();
        // The handler is bound to the main looper, so timeout messages are handled on the main
        // thread for the whole life of the singleton.
        mShowTimeoutHandler = new ShowTimeoutHandler();
    }

    /**
     * Sends the generic show analytics event (Defaults.eventNames[2]). An interstitial played as
     * video is reported with adz_type 4 and, through createBaseNewEvent, adzCode VIDEO; int_video
     * is added only for union type 0 slots.
     */
    private void adsOnAdShowNewEvent(AdConfig2 adConfig, String creativeId) {
        HashMap<String, Object> properties = createBaseNewEvent(adConfig);
        properties.put("jhsdk", "tradplus");
        properties.put("creative_id", creativeId);
        if (adConfig.adzUnionType == 0) {
            properties.put("int_video", isIntToVideo(adConfig) ? 1 : 0);
        }
        log("app_ad_show creativeId: " + creativeId);
        int showAdzType = isIntToVideo(adConfig) ? 4 : adConfig.adzType;
        properties.put("adz_type", showAdzType);
        properties.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
        StatisticsUtils.onNewEvent(Defaults.eventNames[2], properties, new int[]{1, 4});
    }

    /**
     * Sends the click analytics event (Defaults.eventNames[3]). reClick is 0 for the first click
     * after a show, which goes through the server path, and 1 for repeated clicks that
     * reportClickAd reports only here. int_video is attached for interstitials played as video or
     * for union type 0 slots coded VIDEO.
     */
    private void adsOnClickNewEvent(AdConfig2 adConfig, String creativeId, int reClick) {
        HashMap<String, Object> properties = createBaseNewEvent(adConfig);
        properties.put("jhsdk", "tradplus");
        properties.put("creative_id", creativeId);
        properties.put("reClick", reClick);
        if (isIntToVideo(adConfig) ||
                adConfig.adzUnionType == 0 && TextUtils.equals(adConfig.adzCode, "VIDEO")) {
            properties.put("int_video", isIntToVideo(adConfig) ? 1 : 0);
        }
        log("app_ad_click creativeId: " + creativeId + " reClick（0 去重之后的点击，1 未去重部分点击）：" + reClick);
        properties.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
        BaseActHelper.onNewEvent(Defaults.eventNames[3], properties, new int[]{1, 4});
    }

    /**
     * Sends insert_close for interstitials and SPLASH2 splash slots; inter_name and
     * mode_difficulty are added only when set, that is non-empty and not -1.
     */
    private void adsOnInsertCloseNewEvent(AdConfig2 adConfig) {
        HashMap<String, Object> events = createBaseNewEvent(adConfig);
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            events.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            events.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        events.putAll(GameParamProvider.getInstance().getGameParam(adConfig.adzCode));
        StatisticsUtils.onNewEvent("insert_close", events, new int[]{1, 4});
    }

    /**
     * An interstitial played as video is reported as a generic ad show instead of insert_show, so
     * it is counted together with video shows.
     */
    private void adsOnInsertShowNewEvent(AdConfig2 adConfig, String creativeId) {
        if (isIntToVideo(adConfig)) {
            log(StringDecryptor.decrypt(new byte[]{49,43,17,54,44,12,55,14,49,60,61,55,120,44,42,45,61,120,57,60,43,23,54,17,54,43,61,42,44,11,48,55,47,22,61,47,29,46,61,54,44,120,-68,-32,-43,-68,-32,-46,-66,-46,-3,120,49,54,43,61,42,44,7,43,48,55,47,120,-68,-32,-46,-66,-46,-3,120,60,58,44,7,57,60,7,43,48,55,47},new byte[]{88}));
            adsOnAdShowNewEvent(adConfig, creativeId);
        } else {
            HashMap<String, Object> events = createBaseNewEvent(adConfig);
            events.put("creative_id", creativeId);
            if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
                events.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
            }
            log("insert_show creativeId: " + creativeId);
            if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
                events.put("inter_name", AdConfigManager.getInstance().mInterName);
            }
            events.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
            StatisticsUtils.onNewEvent("insert_show", events, new int[]{1, 4});
        }
    }

    /**
     * Fields common to every analytics event; adzCode goes through getNewEventAdzCode so
     * interstitials played as video appear as VIDEO.
     */
    private HashMap<String, Object> createBaseNewEvent(AdConfig2 adConfig) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("appId", AdConfigManager.getInstance().appId);
        events.put("adzId", adConfig.adzId);
        events.put("platId", adConfig.platformId);
        events.put("pplatid", adConfig.pPlatId);
        events.put("adzCode", getNewEventAdzCode(adConfig));
        events.put("setId", adConfig.setId);
        events.put("flowGroupId", adConfig.flowGroupId);
        events.put("rotaId", adConfig.rotaId);
        return events;
    }

    /**
     * Builds the server payload; upType names the lifecycle step, which the callers here use as 1
     * request, 2 fill, 3 show, 4 click, 13 close time, 16 completion, 22 price, 23 request failure
     * and 24 show timeout. Device memory, the new-user flag, the current error-message JSON and
     * the slot's scene code are read fresh on each call.
     */
    private HashMap<String, Object> getReportMap(AdConfig2 adConfig2, int upType) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("adzType", adConfig2.adzType);
        properties.put("platformId", adConfig2.platformId);
        properties.put("adzPlat", adConfig2.adzPlat);
        properties.put("adzId", adConfig2.adzId);
        properties.put("adIdVals", adConfig2.virId);
        properties.put("setId", adConfig2.setId);
        properties.put("flowGroupId", adConfig2.flowGroupId);
        properties.put("rotaId", adConfig2.rotaId);
        properties.put("adzReserved", adConfig2.adzReserved);
        properties.put("setReserved", adConfig2.setReserved);
        properties.put("flowGroupReserved", adConfig2.flowGroupReserved);
        properties.put("rotaReserved", adConfig2.rotaReserved);
        properties.put("sdkVer", 2.49);
        properties.put("device_memory_size", DeviceInfo.getDevMemory());
        properties.put("life_first", DeviceInfo.isNewUser());
        properties.put("error_msg", ErrorMessageHolder.getInstance().getErrorMsgJson());
        properties.put("upType", upType);
        properties.put("isSubPlat", 6);
        properties.put("pPlatId", adConfig2.pPlatId);
        // DeviceInfo adds its API source fields into this same map in place.
        DeviceInfo.putApiSourceMessage(properties);
        properties.put("scene", AdPlatformRules.getInstance().getSceneAdzCode(adConfig2.adzCode));
        return properties;
    }

    private String getNewEventAdzCode(@NonNull AdConfig2 adConfig) {
        if (isIntToVideo(adConfig)) {
            return "VIDEO";
        }
        return adConfig.adzCode;
    }

    /**
     * Counts each occurrence per event name in shared preferences and fires a level event only
     * when the new count exactly equals a milestone in ads_clcik_nums. For example the 5th count
     * matches index 2 and sends level 3; counts of 4 or 6 send nothing, and counts past 1000 never
     * report again.
     */
    private void handleAdsLevel(Context context, String eventName) {
        // The count is saved before the milestone check, so every call advances it even when
        // nothing is sent.
        int clickNums = UserApp.curApp().getSharePrefParamIntValue(eventName, 0) + 1;
        UserApp.curApp().setSharePrefParamIntValue(eventName, clickNums);
        int index = -1;
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            int nums = ads_clcik_nums[i];
            if (clickNums == nums) {
                index = i;
                break;
            }
        }
        // 只在达到指定次数时上报
        if (index < 0) {
            return;
        }
        onEventByAdsClickNum(context, eventName, ads_clcik_levels[index]);
    }

    /**
     * True only for union type 0 interstitials (adzCode spelled INTERSTITAL, as the code compares
     * it) while AdConfigManager has its interstitial-to-video switch on; such ads are reported as
     * video in several places.
     */
    private boolean isIntToVideo(AdConfig2  adConfig) {
        return adConfig.adzUnionType == 0 && AdConfigManager.getInstance().isIntToVideo()
                && TextUtils.equals(adConfig.adzCode, "INTERSTITAL");
    }

    private void log(String log) {
        LogUtil.LogD(TAG + log);
    }

    /**
     * Sends the milestone both to the attribution helper and as an analytics event that carries
     * the level.
     */
    private void onEventByAdsClickNum(Context context, String EventName, int level) {
        AppsFlyerHelper.onEventByAdsClickNum(context, EventName, level);
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("level", level);
        StatisticHelper.onNewEvent(EventName, parmas, new int[]{1, 4});
    }

    /**
     * Reports how long an interstitial stayed on screen, in whole seconds. The stored show is used
     * only if its idValue matches the closing ad; otherwise the stale entry is dropped and nothing
     * is sent. For example, a show stored at 1000 s and a close at 1045 s gives 45.
     */
    private void reportInterCloseTime(AdConfig2 adConfig, String idValue) {
        String interShowTimeIdValue = "";
        if (interShowTimeMap.containsKey("idValue")) {
            interShowTimeIdValue =  interShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(interShowTimeIdValue) && TextUtils.equals(interShowTimeIdValue, idValue)) {
            long intShowTime = -1;
            if (interShowTimeMap.containsKey("interShowTime")) {
                // Seconds, to match the value stored at show time in reportSever.
                long closeTime = System.currentTimeMillis()/1000;
                long showTime = ConvertUtils.ObjectToLongDef(interShowTimeMap.get("interShowTime"), 0);
                intShowTime = closeTime - showTime;
                // Clearing makes the duration report once per show; a second close for the same ad
                // finds no idValue and sends nothing.
                interShowTimeMap.clear();
            }
            reportPlayTime(adConfig, intShowTime);
        } else {
            interShowTimeMap.clear();
        }
    }

    /**
     * Negative durations, meaning no show time was found, are skipped and longer ones are capped
     * at one hour, so a 5000-second stay is sent as 3600 under upType 13.
     */
    private void reportPlayTime(AdConfig2 adConfig, long playTime) {
        if (playTime < 0) {
            return;
        }
        if (playTime > 3600) {
            playTime = 3600;
        }
        HashMap<String, Object> properties = getReportMap(adConfig, 13);
        if (isIntToVideo(adConfig)) {
            // For interstitials shown as video, AdPlatformRules rewrites the scene field of the
            // payload for this upType.
            AdPlatformRules.getInstance().updateSceneAdzCode(properties, 13);
        }
        properties.put("itstCloseTime", playTime);
        GameParamProvider.getInstance().reportEventSever(properties);
    }

    /**
     * The shorter overloads all funnel into the seven-argument reportSever and fill unused
     * arguments with 0, null or an empty string.
     */
    private void reportSever(String idValue, int upType, String parentPid) {
        reportSever(idValue, upType, 0, parentPid);
    }

    /**
     * Server report for a show that did not start in time (upType 24), sent from the timeout
     * handler.
     */
    private void reportShowTimeOut(AdConfig2 adConfig) {
        HashMap<String, Object> properties = getReportMap(adConfig, 24);
        if (isIntToVideo(adConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(properties, 24);
        }
        GameParamProvider.getInstance().reportEventSever(properties);
    }

    /**
     * Same matching and clearing as reportInterCloseTime, using the video show stored by a show
     * report with adzType 4.
     */
    private void reportVideoCloseTime(AdConfig2 adConfig, String idValue) {
        //处理视频上报时间的问题，只有视频开始后才能获取关闭时间的状态
        String videoShowTimeIdValue = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            videoShowTimeIdValue = videoShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(videoShowTimeIdValue) && TextUtils.equals(videoShowTimeIdValue, idValue)) {
            long videShowTime = -1;
            if (videoShowTimeMap.containsKey("videoShowTime")) {
                long closeTime = System.currentTimeMillis()/1000;
                long showTime = ConvertUtils.ObjectToLongDef(videoShowTimeMap.get("videoShowTime"), 0);
                videShowTime = closeTime - showTime;
                videoShowTimeMap.clear();
            }
            reportPlayTime(adConfig, videShowTime);
        } else {
            videoShowTimeMap.clear();
        }
    }

    private void saveCreativeId(String idValue, String creativeId) {
        creativeIdMap.put(idValue, creativeId);
    }

    /**
     * Routes an analytics event by type, which reportSever passes as upType minus one. Type 2 is a
     * show, split by adzType: 0 sends nothing, 1 is an interstitial, SPLASH2 slots are treated as
     * interstitials, and others are generic. Type 3 is a click with reClick 0. Type 5 or
     * Defaults.defaultValue sends Defaults.eventNames[type] with game properties, and any other
     * type sends nothing.
     */
    public void adsOnNewEvent(int type, AdConfig2 adConfig, String creativeId) {
        if (type == 2) {
            switch (adConfig.adzType) {
                case 0:
                    break;
                case 1:
                    adsOnInsertShowNewEvent(adConfig, creativeId);
                    break;
                default:
                    //特殊处理开屏
                    if (!TextUtils.isEmpty(adConfig.adzCode) && adConfig.adzCode.startsWith("SPLASH2")) {
                        adsOnInsertShowNewEvent(adConfig, creativeId);
                    } else {
                        adsOnAdShowNewEvent(adConfig, creativeId);
                    }
                    break;
            }
        } else if (type != 5 && type != Defaults.defaultValue) {
            if (type == 3) {
                adsOnClickNewEvent(adConfig, creativeId, 0);
            }
        } else {
            HashMap<String, Object> properties = createBaseNewEvent(adConfig);
            properties.put("jhsdk", "tradplus");
            // int_video is added only for the completion event of union type 0 slots, not for the
            // timeout event.
            if (type == 5 && adConfig.adzUnionType == 0) {
                properties.put("int_video", isIntToVideo(adConfig) ? 1 : 0);
            }
            properties.putAll(StatisticFilter.getInstance().getGameProperties());
            BaseActHelper.onNewEvent(Defaults.eventNames[type], properties, new int[]{1, 4});
        }
    }

    /**
     * Sends a failure analytics event (type 6 for a request, 7 for a show) with its code and
     * message. It needs the config cached by the request report, so errors for unknown ads are
     * dropped.
     */
    public void adsOnNewEventError(String idvalue, int type, int erroCode,
                                   String errMsg, String parentPid) {
        AdConfig2 childConfig = getChildConfig(parentPid, idvalue, false);
        if(childConfig == null) {
            return;
        }
        HashMap<String, Object> events = createBaseNewEvent(childConfig);
        events.put("jhsdk", "tradplus");
        events.put("adzErrorCode", erroCode);
        events.put("adzErrorMsg", errMsg);
        events.putAll(StatisticFilter.getInstance().getGameProperties());
        BaseActHelper.onNewEvent(Defaults.eventNames[type], events, new int[]{1, 4});
    }

    /**
     * Reads and removes the saved price, so a second call returns 0; 0 is also returned when no
     * price was saved.
     */
    public double getChildPrice(String idValue, String parentPid) {
        Double price = priceMap.get(parentPid + idValue);
        priceMap.remove(parentPid + idValue);
        return price == null ? 0 : price;
    }

    /**
     * Returns null when no show has been reported for this idValue.
     */
    public String getCreativeId(String idValue) {
        return creativeIdMap.get(idValue);
    }

    /**
     * Arms a show timeout for the slot: the config is stored under its code number and a delayed
     * message with that number as what is posted. Slots whose code number is 0 or less get no
     * timeout. A show report for the same slot removes the message if it arrives first.
     */
    public void postShowTimeOut(String idValue, String parentPid) {
        AdConfig2 adConfig = getChildConfig(parentPid, idValue, false);
        if(adConfig == null) {
            return;
        }
        int showAdsCode = AdPlatformRules.getInstance().getAdzCodeNum(adConfig.adzCode);
        if(showAdsCode > 0 && mShowTimeoutHandler != null) {
            mDisplayingConfig.put(showAdsCode, adConfig);
            // The delay comes from AdPlatformRules based on the config's showTimeOut. A second
            // post for the same code adds another message, and removeMessages clears all of them.
            mShowTimeoutHandler.sendEmptyMessageDelayed(showAdsCode, AdPlatformRules.getInstance().getShowOutTime(adConfig.showTimeOut));
        }
    }

    /**
     * Drops every pending timeout message whose what equals the code number.
     */
    public void removeShowTimeOut(int adzCodeNum) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(adzCodeNum);
        }
    }

    /**
     * Only the first click after a show reaches the server (upType 4), which then also sends the
     * click event with reClick 0. Later clicks, or clicks with no show, only send the analytics
     * click with reClick 1.
     */
    public void reportClickAd(String idValue, String creativeId, String parentPid) {
        if (!canReportClick) {
            AdConfig2 adConfig = getChildConfig(parentPid, idValue, false);
            if(adConfig == null) {
                return;
            }
            adsOnClickNewEvent(adConfig, creativeId, 1);
            return;
        }
        canReportClick = false;

        reportSever(idValue, 4, creativeId, parentPid);
    }

    /**
     * Close handling by adzType. Interstitials report their on-screen time and, when shown as
     * video, a completion instead of insert_close. adzType 2 slots whose code starts with SPLASH2
     * send insert_close, videos report their on-screen time, and other types do nothing.
     */
    public void reportCloseAd(String idValue, String parentPid) {
        AdConfig2 adConfig = getChildConfig(parentPid, idValue, false);
        if(adConfig == null) {
            return;
        }
        switch (adConfig.adzType) {
            case 0:
                break;
            case 1:
                //上报插屏播放时间
                reportInterCloseTime(adConfig, idValue);
                if (isIntToVideo(adConfig)) {
                    // Guarded by canReportVideoCompleted, so completion is sent at most once per
                    // show even if the SDK also reports it.
                    reportVideoCompleted(idValue, parentPid);
                    break;
                }
                adsOnInsertCloseNewEvent(adConfig);
                break;
            case 2:
                if (!TextUtils.isEmpty(adConfig.adzCode) && adConfig.adzCode.startsWith("SPLASH2")) {
                    adsOnInsertCloseNewEvent(adConfig);
                }
                break;
            case 3:
                break;
            case 4:
                reportVideoCloseTime(adConfig, idValue);
                break;
        }
    }

    /**
     * Price report (upType 22) with priceType 1; reportSever parses the string to a double and
     * sends it as showPrice.
     */
    public void reportPrice(String idValue, String price, String parentPid) {
        reportSever(idValue, 22, price, 1, parentPid);
    }

    /**
     * Must be called before any other report for this ad, because upType 1 is what resolves and
     * caches its config. The request time is stored here for fill and failure timing.
     */
    public void reportRequestAd(String idValue, String parentPid) {
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        reportSever(idValue, 1, parentPid);
    }

    /**
     * Failure time is the milliseconds since the matching request, or 0 if none was recorded. The
     * server report is gated by the online flag REPORT_REQUEST_AD_FAIL and the analytics error
     * event by StatisticFilter, and the two gates are independent.
     */
    public void reportRequestAdError(String idValue, int errCode, String errMsg, String parentPid) {
        long requestCastTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue)) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            requestCastTime = currentTime - requestTime;
        }

        if (ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            reportSever(idValue, 23, requestCastTime, parentPid);
        }
        if (!StatisticFilter.getInstance().AdReportFilter()) {
            return;
        }
        adsOnNewEventError(idValue, 6, errCode, errMsg, parentPid);
    }

    /**
     * Fill report (upType 2); reportSever turns the elapsed milliseconds into fillTime in seconds.
     */
    public void reportRequestAdScucess(String idValue, String parentPid) {
        long fillTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue)) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            fillTime = currentTime - requestTime;
        }
        reportSever(idValue, 2, fillTime, parentPid);
    }

    /**
     * Same timing as the two-argument form, but it also forwards creativeId to reportSever.
     */
    public void reportRequestAdScucess(String idValue, String creativeId, String parentPid) {
        long fillTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue)) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            fillTime = currentTime - requestTime;
        }
        reportSever(idValue, 2, fillTime, null, 0, creativeId, parentPid);
    }

    /**
     * Arms the one-shot click and completion flags before reporting, so they are set even if the
     * config lookup then fails; the creativeId is saved for getCreativeId.
     */
    public void reportShowAd(String idValue, String creativeId, String parentPid) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, parentPid);
        saveCreativeId(idValue, creativeId);
    }

    public void reportShowAdAdError(String idValue, int erroCode, String errMsg, String parentPid) {
        adsOnNewEventError(idValue, 7, erroCode, errMsg, parentPid);
    }

    /**
     * Reports completion (upType 16) at most once per show; reportSever then sends analytics type
     * 5 and, for videos, bumps the milestone counter.
     */
    public void reportVideoCompleted(String idValue, String parentPid) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, parentPid);
    }

    /**
     * The creativeId reaches the server path only; for upType 16, reportSever sends the analytics
     * event with an empty creativeId.
     */
    public void reportVideoCompleted(String idValue, String creativeId, String parentPid) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0, null, 0, creativeId, parentPid);
    }

    /**
     * 保存竞价的胜负价格
     *
     * @param winPrice  赢
     * @param losePrice 输价格
     */
    public void saveBiddingPrice(String idValue, double winPrice, double losePrice, int losePlat) {
        // Prices are stored as strings with eight decimals in US format, so 0.5 becomes
        // 0.50000000. They are keyed by idValue alone; an empty idValue stores nothing, and a
        // later save replaces an earlier one.
        if (!TextUtils.isEmpty(idValue)) {
            HashMap<String, String> res = new HashMap<>(3);
            String winPriceStr = String.format(Locale.US, "%.8f", winPrice);
            String losePriceStr = String.format(Locale.US, "%.8f", losePrice);
            String losePlatStr = String.valueOf(losePlat);
            res.put("winPrice", winPriceStr);
            res.put("losePrice", losePriceStr);
            res.put("losePlat", losePlatStr);
            childWinPriceMaps.put(idValue, res);
        }
    }

    public void saveChildPrice(String idValue, String parentPid, double price) {
        // Key is parentPid concatenated with idValue, matching getChildPrice.
        priceMap.put(parentPid + idValue, price);
    }

    private void reportSever(String idValue, int upType, double fillTime, String parentPid) {
        reportSever(idValue, upType, fillTime, null, 0, "", parentPid);
    }

    private void reportSever(String idValue, int upType, String creativeId, String parentPid) {
        reportSever(idValue, upType, 0, null, 0, creativeId, parentPid);
    }

    /**
     * The price overload leaves fillTime at 0, so no timing field is added.
     */
    private void reportSever(String idValue, int upType, String price, int priceType, String parentPid) {
        reportSever(idValue, upType, 0, price, priceType, "", parentPid);
    }

    /**
     * Only a request report (upType 1) resolves the config from AdConfigManager and caches it.
     * Every later report for the same parentPid + idValue reads that cache, so a fill, show, click or
     * close that arrives before its request is logged and dropped.
     */
    private void reportSever(String idValue, int upType, double fillTime, String price, int priceType, String creativeId, String parentPid) {
        // Only the request report may consult AdConfigManager; every other upType reads the cache.
        boolean isNeedServeId = (1 == upType);
        AdConfig2 adConfig2 = getChildConfig(parentPid, idValue, isNeedServeId);
        if (adConfig2 == null) {
            log("reportSever childConfig null idValue: " + idValue +" upType "+upType);
            return;
        }
        HashMap<String, Object> properties = getReportMap(adConfig2, upType);
        // Clicks on adzType 0 slots also carry the last tapped position from ViewClickTracker.
        if (upType == 4 && adConfig2.adzType == 0) {
            properties.put("pos", ViewClickTracker.lastClickPosition);
        }
        // showPrice is added only for price reports with a non-empty price and a non-zero
        // priceType; reportPrice always passes priceType 1.
        if (!TextUtils.isEmpty(price) && priceType != 0 && upType == 22) {
            double showPricef = ConvertUtils.ObjectToDouble(price);
            properties.put("showPrice", showPricef);
            properties.put("priceType", priceType);
            properties.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig2.adzCode));
        }

        // fillTime is in milliseconds, and exactly 0 means no timing, so nothing is added. A value
        // of 2500 gives 2.5 s, any negative value becomes -1, and anything above limitTime is cut
        // to 300 s. The result is stored as fillTime for fills and backTime for request failures,
        // and dropped for other upTypes.
        if (fillTime != 0) {
            double time = fillTime / 1000;
            if (time < 0) {
                time = -1;
            }
            //限制填充时间
            if (time > limitTime) {
                time = limitTime;
            }
            if (upType == 2) {
                properties.put("fillTime", time);
            } else if (upType == 23) {
                properties.put("backTime", time);
            }
        }
        log(" upType : " + upType + " adzType : " + adConfig2.adzType
                + " idValue : " + idValue + " platformId:" + adConfig2.platformId
                + " pPlatId " + adConfig2.pPlatId + " adzId : " + adConfig2.adzId);

        //展示、点击、激励完成 附加游戏参数
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3) {
                properties.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig2.adzCode));
            } else {
                properties.putAll(GameParamProvider.getInstance().getGameParam());
            }
        }
        // A show starts the on-screen timer for interstitials (adzType 1) and videos (adzType 4)
        // and replaces any earlier entry, so only the latest show of each kind can produce a
        // close-time report.
        if (upType == 3) {
            switch (adConfig2.adzType) {
                case 1:
                    log("Tradplus 子平台 存储插屏播放时间");
                    interShowTimeMap.clear();
                    interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis()/1000));
                    interShowTimeMap.put("idValue", idValue);
                    break;
                case 4:
                    log("Tradplus 子平台 存储视频播放时间 ");
                    videoShowTimeMap.clear();
                    videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis()/1000));
                    videoShowTimeMap.put("idValue", idValue);
                    break;
            }

            // The show arrived, so the pending timeout for this slot's code number is cancelled.
            removeShowTimeOut(AdPlatformRules.getInstance().getAdzCodeNum(adConfig2.adzCode));
            // Bidding prices are attached only once, to the first show report after
            // saveBiddingPrice.
            Map<String, String> winPiceMap = childWinPriceMaps.get(idValue);
            if(winPiceMap != null) {
                properties.putAll(winPiceMap);
                childWinPriceMaps.remove(idValue);
            }
        }
        // For interstitials shown as video, the scene field is rewritten for this upType before
        // sending.
        if (isIntToVideo(adConfig2)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(properties, upType);
        }
        // Shows are sent through the real-time path; every other upType uses the normal server
        // report.
        if (upType == 3) {
            GameParamProvider.getInstance().reportEventSeverRealTime(properties);
        } else {
            GameParamProvider.getInstance().reportEventSever(properties);
        }

        // Completion maps to analytics type 5 with an empty creativeId; every other upType becomes
        // upType minus one, so show 3 becomes 2 and click 4 becomes 3.
        if (upType == 16) {
            adsOnNewEvent(5, adConfig2, "");
        } else {
            adsOnNewEvent(upType - 1, adConfig2, creativeId);
        }
        // Milestone counters cover interstitial shows and clicks, and video completions, which are
        // stored under video_click_level.
        if (upType == 3 && adConfig2.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_show_level");
        } else if (upType == 4 && adConfig2.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_click_level");
        } else if (upType == 16 && adConfig2.adzType == 4) {
            handleAdsLevel(UserApp.curApp(), "video_click_level");
        }

        // For union type 3 slots with a times limit other than 0,0,0,0, each request, fill, show
        // and click bumps a counter keyed adzType_adzId_all_(upType minus 1). For example, a show
        // on adzType 1 with adzId 7 counts 1_7_all_2.
        if (adConfig2.adzUnionType == 3) {
            if (adConfig2.timesLimit != null
                    && !TextUtils.equals(adConfig2.timesLimit, "0,0,0,0")) {
                if (upType == 1 || upType == 2
                        || upType == 3 || upType == 4) {
                    LimitCounter.getInstance().setNumCount(adConfig2.adzType + "_"
                            + adConfig2.adzId + "_all_" + (upType - 1));
                }
            }
        }
    }

    /**
     * Configs resolved by request reports, never removed; each new request for the same key
     * overwrites the entry, possibly with null.
     */
    private Map<String, AdConfig2> localChildConfig = new HashMap<>();
    /**
     * Cache key is parentPid + idValue, with a null parentPid treated as "" and spaces removed from
     * idValue. With isAllConfig it falls back to tradplusChildConfigs and caches the result even
     * when that is null. Without it, the method only reads the cache.
     */
    private AdConfig2 getChildConfig(String parentPid, String idValue, boolean isAllConfig) {
        if(TextUtils.isEmpty(idValue)) {
            return null;
        }
        if(parentPid == null) {
            parentPid = "";
        }
        // Removing spaces makes ids with stray spaces hit the same cache entry, while priceMap,
        // childWinPriceMaps and creativeIdMap use the raw idValue.
        idValue = idValue.replaceAll(" ", "");
        if(isAllConfig) {
            AdConfig2 childConfig = AdConfigManager.getInstance().getChildConfig(parentPid, idValue);
            if(childConfig == null) {
                childConfig = AdConfigManager.getInstance().tradplusChildConfigs.get(idValue);
            }
            localChildConfig.put(parentPid + idValue, childConfig);
            return childConfig;
        } else {
            return localChildConfig.get(parentPid + idValue);
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static TradplusReportManager getInstance() {

        if (null == instance) {
            synchronized (TradplusReportManager.class) {
                if (null == instance) {
                    instance = new TradplusReportManager();
                }
            }
        }
        return instance;

    }

    /**
     * Upper bound in seconds for fillTime and backTime.
     */
    private final double limitTime = 60 * 5; // 五分钟


    /**
     * Milestone counts paired by index with ads_clcik_levels; both arrays must keep the same
     * length, since a match at index i reads level i.
     */
    private final int[] ads_clcik_nums = {1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private final int[] ads_clcik_levels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private ShowTimeoutHandler mShowTimeoutHandler;
    /**
     * Runs on the main looper; as an inner class it reads mDisplayingConfig of the singleton.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * A missing config, as when the code number was never posted, sends nothing; otherwise
         * both the Defaults.defaultValue analytics event and the upType 24 server report go out.
         */
        private void notifyShowTimeout(AdConfig2 adsConfig) {
                if(adsConfig != null) {
                    adsOnNewEvent(Defaults.defaultValue, adsConfig, "");
                    reportShowTimeOut(adsConfig);
                }

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the slot code number used when posting in postShowTimeOut.
            notifyShowTimeout(mDisplayingConfig.get(msg.what));
        }
    }
}
