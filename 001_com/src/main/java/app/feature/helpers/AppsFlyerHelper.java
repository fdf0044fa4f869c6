/*
 * Forwards analytics calls to an AppsFlyerProvider looked up from ProviderRegistry. Every public
 * method except initSDK is gated on a static flag that initSDK sets, so initSDK must run first;
 * until then each call logs a message and returns without reaching the provider. The provider is
 * fetched lazily and cached in a static field. If the registry yields null, calls still pass the
 * gate but are skipped at the null check, and the lookup is retried on the next call. Methods that
 * need an Application take it from UserAppHelper.curApp() rather than from their arguments.
 */
package app.feature.helpers;

import android.app.Application;
import android.content.Context;

import app.provider.ProviderRegistry;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

public class AppsFlyerHelper {

    /**
     * Becomes true on the first initSDK call and is never reset; it does not mean a provider was
     * found.
     */
    private static boolean initialized = false;
    /**
     * Cached registry result; while null, getProvider asks the registry again on every call.
     */
    private static AppsFlyerProvider provider;

    protected static void log(String msg) {
        LogUtils.LogD("COM-AppsFlyerProvider", msg);
    }

    /**
     * Caches only a non-null result, so a provider registered after the first lookup is still
     * picked up later.
     */
    private static AppsFlyerProvider getProvider() {
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getSingleProvider(AppsFlyerProvider.class);
        }
        return provider;
    }

    /**
     * 初始化Appsflyer
     */
    public static void initSDK(Application application, boolean delayReportStatistic) {
        log("initSDK");
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            p.initSDK(application, delayReportStatistic);
        }
        // Set even when no provider was found, so later calls pass the gate and depend on the null
        // checks instead.
        initialized = true;
    }

    public static void manualStartLogSession() {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，manualStartLogSession事件不通知");
            return;
        }
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            p.manualStartLogSession();
        }
    }

    /**
     * @param eventName 事件名称
     */
    public static void onEvent(String eventName) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("onEvent事件统计:" + eventName);
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            // The Application comes from UserAppHelper, not from the caller, because this overload
            // takes no context.
            Application application = UserAppHelper.curApp();
            p.onEvent(application, eventName);
        }
    }

    /**
     * 上报广告点击数
     *
     * @param eventName 上报的点击事件
     * @param pLevel    上报的事件点击次数
     */
    public static void onEventByAdsClickNum(Context context, String eventName, int pLevel) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报广告点击次数事件集 eventName:" + eventName + " pLevel:" + pLevel);
        // Builds the event name from the click count, e.g. "ad_click" with pLevel 3 becomes
        // "ad_click_3"; it then goes through onEvent(String), which checks the flag again.
        String event = eventName + "_" + pLevel;
        onEvent(event);
    }

    /**
     * 上报留存
     */
    public static void onEventNextDayStart(Context context) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报留存");
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            p.onEventNextDayStart(context);
        }
    }

    /**
     * 获取在线时长
     */
    public static void onEventOnLineTime(Long liveTims, int DTIME) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("获取在线时长 liveTims:" + liveTims + " DTIME:" + DTIME);
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            p.onEventOnLineTime(liveTims, DTIME);
        }
    }

    /**
     * 上报在线时长等级
     *
     * @param level 在线时长等级
     */
    public static void onEventOnLineTimeNum(int level) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报在线时长等级 level:" + level);
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            p.onEventOnLineTimeNum(level);
        }
    }

    /**
     * 上报订单信息
     */
    public static void onEventRevenue(Float amount, String contentType, String contentId,
                                      String currency) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("上报订单信息 amount:" + amount + " contentType:" + contentType + " contentId:" + contentId + " currency:" + currency);
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            Application application = UserAppHelper.curApp();
            p.onEventRevenue(application, amount, contentType, contentId, currency);
        }
    }

    private static boolean isInitialized() {
        return initialized;
    }

    public static void updateServerUninstallToken(String deviceToken) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，updateServerUninstallToken 方法被调用");
            return;
        }
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            p.updateServerUninstallToken(deviceToken);
        }
    }

    /**
     * values must be non-null, because its toString() runs in the log line before the provider is
     * reached.
     */
    public static void onEvent(String event, Map<String, Object> values) {
        if (!isInitialized()) {
            log("Appsflyer 未初始化，不入库事件");
            return;
        }
        log("onEvent事件统计:" + event + " map:" + values.toString());
        AppsFlyerProvider p = getProvider();
        if (p != null) {
            Application application = UserAppHelper.curApp();
            p.onEvent(application, event, values);
        }
    }
}
