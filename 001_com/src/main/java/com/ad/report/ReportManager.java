/*
 * Turns callbacks from child ad platforms (request, fill, load failure, show, click, close,
 * completion, price, show timeout) into server reports and custom analytics events. Each callback
 * names an ad by agCode plus idValue, which getChildConfig resolves to a child-platform AdConfig2;
 * only reportRequestAd looks it up online and caches it, so show, click, close and error reports
 * for that pair are dropped unless a request was reported first. Most server reports pass through
 * one reportSever, which builds a map with getReportMap, adds fields by upType, sends it, and then
 * emits a custom event for upType minus one. Shared mutable state links the calls: clickMap and
 * canReportVideoCompleted are reset at each show, the show-time maps pair a show with its close,
 * the price maps pair a show with its price, and a main-looper Handler fires a timeout report when
 * a show is not reported in time.
 */
package com.ad.report;

import app.feature.helpers.AppsFlyerHelper;
import app.feature.helpers.FirebaseHelper;
import app.feature.helpers.StatisticFilter;
import app.feature.helpers.StatisticHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.adnetwork.Defaults;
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
import crypto.StringDecryptor;
import config.AdConfig2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 上报广告的Manager类
 */
public class ReportManager {
    private static volatile ReportManager instance;
    /**
     * Upper bound in seconds for fillTime and backTime, applied after the millisecond value is
     * divided by 1000; 450000 ms becomes 450 and is capped to 300.
     */
    private final double limitTime = 300;
    /**
     * Keyed by agCode plus the space-stripped idValue; written only on request reports, and the
     * stored value may be null when neither online lookup finds a config.
     */
    private Map<String, AdConfig2> localChildConfig = new HashMap<>();// 缓存当前子平台的ID配置
    private static final String TAG = "ReportManager--";
    /**
     * Set at every show and cleared by the first completion report, so each show yields at most
     * one completion.
     */
    private boolean canReportVideoCompleted = false;
    /**
     * Request start time in milliseconds keyed by idValue alone; it is overwritten by the next
     * request and never removed, so a later fill or failure for the same id measures from the
     * latest request.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();
    /**
     * Absent means no show has been reported for this idValue, false means shown but not clicked,
     * true means the first click has already gone to the server.
     */
    private Map<String, Boolean> clickMap = new HashMap<>();
    /**
     * Keyed by the numeric adz code from AdPlatformRules; the timeout handler reads the config for
     * a fired message from here, and a later post for the same code replaces the entry.
     */
    private Map<Integer, AdConfig2> mDisplayingConfig = new HashMap<>();//正在展示的广告
    /**
     * One-shot price slots keyed by adzId; reading a slot empties it to "" instead of removing it.
     */
    private HashMap<String, String> showPriceMap = new HashMap<>();
    /**
     * One-shot idValue slots keyed by adzId, written when a show arrives before its price.
     */
    private HashMap<String, String> showIdValueMap = new HashMap<>();
    /**
     * Holds only the most recent video show (start seconds and idValue); a new video show clears
     * it first.
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<>();// 存储视频播放开始时间
    private HashMap<String, String> interShowTimeMap = new HashMap<>();

    private final int[] ads_clcik_nums = {};
    /**
     * Indexed in parallel with ads_clcik_nums: when a count equals ads_clcik_nums[i],
     * ads_clcik_levels[i] is the level reported.
     */
    private final int[] ads_clcik_levels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Created with the singleton and bound to the main looper, so timeout messages are handled on
     * the main thread whichever thread posted them.
     */
    private ShowTimeoutHandler mShowTimeoutHandler = new ShowTimeoutHandler();

    public static final String ADMOB_UNION_ID_KEY = "admobUnionId";

    private ReportManager() {
    }

    /**
     * Double-checked locking on the class; the volatile field keeps other threads from seeing a
     * partly built instance.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 广告广告上报 自定义事件
     *
     * @param adConfig
     */
    private void adsOnAdShowNewEvent(AdConfig2 adConfig, String creativeId, boolean canOnlineInstall) {
        // Builds the generic show event. int_video is added only for adzUnionType 0, and the
        // inline-install flag only for the API platform outside the Amazon channel; the event name
        // is Defaults.entries[2], matching the show event type 2 that routes here.
        HashMap<String, Object> parms = createBaseNewEvent(adConfig);
        parms.put("", "admob");
        parms.put("creative_id", creativeId);
        if (adConfig.adzUnionType == 0) {
            parms.put("int_video", isIntToVideo(adConfig) ? 1 : 0);
        }
        if (isApiAdsPlat(adConfig.platformId) && !DeviceInfo.isAmazonChannel()) {
            parms.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + creativeId);
        // Interstitials converted to video are reported with type 4 instead of their own adzType.
        parms.put("", isIntToVideo(adConfig) ? 4 : adConfig.adzType);//根据不同的广告类型上报
        parms.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
        StatisticsUtils.onNewEvent(Defaults.entries[2], parms, new int[]{1, 4});
    }

    private void log(String log) {
        LogUtil.LogD(TAG + log);
    }

    /**
     * 广告广告上报自定义事件
     * 公用的属性
     *
     * @param adConfig
     */
    private HashMap<String, Object> createBaseNewEvent(AdConfig2 adConfig) {
        // Common fields for every custom event; the adz code goes through getNewEventAdzCode, so a
        // converted interstitial is labelled VIDEO here as well.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("appId", AdConfigManager.getInstance().appId);//游戏ID
        parms.put("", adConfig.adzId);//策略ID
        parms.put("platId", adConfig.platformId);//平台ID
        parms.put("pplatid", adConfig.pPlatId);//主平台ID
        parms.put("", getNewEventAdzCode(adConfig));//广告类型
        parms.put("setId", adConfig.setId);//游戏组ID
        parms.put("flowGroupId", adConfig.flowGroupId);//流量组ID
        parms.put("rotaId", adConfig.rotaId);//轮转引擎ID
        return parms;
    }

    /**
     * 获取admob对应的子平台策略
     *
     * @param agCode
     * @param adsId
     * @param isRequest
     * @return
     */
    private AdConfig2 getChildConfig(String agCode, String adsId, boolean isRequest) {
        // An empty id yields null, and every caller then silently drops its report.
        if (TextUtils.isEmpty(adsId)) {
            return null;
        }
        // Spaces are stripped before building the key, so the request-time and show-time keys
        // match even if one callback adds spaces.
        adsId = adsId.replaceAll(" ", "");
        if (isRequest) {//请求时，从在线获取该子平台策略
            // Looks the id up under the parent agCode first, then falls back to admobChildConfigs
            // keyed by the id alone.
            AdConfig2 adConfig = AdConfigManager.getInstance().getChildConfig(agCode, adsId);
            if (adConfig == null) {
                adConfig = AdConfigManager.getInstance().admobChildConfigs.get(adsId);//如果子平台没有对应的id，再根据父平台id查找
            }
            // Cached even when null, which overwrites any earlier config for this key and makes
            // later show and click lookups fail too.
            localChildConfig.put(agCode + adsId, adConfig);
            return adConfig;
        }
        //show、click时，从本地获取该子平台策略
        return localChildConfig.get(agCode + adsId);
    }

    /**
     * 改造广告上报
     *
     * @param eventType
     * @param adConfig
     * @param creativeId 广告商使用的广告标识，广告的唯一ID
     */
    public void adsOnNewEvent(int eventType, AdConfig2 adConfig, String creativeId, boolean canOnlineInstall) {
        // Event type 2 is a show and is routed by ad kind; every other type goes to the clickNum
        // overload with clickNum 0.
        if (eventType == 2) {
            // Banner shows (adzType 0) are reported only for the API platform, and only when the
            // launch-time online parameter equals exactly "1"; all other banners return here.
            if (adConfig.adzType == 0) {
                //admob api 反馈回调上的banner广告时间，不一定对，由在线参数控制是否上报
                String isCanReport = "0";
                if (isApiAdsPlat(adConfig.platformId)) {
                    isCanReport = DeviceInfo.getOnlineParamsFormLaunch("can_report_api_banner_ad_show");
                }
                if (!isApiAdsPlat(adConfig.platformId) || TextUtils.isEmpty(isCanReport) || !TextUtils.equals(isCanReport, "1")) {
                    return;
                }
                adsOnAdShowNewEvent(adConfig, creativeId, canOnlineInstall);
            } else if (adConfig.adzType != 1
                    && (TextUtils.isEmpty(adConfig.adzCode) || !adConfig.adzCode.startsWith("SPLASH2"))) {//非banner和插屏广告
                adsOnAdShowNewEvent(adConfig, creativeId, canOnlineInstall);
            } else {
                adsOnInsertShowNewEvent(adConfig, creativeId, canOnlineInstall);
            }
        } else {
            adsOnNewEvent(eventType, adConfig, 0, creativeId, canOnlineInstall);
        }
    }

    /**
     * 广告广告上报错误 自定义事件
     *
     * @param idValue 策略ID
     * @param eventType  事件类型
     */
    public void adsOnNewEventError(String idValue, int eventType, int errorCode, String errorMsg, String agCode) {
        // Errors resolve the config only from the cache, so a failure for an ad never reported as
        // requested is logged and dropped.
        AdConfig2 adConfig = getChildConfig(agCode, idValue, false);
        if (adConfig == null) {
            log(" reportSever idValue : " + idValue);
            return;
        }
        HashMap<String, Object> parms = createBaseNewEvent(adConfig);
        parms.put("", "admob");
        parms.put("adzErrorCode", errorCode);//错误码
        parms.put("adzErrorMsg", errorMsg);//错误信息
        parms.putAll(StatisticFilter.getInstance().getGameProperties());
        // The event name is Defaults.entries indexed by eventType; callers pass 6 for load failure
        // and 7 for show failure.
        BaseActHelper.onNewEvent(Defaults.entries[eventType], parms, new int[]{1, 4});
    }

    private String getNewEventAdzCode(@NonNull AdConfig2 adConfig2) {
        if (isIntToVideo(adConfig2)) {//插屏转视频时按视频上报
            return "VIDEO";
        }
        return adConfig2.adzCode;
    }

    /**
     * Schedules a delayed message whose what is the numeric adz code; codes of 0 or below are not
     * tracked. A show report for the same code removes the message, otherwise the handler reports
     * a timeout after getShowOutTime milliseconds.
     */
    public void postShowTimeOut(String idValue, String agCode) {
        AdConfig2 adConfig = getChildConfig(agCode, idValue, false);
        if (null == adConfig) {
            return;
        }
        int adzCode = AdPlatformRules.getInstance().getAdzCodeNum(adConfig.adzCode);
        if (adzCode > 0 && null != mShowTimeoutHandler) {
            mDisplayingConfig.put(adzCode, adConfig);
            // Earlier pending messages for the same code are not removed here, so posting twice
            // for one code can fire twice, both with the latest config.
            mShowTimeoutHandler.sendEmptyMessageDelayed(adzCode,
                    AdPlatformRules.getInstance().getShowOutTime(adConfig.showTimeOut));
        }
    }

    /**
     * Removes every pending timeout message for this code; called from reportSever on each show.
     */
    public void removeShowTimeOut(int adzCode) {
        if (null != mShowTimeoutHandler) {
            mShowTimeoutHandler.removeMessages(adzCode);
        }
    }

    /**
     * 上报管理类
     *
     * @param adConfig 当前 策略对象
     * @param clickNum 点击次数
     */
    public void adsOnNewEvent(int eventType, AdConfig2 adConfig, int clickNum, String creativeId, boolean canOnlineInstall) {
        // Only click (3), completion (5) and the show-timeout action produce an event; reportSever
        // passes upType minus one, so request (0), fill (1), price (21) and failure-time (22)
        // types produce no event unless one of them equals the timeout constant.
        if (eventType == 3 || eventType == 5 || eventType == Defaults.UPDATE_NEW_EVENT_SHOW_OUT_TIME_ACTION) {//广告自定义事件上报
            HashMap<String, Object> parms = createBaseNewEvent(adConfig);
            parms.put("", "admob");
            // int_video is attached to clicks and completions of converted interstitials and of
            // union-type-0 VIDEO ads; it is 1 only for the converted case.
            if ((eventType == 3 || eventType == 5)
                    && (isIntToVideo(adConfig) || (adConfig.adzUnionType == 0 && TextUtils.equals(adConfig.adzCode, "VIDEO")))) {
                parms.put("int_video", isIntToVideo(adConfig) ? 1 : 0);//是否插转视 0：否 1：是
            }
            if (eventType == 3) {
                if (isApiAdsPlat(adConfig.platformId) && !DeviceInfo.isAmazonChannel()) {//api 广告
                    parms.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
                }
                // 0 on the first click after a show (sent through reportSever), 1 on repeated
                // clicks sent straight from reportClickAd.
                parms.put("reClick", clickNum);//是否是多次点击
                parms.put("creative_id", creativeId);
                log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + creativeId);
                parms.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
            } else {
                parms.putAll(StatisticFilter.getInstance().getGameProperties());
            }
            BaseActHelper.onNewEvent(Defaults.entries[eventType], parms, new int[]{1, 4});
        }
    }

    /**
     * 广告上报管理类
     *
     * @param adConfig 当前 策略对象
     * @param clickNum 点击次数
     */
    public void adsOnNewEvent(int eventType, AdConfig2 adConfig, int clickNum) {
        //广告自定义事件上报
        if (eventType == 3 || eventType == 5 || eventType == Defaults.UPDATE_NEW_EVENT_SHOW_OUT_TIME_ACTION) {
            // Same filter and base fields as the overload above, without creative id, install flag
            // or int_video.
            HashMap<String, Object> parms = createBaseNewEvent(adConfig);
            parms.put("", "admob");
            if (eventType == 3) {
                parms.put("reClick", clickNum);//是否是多次点击
                parms.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
            } else {
                parms.putAll(StatisticFilter.getInstance().getGameProperties());
            }
            BaseActHelper.onNewEvent(Defaults.entries[eventType], parms, new int[]{1, 4});
        }
    }

    /**
     * Clicks before any show for this idValue are ignored. The first click after a show goes to
     * the server as upType 4, which also emits a click event with reClick 0; later clicks only
     * emit a custom event with reClick 1 and no server report.
     */
    public void reportClickAd(String idValue, String creativeId, String agCode) {
        if (!clickMap.containsKey(idValue)) {
            return;
        }
        if (clickMap.get(idValue)) {
            AdConfig2 adConfig = getChildConfig(agCode, idValue, false);
            if (adConfig == null) {
                return;
            }
            log(" 新事件上报重复点击 idValue : " + idValue);
            adsOnNewEvent(3, adConfig, 1, creativeId, false);
            return;
        }
        clickMap.put(idValue, true);
        reportSever(idValue, 4, creativeId, agCode);
    }

    /**
     * Same click gating as the overload above, carrying the inline-install flag to both the
     * repeat-click event and the server report.
     */
    public void reportClickAd(String idValue, String creativeId, String agCode, boolean canOnlineInstall) {
        if (!clickMap.containsKey(idValue)) {
            return;
        }
        if (clickMap.get(idValue)) {
            AdConfig2 adConfig = getChildConfig(agCode, idValue, false);
            if (adConfig == null) {
                return;
            }
            log(" 新事件上报重复点击 idValue : " + idValue);
            adsOnNewEvent(3, adConfig, 1, creativeId, canOnlineInstall);
            return;
        }
        clickMap.put(idValue, true);
        reportSever(idValue, 4, 0, null, 0, creativeId, agCode, canOnlineInstall);
    }

    /**
     * Close handling depends on adzType: SPLASH2-coded type 2 emits insert_close, type 1 reports
     * play time and then either completion or insert_close, type 4 reports play time only, and any
     * other type does nothing.
     */
    public void reportCloseAd(String idValue, String agCode) {
        AdConfig2 adConfig = getChildConfig(agCode, idValue, false);
        if (adConfig == null) {
            return;
        }
        //开屏广告新事件上报
        if (adConfig.adzType == 2) {
            if (!TextUtils.isEmpty(adConfig.adzCode) && adConfig.adzCode.startsWith("SPLASH2")) {
                adsOnInsertCloseNewEvent(adConfig);
            }
        } else if (adConfig.adzType == 1) {// 插屏close上报
            reportInterCloseTime(adConfig, idValue);
            if (isIntToVideo(adConfig)) {
                // A converted interstitial counts its close as video completion, still limited to
                // once per show by canReportVideoCompleted.
                reportVideoCompleted(idValue, agCode);
            } else {
                adsOnInsertCloseNewEvent(adConfig);
            }
        } else if (adConfig.adzType == 4) {
            reportVideoCloseTime(adConfig, idValue);
        }
    }

    /**
     * 插屏close广告自定义事件上报
     *
     * @param adConfig
     */
    private void adsOnInsertCloseNewEvent(AdConfig2 adConfig) {
        // insert_close event; inter_name is added only when set, and mode_difficulty only when it
        // is not -1.
        HashMap<String, Object> parms = createBaseNewEvent(adConfig);
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            parms.put("inter_name", AdConfigManager.getInstance().mInterName);//广告位名字
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            parms.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());//难易度级别
        }
        parms.putAll(GameParamProvider.getInstance().getGameParam(adConfig.adzCode));
        StatisticsUtils.onNewEvent("insert_close", parms, new int[]{1, 4});

    }
    /**
     * 插屏show广告自定义事件上报
     *
     * @param adConfig
     */
    private void adsOnInsertShowNewEvent(AdConfig2 adConfig, String creativeId, boolean canOnlineInstall) {
        // Converted interstitials are reported through the generic show event, not insert_show.
        if (isIntToVideo(adConfig)) {//插屏转视频
            log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            adsOnAdShowNewEvent(adConfig, creativeId, canOnlineInstall);
        } else {//插屏展示
            HashMap<String, Object> parms = createBaseNewEvent(adConfig);
            parms.put("creative_id", creativeId);
            if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
                parms.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());//难易度级别
            }
            log("insert_show creativeId: " + creativeId);
            if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
                parms.put("inter_name", AdConfigManager.getInstance().mInterName);//广告位名字
            }
            if (isApiAdsPlat(adConfig.platformId) && !DeviceInfo.isAmazonChannel()) {//api平台
                parms.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
            }
            parms.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
            StatisticsUtils.onNewEvent("insert_show", parms, new int[]{1, 4});
        }

    }

    /**
     * Price reports use upType 22 with price type 1; reportSever adds the price only for upType 22
     * with non-empty costs.
     */
    public void reportPrice(String idValue, String costs, String agCode) {
        reportSever(idValue, 22, costs, 1, agCode);
    }

    public void reportRequestAd(String idValue, String agCode) {
        // The start time is stored before reportSever; this upType 1 call is the only path that
        // fills localChildConfig for the pair.
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        reportSever(idValue, 1, agCode);
    }

    public void reportRequestAdError(String idValue, int errorCode, String errorMsg, String agCode) {
        // Stays 0 when no request time was recorded; reportSever skips time fields equal to 0, so
        // no backTime is sent then.
        long backTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long startLoadTime = admobChildRequestTimeConfig.get(idValue);//加载广告的开始时间
            long endLoadTime = System.currentTimeMillis();//加载广告失败时或成功时的时间
            backTime = endLoadTime - startLoadTime;//加载广告所用的时间
        }
        // 上报请求广告出现错误(在线参数控制)
        if (ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            reportSever(idValue, 23, backTime, agCode);
        }
        if (!StatisticFilter.getInstance().AdReportFilter()) {//过滤条件不满足时不上报
            return;
        }
        adsOnNewEventError(idValue, 6, errorCode, errorMsg, agCode);
    }

    /**
     * Fill time is the milliseconds since the last request for this idValue, or 0 if none was
     * recorded, in which case no fillTime is sent.
     */
    public void reportRequestAdScucess(String idValue, String agCode) {
        long filltime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long startLoadTime = admobChildRequestTimeConfig.get(idValue);
            long endLoadTime = System.currentTimeMillis();
            filltime = endLoadTime - startLoadTime;//加载广告所用的时间
        }
        reportSever(idValue, 2, filltime, agCode);
    }

    /**
     * Same as the fill report above, but also carries the creative id, which reportSever stores on
     * API-platform banner configs.
     */
    public void reportRequestAdScucess(String idValue, String creativeId, String agCode) {
        long filltime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long startLoadTime = admobChildRequestTimeConfig.get(idValue);
            long endLoadTime = System.currentTimeMillis();
            filltime = endLoadTime - startLoadTime;//加载广告所用的时间
        }
        reportSever(idValue, 2, filltime, null, 0, creativeId, agCode, false);
    }

    /**
     * Like the overload above, and also stores the inline-install flag alongside the creative id.
     */
    public void reportRequestAdSuccess(String idValue, String creativeId, String agCode, boolean canOnlineInstall) {
        long filltime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long startLoadTime = admobChildRequestTimeConfig.get(idValue);
            long endLoadTime = System.currentTimeMillis();
            filltime = endLoadTime - startLoadTime;//加载广告所用的时间
        }
        reportSever(idValue, 2, filltime, null, 0, creativeId, agCode, canOnlineInstall);
    }

    /**
     * Each show re-arms completion reporting and resets click state, so the next click for this
     * idValue counts as a first click.
     */
    public void reportShowAd(String idValue, String creativeId, String agCode) {
        canReportVideoCompleted = true;
        clickMap.put(idValue, false);
        reportSever(idValue, 3, creativeId, agCode);
    }

    /**
     * Same show handling as above, passing the inline-install flag through to reportSever.
     */
    public void reportShowAd(String idValue, String creativeId, String agCode, boolean canOnlineInstall) {
        canReportVideoCompleted = true;
        clickMap.put(idValue, false);
        reportSever(idValue, 3, 0, null, 0, creativeId, agCode, canOnlineInstall);
    }

    public void reportShowAdAdError(String idValue, int errorCode, String errorMsg, String agCode) {
        adsOnNewEventError(idValue, 7, errorCode, errorMsg, agCode);
    }

    /**
     * Returns early unless a show re-armed the flag since the last completion, so duplicate
     * completion callbacks are reported once.
     */
    public void reportVideoCompleted(String idValue, String agCode) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, agCode);
    }

    /**
     * Same once-per-show rule as the overload above, with a creative id.
     */
    public void reportVideoCompleted(String idValue, String creativeId, String agCode) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0, null, 0, creativeId, agCode, false);
    }

    /**
     * 上报
     *
     * @param idValue  ADMOB广告的id
     * @param upType   上报的类型
     * @param agCode
     */
    private void reportSever(String idValue, int upType, String agCode) {
        // Thin overloads below all funnel into the eight-argument reportSever with defaults for
        // unused fields: 0 time, null costs, 0 price type, empty creative id, install flag false.
        reportSever(idValue, upType, 0, agCode);
    }

    /**
     * @param idValue  ADMOB广告的id
     * @param upType   上报的类型
     * @param filltime 时间
     * @param agCode
     */
    private void reportSever(String idValue, int upType, double filltime, String agCode) {
        reportSever(idValue, upType, filltime, null, 0, "", agCode, false);
    }

    private void reportSever(String idValue, int upType, String creativeId, String agCode) {
        reportSever(idValue, upType, 0, null, 0, creativeId, agCode, false);
    }

    private void reportSever(String idValue, int upType, String costs, int priceType, String agCode) {
        reportSever(idValue, upType, 0, costs, priceType, "", agCode, false);
    }

    /**
     * 按照具体的实际步骤将上报操作进行具体的处理
     *  @param idValue  ADMOB广告的id
     * @param upType   上报的类型
     * @param filltime 请求广告所用的时间(毫秒)
     * @param costs    广告价格
     * @param priceType 价格类型
     * @param agCode
     */
    private void reportSever(String idValue, int upType, double filltime, String costs, int priceType, String creativeId, String agCode, boolean canOnlineInstall) {
        //请求时从在线配置获取子平台策略，展示或者点击时从本地缓存获取
        AdConfig2 adConfig = getChildConfig(agCode, idValue, upType == 1);

        if (adConfig == null) {
            return;
        }
        // For API-platform banners, the fill report stores the creative id and install flag on the
        // cached config object.
        if (upType == 2 && adConfig.adzType == 0 && isApiAdsPlat(adConfig.platformId)) {
            adConfig.apiCreativeId = creativeId;
            adConfig.canOnlineInstall = canOnlineInstall;
        }
        // At show time those stored values replace whatever the show callback passed.
        if (upType == 3 && adConfig.adzType == 0 && isApiAdsPlat(adConfig.platformId)) {
            creativeId = adConfig.apiCreativeId;
            canOnlineInstall = adConfig.canOnlineInstall;
        }
        if (upType == 3 && isUnityPlat(adConfig.platformId)){
            // Unity shows set a persistent flag in shared preferences.
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG",true);
        }
        HashMap<String, Object> data = getReportMap(adConfig, upType);

        /* 开始进行上报  */
        if (upType == 4 && adConfig.adzType == 0){//banner广告点击上报位置
            // Banner clicks carry the last tracked click position.
            data.put("pos", ViewClickTracker.lastClickPosition);
        }
        /**
         * 价格上报
         */
        if (!TextUtils.isEmpty(costs) && priceType != 0 && upType == 22) {
            data.put("showPrice", ConvertUtils.ObjectToDouble(costs));
            data.put("priceType", priceType);
            data.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
        }

        // 广告平台返回所用时间
        if (filltime != 0) {
            filltime = filltime / 1000;
            if (filltime < 0) {
                filltime = -1;
            }
            if (filltime > limitTime) {
                filltime = limitTime;
            }
            //报备传值 不要超过300
            if (upType == 2) {
                data.put("fillTime", filltime);
            } else if (upType == 23) {
                data.put("backTime", filltime);
            }
        }
        log(" upType : " + upType + ""+ adConfig.adzType + " idValue : " + idValue + " platformId:"+adConfig.platformId + "" + adConfig.pPlatId  + "" + adConfig.adzId);

        // Shows take the game value parameters for the adz code; clicks and completions take the
        // generic game parameters.
        if (upType == 3 || upType == 4 || upType == 16) { // 展示广告 点击广告 16 视频播放完成上报
            if (upType == 3) {
                data.putAll(GameParamProvider.getInstance().getGameValueParam(adConfig.adzCode));
            } else {
                data.putAll(GameParamProvider.getInstance().getGameParam());
            }
        }
        // Records the show time in whole seconds and the idValue so the matching close can compute
        // play time, replacing any earlier show of that kind; it also cancels the pending show
        // timeout for this adz code.
        if (upType == 3) { // 广告展示
            if (4 == adConfig.adzType) {
                log("Admob 子平台 存储视频播放时间 ");
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", idValue);
            } else if (1 == adConfig.adzType) {
                log("Admob 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", idValue);
            }
            removeShowTimeOut(AdPlatformRules.getInstance().getAdzCodeNum(adConfig.adzCode));
        }
        // Creative ids are sent to the server only for the API platform.
        if (!TextUtils.isEmpty(creativeId) && isApiAdsPlat(adConfig.platformId)) {
            data.put("creative_id", creativeId);
        }
        if (isIntToVideo(adConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(data, upType);
        }
        // Shows are sent through the real-time reporter; every other type uses the normal server
        // report.
        if (upType == 3) { // 广告展示 实时上报
            GameParamProvider.getInstance().reportEventSeverRealTime(data);
        } else {//服务端上报
            GameParamProvider.getInstance().reportEventSever(data);
        }
        //广告自定义事件 上报
        if (upType == 16) {//广告播放完毕
            adsOnNewEvent(5, adConfig, "", canOnlineInstall);
        } else {
            //广告自定义事件 上报
            adsOnNewEvent(upType - 1, adConfig, creativeId, canOnlineInstall);
        }

        // 广告点击次数统计
        if (upType == 3 && adConfig.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_show_level");// 插页广告展示等级
        } else if (upType == 4 && adConfig.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_click_level");// 插页广告点击等级
        } else if (upType == 16 && adConfig.adzType == 4) {
            handleAdsLevel(UserApp.curApp(), "video_click_level");//视频广告点击等级
        }
        //家族上限：adzType_adzId_all_类型
        if (adConfig.adzUnionType != 1 && adConfig.timesLimit != null && !TextUtils.equals(adConfig.timesLimit, "0,0,0,0")) {
            LimitCounter.getInstance().setNumCount(adConfig.adzType + "_" + adConfig.adzId + "_all_" + (upType - 1));
        }

        // Pairs a show with its price in either order: a price saved earlier is reported now and
        // its slot emptied; otherwise the idValue is stored so the later price caller can fetch it
        // with getShowIdValue.
        if (upType == 3) {
            //已有缓存的价格则直接上报，否则先保存idValue
            String tempPrice = getShowPrice(adConfig.adzId);
            if (!TextUtils.isEmpty(tempPrice)) {
                reportPrice(idValue, tempPrice, agCode);
            } else {
                saveShowIdValue(adConfig.adzId, idValue);
            }
        }

        if (adConfig.adzUnionType == 1
                && adConfig.timesLimit != null && !TextUtils.equals(adConfig.timesLimit, "0,0,0,0")){//广告平台统计需要上报
            if(upType == 1 || upType == 2 || upType == 3 || upType == 4){
                LimitCounter.getInstance().setNumCount(adConfig.adzType + "_" + adConfig.adzId + "_all_" + (upType - 1));
            }
        }
    }

    /**
     * Play time is reported only when the last interstitial show had this same idValue; a mismatch
     * just clears the record. The result is in seconds, and a missing start time leaves -1, which
     * reportPlayTime ignores.
     */
    private void reportInterCloseTime(AdConfig2 adConfig, String idValue) {
        String idValueRecord = "";
        if (interShowTimeMap.containsKey("idValue")) {
            idValueRecord = interShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(idValueRecord) && TextUtils.equals(idValueRecord, idValue)) {
            long backTime = -1;//返回的close时间
            if (interShowTimeMap.containsKey("interShowTime")) {
                // An unparsable start time becomes 0, making the difference the current epoch in
                // seconds, which reportPlayTime then caps at 3600.
                long startShowTime = ConvertUtils.ObjectToLongDef(interShowTimeMap.get("interShowTime"), 0);//秒
                long backCloseTime = System.currentTimeMillis() / 1000;//返回广告关闭的时间
                backTime = backCloseTime - startShowTime;
                interShowTimeMap.clear();
            }
            reportPlayTime(adConfig, backTime);
        } else {
            interShowTimeMap.clear();
        }

    }

    /**
     * Same show-to-close pairing as for interstitials, using the video record.
     */
    private void reportVideoCloseTime(AdConfig2 adConfig, String idValue) {
        String idValueRecord = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            idValueRecord = videoShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(idValueRecord) && TextUtils.equals(idValueRecord, idValue)) {
            long backTime = -1;//返回的close时间
            if (videoShowTimeMap.containsKey("videoShowTime")) {
                long startShowTime = ConvertUtils.ObjectToLongDef(videoShowTimeMap.get("videoShowTime"), 0);//秒
                long backCloseTime = System.currentTimeMillis() / 1000;//返回广告关闭的时间
                backTime = backCloseTime - startShowTime;
                videoShowTimeMap.clear();
            }
            reportPlayTime(adConfig, backTime);
        } else {
            videoShowTimeMap.clear();
        }

    }

    /**
     * 上报播放时长
     * @param adConfig
     * @param backTime
     */
    private void reportPlayTime(AdConfig2 adConfig, long backTime) {
        // Negative durations are dropped and values over 3600 seconds are capped at 3600; the
        // report is sent as upType 13 with itstCloseTime.
        if (backTime < 0) {
            return;
        }
        if (backTime > 3600) {
            backTime = 3600;//最大不能超过一个小时
        }
        HashMap<String, Object> data = getReportMap(adConfig, 13);
        data.put("itstCloseTime", backTime);
        if (isIntToVideo(adConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(data, 13);
        }
        GameParamProvider.getInstance().reportEventSever(data);
    }

    /**
     * One-shot read: returns the saved price and empties the slot, so a second show for the same
     * adzId finds no price.
     */
    private String getShowPrice(String adId) {
        String price = "";
        if (showPriceMap.containsKey(adId)) {
            price = showPriceMap.get(adId);
            showPriceMap.put(adId, "");
        }
        return price;
    }

    /**
     * First price wins: a new price is stored only when the slot is absent or already consumed.
     */
    public void saveShowPrice(String adId, String showPrice) {
        if (!showPriceMap.containsKey(adId) || TextUtils.isEmpty(showPriceMap.get(adId))) {
            showPriceMap.put(adId, showPrice);
        }
    }

    /**
     * Stores the idValue only when the slot is absent or consumed, so the earliest unpriced show
     * is kept.
     */
    private void saveShowIdValue(String adId, String idValue) {
        if (!showIdValueMap.containsKey(adId) || TextUtils.isEmpty(showIdValueMap.get(adId))) {
            showIdValueMap.put(adId, idValue);
        }
    }

    /**
     * One-shot read for price callers; returns "" when nothing is waiting and empties the slot
     * after reading.
     */
    public String getShowIdValue(String adId) {
        String idValue = "";
        if (showIdValueMap.containsKey(adId)) {
            idValue = showIdValueMap.get(adId);
            showIdValueMap.put(adId, "");
        }
        return idValue;
    }

    /**
     * 分等级上报 累计次数
     * @param context
     * @param playLevelType 播放等级Type
     */
    private void handleAdsLevel(Context context, String playLevelType) {
        UserApp app = UserApp.curApp();
        // Counter persisted in app shared preferences under the level type name; it is incremented
        // on every call whether or not a level event fires.
        int allPlayNum = app.getSharePrefParamIntValue(playLevelType, 0);
        allPlayNum++;
        UserApp.curApp().setSharePrefParamIntValue(playLevelType, allPlayNum);
        // Fires at most one level event, when the new count equals one of the thresholds, then
        // stops.
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if (allPlayNum == (ads_clcik_nums[i])) {
                onEventByAdsClickNum(context, playLevelType, ads_clcik_levels[i]);
                return;
            }
        }
    }


    /**
     * 开始分等级上报
     * @param playLevelType 播放等级Type
     * @param level
     */
    private void onEventByAdsClickNum(Context context, String playLevelType, int level) {
        // Sends the level to the statistics helper, and sends a combined name such as
        // inters_show_level_3 to AppsFlyer and Firebase.
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", level);
        StatisticHelper.onNewEvent(playLevelType, map, new int[]{1});
        String evenString = playLevelType + "_" + level;
        AppsFlyerHelper.onEvent(evenString);
        FirebaseHelper.onEvent(evenString);
    }

    /**
     * 获取上报时需要的map
     * @param adConfig
     * @param upType 广告上报类型
     * @return
     */
    private HashMap<String, Object> getReportMap(AdConfig2 adConfig, int upType) {
        // Base map for every server report (shows, clicks, prices, play time, timeouts); isSubPlat
        // is always 2 here, and scene is derived from the adz code.
        HashMap<String, Object> data = new HashMap<>();
        data.put("", adConfig.adzType);// 广告类型  1插屏广告  4视频广告
        data.put("platformId", adConfig.platformId);// 平台ID
        data.put("", adConfig.adzPlat);// 平台路由
        data.put("", adConfig.adzId);// 策略id
        data.put("", adConfig.virId);// 广告位id
        data.put("setId", adConfig.setId);// 游戏组ID
        data.put("flowGroupId", adConfig.flowGroupId);// 流量组ID
        data.put("rotaId", adConfig.rotaId);// 轮转引擎ID
        data.put("adzReserved", adConfig.adzReserved);
        data.put("setReserved", adConfig.setReserved);
        data.put("flowGroupReserved", adConfig.flowGroupReserved);
        data.put("rotaReserved", adConfig.rotaReserved);
        data.put("", 2.49);
        data.put("device_memory_size", DeviceInfo.getDevMemory());//内存
        data.put("life_first", DeviceInfo.isNewUser());//是否是新用户
        data.put("error_msg", ErrorMessageHolder.getInstance().getErrorMsgJson());
        data.put("upType", upType);
        data.put("isSubPlat", 2);// 用来判断是主平台还是子平台
        data.put("", adConfig.pPlatId);// 父平台ID
        DeviceInfo.putApiSourceMessage(data);
        data.put("scene", AdPlatformRules.getInstance().getSceneAdzCode(adConfig.adzCode));
        return data;
    }

    /**
     * 是否unity
     */
    private boolean isUnityPlat(int platId) {
        // Ids above 10000 are reduced by integer division by 100 before comparing, so 64201
        // becomes 642 and 24405 becomes 244.
        int platId2 = platId > 10000 ? (platId / 100) : platId;
        if (platId2 == 642 || platId2 == 244) {
            return true;
        } else {
            return false;
        }
    }

    /*
    是否api广告平台
     */
    private boolean isApiAdsPlat(int platId) {
        // Same reduction as isUnityPlat: 52801 becomes 528, which is the only id accepted.
        platId = platId > 10000 ? (platId / 100) : platId;
        if (platId == 528) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前插屏是否需要转视频
     */
    private boolean isIntToVideo(AdConfig2 adConfig2) {
        // Conversion applies only to union type 0 ads whose code is exactly "INTERSTITAL", and
        // only while the global switch in AdConfigManager is on.
        return adConfig2.adzUnionType == 0 && AdConfigManager.getInstance().isIntToVideo() && TextUtils.equals(adConfig2.adzCode, "INTERSTITAL");
    }

    /**
     * Message what carries the numeric adz code posted by postShowTimeOut.
     */
    class ShowTimeoutHandler extends Handler {

        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the latest config posted for that code; a missing entry makes the notification
            // do nothing.
            AdConfig2 adConfig = mDisplayingConfig.get(msg.what);
            notifyShowTimeout(adConfig);
        }

        private void notifyShowTimeout(AdConfig2 config) {
            if (null != config) {
                // Emits the timeout custom event first, then the server report with upType 24.
                adsOnNewEvent(Defaults.UPDATE_NEW_EVENT_SHOW_OUT_TIME_ACTION, config, "", false);
                reportShowTimeOut(config);
            }
        }
    }

    private void reportShowTimeOut(AdConfig2 adConfig) {
        // Timeout report uses the common map with upType 24; converted interstitials get their
        // scene code adjusted for that type.
        HashMap<String, Object> data = getReportMap(adConfig, 24);
        if (isIntToVideo(adConfig)) {
            AdPlatformRules.getInstance().updateSceneAdzCode(data, 24);
        }
        GameParamProvider.getInstance().reportEventSever(data);
    }
}
