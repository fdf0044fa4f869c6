/*
 * Reads statistics settings from the app's manifest meta-data and caches one config per Context in
 * a static map, locked on that map. Numeric settings fall back to defaults when absent or not
 * positive, and an optional flag switches Logger2 output. Each token also gets a stored "swipe
 * time limit" timestamp in private SharedPreferences. needSwipeData compares that timestamp
 * against the retention window, and resetCurrentSwipeData starts a new window.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

class ContextConfig {
    private final String mainProcessName;
    private final int retentionDays;
    private final boolean enableQuitSafely;
    private final int quitSafelyTimeout;
    private final int minimumDatabaseLimit;
    /**
     * Keyed by the Context object passed to forContext and shared across threads, so every access
     * goes through the synchronized block there.
     */
    private static final Map<Context, ContextConfig> contextConfigs = new HashMap<>();
    /**
     * Opened lazily by the first read or write of a swipe timestamp.
     */
    private SharedPreferences sharedPreferences;

    static ContextConfig forContext(Context context) {
        Map<Context, ContextConfig> map = contextConfigs;
        // Holding the lock across the get and the put means two threads passing the same Context
        // get one instance, and meta-data is read once for it.
        synchronized (map) {
            ContextConfig cfg = map.get(context);
            if (cfg == null) {
                cfg = new ContextConfig(context);
                map.put(context, cfg);
            }
            return cfg;
        }
    }

    private ContextConfig(Context context) {
        String pkg = context.getApplicationContext().getPackageName();
        Bundle metaData = null;
        ApplicationInfo applicationInfo = null;
        // On lookup failure applicationInfo stays null, and the empty Bundle below makes every
        // setting take its default.
        try {
            applicationInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(pkg, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) { metaData = applicationInfo.metaData; }
        if (metaData == null) { metaData = new Bundle(); }

        mainProcessName = metaData.getString("com.common.NDStatistics.MainProcessName");
        // A missing value, 0 or -3 all end up as 15 days.
        int rd = metaData.getInt("com.common.NDStatistics.RetentionDays", 15);
        retentionDays = rd > 0 ? rd : 15;
        enableQuitSafely = metaData.getBoolean("com.common.NDStatistics.EnableQuitSafely", false);
        int qsTimeout = metaData.getInt("com.common.NDStatistics.QuitSafelyTimeout", 2000);
        quitSafelyTimeout = qsTimeout > 0 ? qsTimeout : 2000;
        int minDbLim = metaData.getInt("com.common.NDStatistics.MinimumDatabaseLimit", 32);
        minimumDatabaseLimit = minDbLim > 0 ? minDbLim : 32;

        // Logging is changed only when the key is present, so an absent key leaves the current
        // Logger2 setting alone rather than forcing it off.
        if (metaData.containsKey("com.common.NDStatistics.EnableTrackLogging")) {
            Logger2.setEnableLog(metaData.getBoolean(
                    "com.common.NDStatistics.EnableTrackLogging", false));
        }
    }

    int getQuitSafelyTimeout() {
        return quitSafelyTimeout;
    }

    /**
     * With the default of 32 this is 32 * 1024 * 1024 = 33554432 bytes.
     */
    int getMinimumDatabaseBytes() {
        return minimumDatabaseLimit * 1024 * 1024;
    }

    /**
     * With the default of 15 days this gives 15 * 86400 * 1000 = 1296000000 ms.
     */
    long getRetentionMillis() {
        return retentionDays * 24 * 60 * 60 * 1000L;
    }

    boolean isQuitSafely() {
        return enableQuitSafely;
    }

    /**
     * Returns true only when a stored time exists, is not in the future, and is older than now
     * minus retention. For example, with 15 days retention and a time stored 16 days ago it
     * returns true. A true result does not update the stored time, so it stays true until
     * resetCurrentSwipeData is called. If nothing is stored (0) or the stored time is ahead of
     * now, now is stored and the result is false.
     */
    public boolean needSwipeData(Context context, String token) {
        long lastSwipeTimeLimit = readSwipeTimeLimit(context, token);
        long now = System.currentTimeMillis();
        if (lastSwipeTimeLimit != 0 && lastSwipeTimeLimit <= now) {
            return now - getRetentionMillis() > lastSwipeTimeLimit;
        } else {
            writeSwipeTimeLimit(token, now, context);
            return false;
        }
    }

    public void resetCurrentSwipeData(Context context, String token) {
        long now = System.currentTimeMillis();
        writeSwipeTimeLimit(token, now, context);
    }

    private void writeSwipeTimeLimit(String token, long millis, Context context) {
        if (sharedPreferences == null) {
            this.sharedPreferences = context.getSharedPreferences("NSStatistics_NDContextConfig",
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The token is appended to the key, so each token keeps its own timestamp; apply writes
        // asynchronously.
        edit.putLong("Swipe_Time_Limit_KEY" + token, millis).apply();
    }

    private long readSwipeTimeLimit(Context context, String token) {
        if (sharedPreferences == null) {
            this.sharedPreferences = context.getSharedPreferences("NSStatistics_NDContextConfig",
                    Context.MODE_PRIVATE);
        }
        // 0 means no timestamp has been stored for this token.
        return sharedPreferences.getLong("Swipe_Time_Limit_KEY" + token, 0L);
    }
}
