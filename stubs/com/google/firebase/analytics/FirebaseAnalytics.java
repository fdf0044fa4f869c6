// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase AAR, not served): keeps every call in
// standin.AnalyticsStandIn (sdk "FirebaseAnalytics"); a logged Bundle is kept as a Map.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.AnalyticsStandIn;

public final class FirebaseAnalytics {
    private static final String SDK = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        AnalyticsStandIn.record(SDK, "logEvent", name, map);
    }

    public void setUserProperty(String name, String value) {
        AnalyticsStandIn.record(SDK, "setUserProperty", name, value);
    }

    public void setUserId(String id) {
        AnalyticsStandIn.record(SDK, "setUserId", id);
    }
}
