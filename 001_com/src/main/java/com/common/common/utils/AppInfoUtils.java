package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * 安装与启动信息: 安装时间 (PackageManager), 安装时的版本与首次启动 (本地记录), 安装包.
 */
public class AppInfoUtils {
    private static final String TAG = "COM-AppInfoUtils";
    private static final String INSTALL_VERSION_KEY = "app_install_version";
    private static final String FIRST_LAUNCH_TIME_KEY = "app_first_launch_time";

    private static volatile AppInfoUtils instance;

    /** 本进程启动时是否为首次启动, 首次查询时确定 */
    private Boolean firstLaunch;

    public static AppInfoUtils getInstance() {
        if (instance == null) {
            synchronized (AppInfoUtils.class) {
                if (instance == null) {
                    instance = new AppInfoUtils();
                }
            }
        }
        return instance;
    }

    private AppInfoUtils() {
    }

    public boolean checkInstallPkg(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isWbPackageInstalled(Context context) {
        return checkInstallPkg(context, "com.sina.weibo");
    }

    static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LogE(TAG, "getPackageInfo error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 首次安装时间 (毫秒)
     */
    public long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * 当前版本安装 (更新) 时间 (毫秒)
     */
    public long getCurrentInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /**
     * 本进程第一次查询时确定是否为首次启动, 首次启动时记录启动时间
     */
    private synchronized void checkFirstLaunch(Context context) {
        if (firstLaunch == null) {
            long time = SharedPreferencesUtil.getInstance().getLong(context, FIRST_LAUNCH_TIME_KEY, 0L);
            firstLaunch = time == 0;
            if (time == 0) {
                SharedPreferencesUtil.getInstance().setLong(context, FIRST_LAUNCH_TIME_KEY, System.currentTimeMillis());
            }
        }
    }

    /**
     * 首次启动时间 (毫秒)
     */
    public long getFirstLaunchTime(Context context) {
        checkFirstLaunch(context);
        return SharedPreferencesUtil.getInstance().getLong(context, FIRST_LAUNCH_TIME_KEY, 0L);
    }

    /**
     * 本次运行是否为安装后的第一次启动
     */
    public boolean isFirstLaunch(Context context) {
        checkFirstLaunch(context);
        return firstLaunch;
    }

    /**
     * 安装时的版本名: 第一次查询时记录当前版本
     */
    public synchronized String getInstallVersion(Context context) {
        String installVersion = SharedPreferencesUtil.getInstance().getString(context, INSTALL_VERSION_KEY, "");
        if (installVersion == null || installVersion.length() == 0) {
            installVersion = AppVersionUtils.getInstance().getVersionName(context);
            SharedPreferencesUtil.getInstance().setString(context, INSTALL_VERSION_KEY, installVersion);
        }
        return installVersion;
    }

    /**
     * 当前版本是否为安装时的版本
     */
    public boolean isInstallVersion(Context context) {
        String installVersion = getInstallVersion(context);
        return installVersion.length() > 0 && installVersion.equals(AppVersionUtils.getInstance().getVersionName(context));
    }

    /**
     * 调起系统安装界面
     *
     * @return 0 已调起; -1 文件不存在; -2 调起失败
     */
    public int installApk(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return -1;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProviderHelper.getFileUri(context, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            LogUtils.LogE(TAG, "installApk error:" + e.getMessage());
            return -2;
        }
    }
}
