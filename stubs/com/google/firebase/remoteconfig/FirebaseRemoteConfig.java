// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase AAR, not served): values come from
// setStandInValues (own helper for tests); fetchAndActivate completes at once, successful unless
// failNextFetches was set. Calls are kept in standin.AnalyticsStandIn (sdk "FirebaseRemoteConfig").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import standin.AnalyticsStandIn;

public class FirebaseRemoteConfig {
    private static final String SDK = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private int failNext;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        AnalyticsStandIn.record(SDK, "setConfigSettingsAsync", settings.getMinimumFetchIntervalInSeconds());
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        AnalyticsStandIn.record(SDK, "fetchAndActivate");
        if (failNext > 0) {
            failNext--;
            return Tasks.forException(new Exception("fetch failed (stand-in)"));
        }
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /** Own helper: the values the next fetchAndActivate activates */
    public synchronized void setStandInValues(Map<String, String> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /** Own helper: the next n fetches fail */
    public synchronized void failNextFetches(int n) {
        failNext = n;
    }
}
