/*
 * Wraps the AppsFlyer SDK in a lazily created shared instance. initAppsFlyer stores the
 * application and the delay flag, then initSdk sets the app key, route host, device identifiers
 * and customer user id before starting the SDK. With delayReport set, the session is held back
 * until startLogSession runs on a four-minute timer (scheduled only when the local config is not
 * foreign) or manualStartLogSession is called. Until then sessionStarted stays false, so revenue,
 * level and next-day reports are dropped; next-day reports are remembered and sent once the
 * session starts. After the start callback, the AppsFlyer ID is fetched and retried while empty.
 */
package app.provider;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Base64Util;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.EeaConfigUtil;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.LogUtils;
import com.common.common.utils.UnionIdUtils;
import com.common.common.utils.StatisticsUtils;
import app.feature.helpers.FirebaseHelper;
import privacy.GdprHelper;
import security.StringDecryptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerProvider2 {
    private static AppsFlyerProvider2 instance;
    private static final String privateConstant = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    protected boolean initialized = false;
    public static final String publicConstant = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    private final int maxRetryCount = 10;
    private final int minRetryCount = 0;
    /**
     * Starts at maxRetryCount so the first scheduled fetch runs at once. Each run decrements it,
     * and retries stop at minRetryCount, so at most 10 fetches happen: counts 10 down to 1.
     */
    private int retryCount = maxRetryCount;
    /**
     * Gates reportRevenue, reportTimeLevel and reportNextDayEvent. It is true right after start
     * when not delayed; otherwise it becomes true only when the delayed session is logged.
     */
    private boolean sessionStarted = false;
    /**
     * Checked by manualStartLogSession, which logs the delayed session only while this is false.
     */
    private boolean delayReported = false;
    /**
     * Filled on the first getBase64Decode call and reused afterwards.
     */
    private String decryptKey = null;
    private final String defaultValue = "";
    private final String iv = "0000000000000000";
    private boolean delayReport = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a next-day report arrives before the session has started; flushPendingDayEvent
     * replays it.
     */
    private boolean pendingNextDay = false;
    protected String appsFlyerId;
    private Application application;

    /**
     * Rechecks instance inside the synchronized block, so two threads racing on the first call do
     * not both construct it.
     */
    public static AppsFlyerProvider2 getInstance() {
        if (null == instance) {
            synchronized (lock.getClass()) {
                if (null == instance) {
                    instance = new AppsFlyerProvider2();
                }
            }
        }
        return instance;
    }

    protected void initAppsFlyer(Application application, boolean delayReport) {
        // initialized is set only near the end of initSdk, so a second call after a completed init
        // is a no-op.
        if (initialized) {
            logTrace("已经初始化AF直接返回");
            return;
        }
        this.delayReport = delayReport;
        this.application = application;
        logD("AppsFlyer init begin ,是否延时:" + delayReport);
        initSdk(application);
    }

    /**
     * Sends the event with a one-entry placeholder map instead of null parameters.
     */
    public void onEvent(final Context ctx, final String eventName) {
        Map<String , Object> map = new HashMap<>();
        map.put("",1);
        onEvent(ctx,eventName,map);
    }

    public void onEvent(final Context ctx, final String eventName,Map<String,Object> eventParams) {
        // A null context drops the event, apart from the trace log.
        if(ctx == null) {
            logTrace("AF事件上报,ctx为空");
            return;
        }
        // The SDK callbacks are forwarded as send_event statistics only when isReportEventEnabled
        // allows it.
        AppsFlyerLib.getInstance().logEvent(ctx, eventName, eventParams, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                if (isReportEventEnabled()) {
                    reportCallback("send_event", "success", eventName, null, null);
                }
            }

            @Override
            public void onError(int i, @NonNull String s) {
                if (isReportEventEnabled()) {
                    reportCallback("send_event", "fail", eventName, "" + i, s);
                }
            }
        });
        logTrace("" + eventName + (eventParams != null ? ",param"+eventParams.toString() : ""));
    }


    private void startAppsFlyer() {
        // Starts with the current activity if the router has one, otherwise with the stored
        // application.
        ContextWrapper curActivity = AgentActRouter.getInstance().getAct();
        if(null == curActivity) {
            curActivity = application;
        }
        AppsFlyerLib.getInstance().start(curActivity, null, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                reportCallback("track_init", "success", null, null, null);
                // Both success and failure begin the ID retry loop, so the ID is sought even if
                // start fails.
                scheduleAppsFlyerIdRetry();
            }

            @Override
            public void onError(int i, @NonNull String s) {
                reportCallback("track_init", "fail", null, "" + i, s);
                scheduleAppsFlyerIdRetry();
            }
        });
        // Set synchronously after start is requested, without waiting for its callback. In delay
        // mode it stays false until the session is logged.
        sessionStarted = !delayReport;
    }

    private void scheduleAppsFlyerIdRetry() {
        // Only the first run, while retryCount is still 10, fires immediately. Later runs wait 30
        // seconds, so the loop covers about 4.5 minutes at most.
        long delay = (retryCount == maxRetryCount) ? 0 : 30000;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logTrace("getAppsFlyerIdRetry CURR_RETRY_COUNT " + retryCount);
                fetchAppsFlyerId();
                retryCount--;
                // Stops as soon as an ID is cached or the count reaches zero.
                if (TextUtils.isEmpty(appsFlyerId) && retryCount > minRetryCount) {
                    scheduleAppsFlyerIdRetry();
                }
            }
        }, delay);
    }

    private String fetchAppsFlyerId() {
        // The stored ID wins. The SDK is asked only when none is stored, and its answer is stored
        // even when empty, so a later retry asks again.
        appsFlyerId = getPrefs().getString(application,"APPSFLY_ID", defaultValue);
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(UserApp.curApp());
            getPrefs().setString(application,"APPSFLY_ID", appsFlyerId);
            logTrace("" + appsFlyerId);
        }
        return appsFlyerId;
    }

    private void reportCallback(String type, String status, String name, String errorType, String errorMessage) {
        Map<String, Object> statMap = new HashMap<>();
        statMap.put("type", type);
        if (!TextUtils.isEmpty(status)) {
            statMap.put("status", status);
        }
        if (!TextUtils.isEmpty(name)) {
            statMap.put("name", name);
        }
        if (!TextUtils.isEmpty(errorType)) {
            try {
                // errotype must be numeric. A non-numeric code is left out of the event rather
                // than sent as text.
                statMap.put("errotype", Integer.parseInt(errorType));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            // Messages longer than 200 characters are cut to their first 198. For example, a
            // 250-character message becomes 198 characters, while one of exactly 200 is sent
            // whole.
            int index = 200;
            statMap.put("error_msg", errorMessage.length() > index ? errorMessage.substring(0, index - 2) : errorMessage);
        }
        StatisticsUtils.onNewEvent("af_callback", statMap, new int[]{1});
    }

    protected static void logInfo(String content) {
        LogUtils.noRemoveLogD("COM-AppsFlyerProvider", content);
    }
    protected static void logD(String content) {
        LogUtils.LogD("COM-AppsFlyerProvider", content);
    }
    protected static void logTrace(String content) {
        logD(content);
    }

    private void configureConsent() {
        // Consent is set only when the local config counts as foreign; otherwise the SDK keeps its
        // default consent handling.
        if(!EeaConfigUtil.isLocalConfigInForeign()) {
            logTrace("local is not in foreign,return !");
            return;
        }
        // Under UMP the SDK reads TCF consent itself. Otherwise explicit consent is built from the
        // helper's EEA location and permission checks.
        if(GdprHelper.isUMP()) {
            AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        } else {
            AppsFlyerConsent consent;
            if(GdprHelper.locationInEeaOrUnknown()) {
                boolean consentForDataUsage = GdprHelper.canCollectDataInEEA(UserApp.curApp());
                boolean hasConsentForAdsPersonalization = GdprHelper.isAllowShowPersonalAds(UserApp.curApp());
                logTrace("In eea hasConsentForDataUsage = " + consentForDataUsage + ", hasConsentForAdsPersonalization = " + hasConsentForAdsPersonalization);
                consent = AppsFlyerConsent.forGDPRUser(consentForDataUsage, hasConsentForAdsPersonalization);
            } else {
                logTrace("Not in eea hasConsentForDataUsage ");
                consent = AppsFlyerConsent.forNonGDPRUser();
            }
            AppsFlyerLib.getInstance().setConsentData(consent);
        }
    }

    protected void reportRevenue(Context context, Float amount,String contentType,String contentId, String currencyCode) {
        if (!sessionStarted) {
            logTrace("AF延迟没有结束onEventRevenueProtected直接return");
            return;
        }
        float defaultKept = 0.7f;
        // -1.0f marks a missing or unparsable online value. An online value of exactly -1 is also
        // treated as missing.
        float revenueCu = ConvertUtils.ObjectToFloatDef(BaseActHelper.getOnlineConfigParams("revenue_proportion"), -1.0f);

        // Falls back to the ads constant, and then to 0.7 when the constant is absent or
        // unparsable. For example, amount 2.0 with no configuration gives af_revenue 1.4.
        if (revenueCu == -1.0f) {
            String revenueProportion = ConstantReflector.getAdsContantValueString("revenue_proportion", null);
            revenueCu = defaultKept;
            if (revenueProportion != null) {
                try {
                    revenueCu = Float.parseFloat(revenueProportion);
                } catch (NumberFormatException numberFormatException) { }
            }
        }
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_revenue", amount * revenueCu);
        eventData.put("af_content_type", contentType);
        eventData.put("af_content_id", contentId);
        eventData.put("af_currency", currencyCode);

        onEvent(context, "in_app_purchase", eventData);
        logD("Appsflyer触发了收入统计contentId/amount/proportion/currency/：" + contentId + "," + amount + "," + revenueCu + "," + currencyCode + ";");
    }

    /**
     * Level 3, for example, sends af_level_achieved with af_level=3 to AppsFlyer. It then sends
     * time_level_3 to both AppsFlyer and Firebase.
     */
    protected void reportTimeLevel(int levelValue) {
        if (!sessionStarted) {
            logTrace("AF延迟没有结束onEventTimeStaticByAppsflyer直接return");
            return;
        }
        UserApp userApp = UserApp.curApp();
        Map<String, Object> params = new HashMap<>();
        params.put("af_level", levelValue);
        onEvent(userApp, "af_level_achieved", params);

        String timeLevelKey = "time_level_" + levelValue;
        onEvent(userApp, timeLevelKey);

        FirebaseHelper.onEventBundle(timeLevelKey, new Bundle());
        logTrace("上报给AF服务器时长事件级：" + levelValue);
    }

    protected void logUsageDuration(Long duration, int number) {
        logD("AF获取用户时长：" + duration);
    }

    protected void reportNextDayEvent(Context contextParam) {
        if (!sessionStarted) {
            pendingNextDay = true;
            logTrace("AF延迟没有结束onEventNextDayStart直接return");
            return;
        }
        pendingNextDay = false;
        // The launcher day picks a preference key, e.g. day 2 → common_2_day. That key defaults to
        // "false", so each day is reported at most once.
        int curDay = LaunchTracker.getInstance().getLauncherDays(contextParam);
        String keyTemplate = String.format(Locale.ENGLISH, "common_%d_day", curDay);
        String retainKey = getPrefs().getString(application,keyTemplate, String.valueOf(false));
        boolean hasReported = ConvertUtils.ObjectToBoolean(retainKey);

        if (!hasReported) {
            // Only days 1 through 7 are reported. Day 2 sends day_2_start to AppsFlyer and
            // Firebase and then stores "true" under common_2_day; day 8 or later is only logged.
            if (curDay >= 1 && curDay <= 7) {
                String eventKey = String.format(Locale.ENGLISH, "day_%d_start", curDay);
                onEvent(contextParam, eventKey);
                FirebaseHelper.onEventBundle(eventKey, new Bundle());
                getPrefs().setString(application,keyTemplate, String.valueOf(true));
            } else {
                logD(String.format(Locale.ENGLISH, "第%d天打开，不用上报", curDay));
            }
        } else {
            logD(String.format(Locale.ENGLISH, "%d日留存已经上报", curDay));
        }
    }

    protected void initSdk(Application application) {
        logD("开始AF性能事件【performance_AF_INIT_TIME】时间统计");

        // The key comes from the ads constant, with a decoded fallback that is also used when the
        // constant comes back empty.
        String appKey = ConstantReflector.getAdsContantValueString("APPSFLYER_ID",getBase64Decode(""));
        if (TextUtils.isEmpty(appKey)) {
            appKey = getBase64Decode("");
        }

        String route = ConvertUtils.ObjectToStringDef(BaseActHelper.getOnlineConfigParams("af_route_host"), "");
        // A non-empty af_route_host from online config overrides the SDK host; otherwise the SDK
        // default is kept.
        if (!TextUtils.isEmpty(route)) {
            LogUtils.LogD("COM-AppsFlyerProvider","New af route host make effects!");
            AppsFlyerLib.getInstance().setHost("", route);

        } else {
            LogUtils.LogD("COM-AppsFlyerProvider","Default af route host make effects!");
        }
        AppsFlyerLib.getInstance().init(appKey, null, application);
        // Device identifiers are applied after init and before start, so the first session already
        // carries them.
        setDeviceIdentifiers();
        if (UserApp.isDebugVersion() || LogUtils.isShowLog()) {
            logTrace("");
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }

        // In delay mode the SDK waits for a customer user id. The four-minute timer is scheduled
        // only when the local config is not foreign; otherwise only manualStartLogSession ends the
        // wait.
        if (delayReport) {
            AppsFlyerLib.getInstance().waitForCustomerUserId(true);
            if (! EeaConfigUtil.isLocalConfigInForeign()) {
                mainHandler.postDelayed(() -> startLogSession(), 4 * 60000);
            }
        } else {
            // Outside delay mode the customer id is set at once as device id and app key joined by
            // "|".
            AppsFlyerLib.getInstance().setCustomerUserId(DevicesUtils.getDeviceId() + "|" + UnionIdUtils.getInstance().getUmengAppKey());
            logInfo("AppsFlyer init success");
        }
        // Marked before startAppsFlyer, so initialized is true even if the start callback later
        // reports failure.
        initialized = true;
        startAppsFlyer();
    }

    /**
     * Runs on the main handler after the delay. It supplies the customer id, which releases the
     * SDK's wait, and then replays any pending next-day report.
     */
    private void startLogSession() {
        delayReported = true;
        logD("延时上报结束");
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getDeviceId(false) + "|" + UnionIdUtils.getInstance().getUmengAppKey(), application);
        logInfo("AppsFlyer init success");
        sessionStarted = true;
        flushPendingDayEvent();
    }

    private SharedPreferencesUtil getPrefs() {
        return SharedPreferencesUtil.getInstance();
    }

    private void flushPendingDayEvent() {
        // reportNextDayEvent clears pendingNextDay once the session has started, so the replay
        // happens once.
        if (pendingNextDay) {
            reportNextDayEvent(UserApp.curApp());
        }
    }

    public void updateServerUninstallToken(String token) {
        logD("updateServerUninstallToken：" + token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(UserApp.curApp(), token);
    }

    protected void setDeviceIdentifiers() {
        String curChannel = ChannelUtil.instance().getAppChannel();
        // A null channel, or one containing "google", leaves the SDK's own identifier collection
        // untouched. Other channels turn it off and pass IMEI and Android ID directly.
        if ( curChannel == null || curChannel.contains("google") ) {
            return;
        }
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().setImeiData(DevicesUtils.getIMEI());
        AppsFlyerLib.getInstance().setAndroidIdData(DevicesUtils.getAndroidId());
        // Above Android P (API 28), OAID collection is also enabled.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            AppsFlyerLib.getInstance().setCollectOaid(true);
        }
    }

    /**
     * The input is reversed and then decrypted with the cached key and the iv. Any exception,
     * including one while deriving the key, yields an empty string.
     */
    public String getBase64Decode(String str) {
        try {
            if (TextUtils.isEmpty(decryptKey)) {
                decryptKey = Base64Util.decrypt("", iv, null);
            }
            return new String(Base64Util.decrypt(AppUtils.getReverseString(str), decryptKey, iv));
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void manualStartLogSession() {
        logTrace("调用主动触发延时");
        // Works only in delay mode and only before a delayed session has been logged. Unlike the
        // timer path, it configures consent before logging the session.
        if (delayReport && ! delayReported) {
            configureConsent();
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getDeviceId(false) + "|" + UnionIdUtils.getInstance().getUmengAppKey(), application);
            sessionStarted = true;
            delayReported = true;
            logTrace("主动触发延时结束....");
            logInfo("AppsFlyer init success");
            flushPendingDayEvent();
        }else {
            logTrace("主动触发延时结束失败...delayReport.>" + delayReport + "<" + "....isDelayDone>" + delayReported);
        }
    }

    private static final Object lock = new Object();
    /**
     * Read from online config on the first check and cached for the life of the instance. A
     * nonzero report_af_event_state enables callback statistics, so later config changes are not
     * seen.
     */
    Boolean proReportEventEnalbe;
    private boolean isReportEventEnabled() {
        if (proReportEventEnalbe == null) {
            proReportEventEnalbe = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("report_af_event_state"), 0) != 0;
        }
        return proReportEventEnalbe;
    }
}
