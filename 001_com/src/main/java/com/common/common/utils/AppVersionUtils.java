package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用版本信息 (PackageManager), 以及上次运行的版本记录.
 */
public class AppVersionUtils {
    /** 上次运行的版本名, setLastVer 写入, AppUtils.isFirstStartVer 读取 */
    static final String LAST_VER_KEY = "app_last_ver";

    private static volatile AppVersionUtils instance;

    public static AppVersionUtils getInstance() {
        if (instance == null) {
            synchronized (AppVersionUtils.class) {
                if (instance == null) {
                    instance = new AppVersionUtils();
                }
            }
        }
        return instance;
    }

    private AppVersionUtils() {
    }

    /**
     * 版本名, 取不到时为 ""
     */
    public String getVersionName(Context context) {
        String versionName = getVersionNameOrg(context);
        return versionName == null ? "" : versionName;
    }

    /**
     * PackageInfo 中的原始版本名, 取不到时为 null
     */
    public String getVersionNameOrg(Context context) {
        PackageInfo info = AppInfoUtils.getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public int getVersionCode(Context context) {
        PackageInfo info = AppInfoUtils.getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 记录当前版本为上次运行的版本
     */
    public void setLastVer(Context context) {
        SharedPreferencesUtil.getInstance().setString(context, LAST_VER_KEY, getVersionName(context));
    }
}
