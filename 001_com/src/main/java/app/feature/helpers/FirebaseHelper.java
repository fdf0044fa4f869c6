/*
 * Static facade over FirebaseProvider and FCMProvider implementations looked up from
 * ProviderRegistry. Each call first fetches a provider and skips the work without notice when none
 * is registered; getFireConfigValue then returns an empty string. The FirebaseProvider is cached
 * in a static field after the first non-null lookup, while FCMProvider is looked up again on every
 * call. The event helpers funnel into onEventBundle or onEventMap, so ad revenue, plain and
 * retention events all reach the same two provider methods.
 */
package app.feature.helpers;

import android.content.Context;
import android.os.Bundle;

import com.common.common.UserAppHelper;
import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.HashMap;
import java.util.Map;

import registry.ProviderRegistry;

public class FirebaseHelper {

    /**
     * Cached FirebaseProvider; it stays null, and is looked up again, until the registry returns
     * one.
     */
    private static FirebaseProvider provider;

    protected static void logDebug(String msg) {
        UserAppHelper.LogD("COM-FirebaseProvider", msg);
    }


    public static void fcmInit() {

        FCMProvider provider = ProviderRegistry.getInstance().getSingleProvider(FCMProvider.class);
        if (provider != null) {
            provider.fcmInit();
        }
    }

    public static void fireConfigInit() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.fireConfigInit();
        }
    }

    public static void firebaseInit(Context context) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.firebaseInit(context);
        }
    }

    public static String getFireConfigValue(String key) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            return provider.getFireConfigValue(key);
        }
        // Returned when no provider is registered, so a caller cannot tell a missing provider from
        // an empty config value.
        return "";
    }

    public static void onEvent(String eventName) {
        // A plain event is sent as an empty Bundle through the same path as events with
        // parameters.
        onEventBundle(eventName, new Bundle());
    }

    // 上报广告收益事件
    public static void onEventAdsRevenue(float value, int isTopAdSource, String adFormat, String adUnitId, int precisionType) {
        Bundle params = new Bundle();
        // The float value is widened to double, and isTopAdSource is sent as its decimal string,
        // so 1 becomes "1".
        params.putDouble("value", value);
        params.putString("ad_platform", String.valueOf(isTopAdSource));
        params.putString("ad_source", adUnitId);
        params.putString("ad_format", adFormat);
        params.putInt("precision_type", precisionType);
        params.putString("currency", "");

        FirebaseHelper.onEventBundle("ad_revenue", params);
    }

    public static void onEventBundle(String eventName, Bundle params) {

        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventBundle(eventName, params);
        }
    }

    public static void onEventByAds(String eventName) {
        logDebug("上报广告点击事件：" + eventName);
        // Goes through the Map path with an empty map, unlike onEvent, which uses an empty Bundle.
        onEventMap(eventName, new HashMap<>());
    }

    public static void onEventMap(String eventName, Map<String, Object> map) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventMap(eventName, map);
        }
    }


    public static void onEventNextDayStart(Context context, String evt) {
        // Sends evt as a parameterless event and then logs its name.
        onEventBundle(evt, new Bundle());
        logDebug("" + evt);
    }

    public static void receiveMessageFromBundle(Bundle bundle) {

        FCMProvider provider = ProviderRegistry.getInstance().getSingleProvider(FCMProvider.class);
        // The bundle is forwarded only when the provider accepts it as an FCM bundle; other
        // bundles are dropped without notice.
        if (provider != null && provider.isValidFCMBundle(bundle)) {
            provider.receiveMessageFromBundle(bundle);
        }

    }

    public static void receiveMessageFromRemoteMessage(Object remoteMessage) {
        FCMProvider provider = ProviderRegistry.getInstance().getSingleProvider(FCMProvider.class);
        // The message is passed as Object, so this class needs no messaging type, and the provider
        // interprets it.
        if (provider != null) {
            provider.receiveMessageFromRemoteMessage(remoteMessage);
        }
    }

    // 设置DMA
    public static void setDMAConsent() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setDMAConsent();
        }
    }

    public static void setUserProperty(String key, String value) {

        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setUserProperty(key, value);
        }
    }

    private static FirebaseProvider getProvider() {
        // A null result is not cached, so each call retries the registry until a provider is
        // registered.
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getSingleProvider(FirebaseProvider.class);
        }
        return provider;
    }
}
