/*
 * Builds the shared device and app fields that NDAnalyticsSDK merges into every event. A single
 * instance holds one application context, which is set once. getCommonInfo creates a fresh JSON
 * object on each call, so callers may change it freely.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import p.Logger2;

/**
 * 每条上报数据都带的公共信息（应用、系统、设备）。应用信息在 setContext 之后才有。
 */
class CommonInfoProvider {

    private static final CommonInfoProvider instance = new CommonInfoProvider();

    /**
     * Volatile so that a context set on one thread is seen by getCommonInfo running on another.
     */
    private volatile Context context;

    static CommonInfoProvider getInstance() {
        return instance;
    }

    void setContext(Context context) {
        // Only the first non-null context is kept, and it is stored as the application context so
        // that no activity is held.
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    JSONObject getCommonInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("_os", "Android");
            info.put("_os_version", Build.VERSION.RELEASE);
            info.put("_manufacturer", Build.MANUFACTURER);
            info.put("_model", Build.MODEL);
            info.put("_language", Locale.getDefault().getLanguage());
            info.put("_timezone", TimeZone.getDefault().getID());
            Context ctx = context;
            if (ctx != null) {
                info.put("_package", ctx.getPackageName());
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                info.put("_app_version", packageInfo.versionName);
            }
        } catch (Exception e) {
            Logger2.w("NDStatistic.CommonInfoProvider", "app info unavailable: " + e);
        }
        return info;
    }
}
