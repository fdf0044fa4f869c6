// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase AAR, not served): keeps its calls in
// standin.AnalyticsStandIn (sdk "FirebaseMessaging").
package com.google.firebase.messaging;

import standin.AnalyticsStandIn;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private volatile boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
        AnalyticsStandIn.record("FirebaseMessaging", "setAutoInitEnabled", enable);
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
