// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK, outside code, not served): keeps every call it is sent
// in standin.AnalyticsStandIn (sdk "AppsFlyer"); start and logEvent answer onSuccess on the main looper.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;
import standin.AnalyticsStandIn;

public class AppsFlyerLib {
    private static final String SDK = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private volatile boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * conversionListener is ignored here, so it never gets the attribution callbacks the AppsFlyer
     * SDK sends it.
     */
    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        AnalyticsStandIn.record(SDK, "init", devKey);
        return this;
    }

    /**
     * The listener always gets onSuccess in this stub, while the AppsFlyer SDK calls onError with
     * a code and a message when the launch request fails.
     */
    public void start(Context context, String devKey, final AppsFlyerRequestListener listener) {
        started = true;
        AnalyticsStandIn.record(SDK, "start", devKey);
        if (listener != null) {
            AdStandIn.post(listener::onSuccess);
        }
    }

    /**
     * The listener always gets onSuccess here as well, while the SDK reports a failed event
     * through onError.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         final AppsFlyerRequestListener listener) {
        AnalyticsStandIn.record(SDK, "logEvent", eventName,
                eventValues == null ? null : new HashMap<>(eventValues));
        if (listener != null) {
            AdStandIn.post(listener::onSuccess);
        }
    }

    public String getAppsFlyerUID(Context context) {
        return started ? "standin-af-uid" : null;
    }

    public void enableTCFDataCollection(boolean enable) {
        AnalyticsStandIn.record(SDK, "enableTCFDataCollection", enable);
    }

    public void setConsentData(AppsFlyerConsent consent) {
        AnalyticsStandIn.record(SDK, "setConsentData", String.valueOf(consent));
    }

    public void setHost(String prefix, String host) {
        AnalyticsStandIn.record(SDK, "setHost", prefix, host);
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        AnalyticsStandIn.record(SDK, "setLogLevel", level);
    }

    public void setDebugLog(boolean debug) {
        AnalyticsStandIn.record(SDK, "setDebugLog", debug);
    }

    public void waitForCustomerUserId(boolean wait) {
        AnalyticsStandIn.record(SDK, "waitForCustomerUserId", wait);
    }

    public void setCustomerUserId(String id) {
        AnalyticsStandIn.record(SDK, "setCustomerUserId", id);
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        AnalyticsStandIn.record(SDK, "setCustomerIdAndLogSession", id);
    }

    public void updateServerUninstallToken(Context context, String token) {
        AnalyticsStandIn.record(SDK, "updateServerUninstallToken", token);
    }

    public void setCollectIMEI(boolean collect) {
        AnalyticsStandIn.record(SDK, "setCollectIMEI", collect);
    }

    public void setCollectAndroidID(boolean collect) {
        AnalyticsStandIn.record(SDK, "setCollectAndroidID", collect);
    }

    public void setImeiData(String imei) {
        AnalyticsStandIn.record(SDK, "setImeiData", imei);
    }

    public void setAndroidIdData(String androidId) {
        AnalyticsStandIn.record(SDK, "setAndroidIdData", androidId);
    }

    public void setCollectOaid(boolean collect) {
        AnalyticsStandIn.record(SDK, "setCollectOaid", collect);
    }
}
