/*
 * Serves as the process-wide singleton that ties app startup and shutdown together, and passes
 * many device, channel, version, toast and preference calls through thin static wrappers.
 * init(Application) stores the Application that curApp() returns, then sets up storage, logging,
 * thread pools, channel ids, session recording, request encryption and a Volley interceptor that
 * reports whitelisted requests. Static flags track start, exit and loading, and saveAppInfo,
 * restoreAppInfo and doAppExit check them around GlobalParams persistence. A launcher-task map
 * lets callers register tasks, mark them done and check that all have finished.
 */
package com.common.common;

import app.feature.helpers.RequestStatisticHelper;
import app.feature.helpers.StatisticHelper;

import app.platform.bridge.SessionRecorder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.store.CMStore;
import com.common.common.store.StoreCallback;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.AppInfoUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.AppVersionUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.FileProviderHelper;
import com.common.common.utils.GlobalParams;
import com.common.common.utils.LogUtils;
import com.common.common.utils.MessageDialogs;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticsUtils;
import com.common.common.utils.ToastUtils;
import com.common.common.utils.UnionIdUtils;
import com.common.common.workmanager.ThreadPoolManager;

import app.log.LogUploader;
import config.OnlineConfig;
import crypto.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * app帮助类
 * 安装包，版本name、code
 * app_channel_id
 *
 */
public class UserAppHelper {

    public static String lastTag;
    /**
     * Holds the class name of the last Activity passed to onResume, and stays empty until then.
     */
    public static String currentActivityName = "";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object to another thread.
     */
    private static volatile UserAppHelper instance;
    /**
     * Static and shared across the process: doAppExit sets it to true, onAppStart clears it, and
     * saveAppInfo does nothing while it is true.
     */
    protected static boolean appExited;
    /**
     * Goes true on the first setMainAct call and is never reset in this class, so the "app
     * started" log line appears once per process.
     */
    protected static boolean appStarted;
    /**
     * Created lazily by the first setPermissionRequestListener call, so it stays null until a
     * listener has been offered.
     */
    private List<PermissionRequestCallback> permissionCallbacks;
    /**
     * 标记是不是游戏APP
     */
    private boolean gameApp = true;
    /**
     * 是否初始化
     */
    private boolean initialized = false;

    /**
     * Set only by init, and curApp() returns it; before init runs, every wrapper that passes
     * curApp() passes null.
     */
    private Application application = null;

    /**
     * 主Activity，作为Context使用
     */
    protected Context mainContext = null;

    // 启动任务状态
    private Map<String, Boolean> launcherTaskStates = new HashMap<>();

    /**
     * Static and only ever set to true by setAppLoadingComplate; nothing here resets it.
     */
    private static boolean appLoadingComplete;

    /**
     * Guards restoreAppInfo so GlobalParams is restored at most once for this instance.
     */
    protected boolean restored = false;

    protected boolean gameActivityActive;

    /**
     * Returns null until init(Application) has run on the singleton.
     */
    public static Application curApp() {
        return getInstance().application;
    }

    /**
     * From here on, most deprecated statics forward straight to a utility class with the same
     * arguments, and those that need an application pass curApp().
     */
    @Deprecated
    public static void LogD(String log) {
        LogUtils.LogD("COM-" + UserAppHelper.class.getSimpleName(), log);
    }

    @Deprecated
    public static void LogI(String log) {
        LogUtils.LogI("COM-" + UserAppHelper.class.getSimpleName(), log);
    }

    @Deprecated
    public static void LogE(String log) {
        LogUtils.LogE("COM-" + UserAppHelper.class.getSimpleName(), log);
    }

    @Deprecated
    public static void LogE(String msg, String errstr) {
        LogUtils.LogE(msg, errstr);
    }

    @Deprecated
    public static void LogD(String msg, String logstr) {
        LogUtils.LogD(msg, logstr);
    }

    @Deprecated
    public static void LogI(String msg, String logstr) {
        LogUtils.LogI(msg, logstr);
    }

    @Deprecated
    public static String getAppLanguage(Context context) {
        return DevicesUtils.getAppLanguage(context);
    }

    @Deprecated
    public static String getDeviceId(boolean check) {
        return DevicesUtils.getDeviceId(check);
    }

    @Deprecated
    public static String getDeviceId() {
        return DevicesUtils.getDeviceId();
    }

    @Deprecated
    public static String getAndroidId() {
        return DevicesUtils.getAndroidId();
    }

    @Deprecated
    public static String getAndroidValue(String key) {
        return AppUtils.getAndroidValue(key);
    }

    @Deprecated
    public static String getIMSI() {
        return DevicesUtils.getIMSI();
    }

    @Deprecated
    public static String getICCID() {
        return DevicesUtils.getICCID();
    }

    @Deprecated
    public static String getIMEI() {
        return DevicesUtils.getIMEI();
    }

    @Deprecated
    public static String getCpuId() {
        return DevicesUtils.getCpuId();
    }

    @Deprecated
    public static boolean isRootSystem() {
        return DevicesUtils.isRootSystem();
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getOsVersion();
    }

    @Deprecated
    public static String getOsCountryCode(Context context) {
        return DevicesUtils.getOsCountryCode(context);
    }

    @Deprecated
    public static String getOsLanguage(Context context) {
        return DevicesUtils.getOsLanguage(context);
    }

    @Deprecated
    public static String getOsTimeZone(Context context) {
        return DevicesUtils.getOsTimeZone(context);
    }

    @Deprecated
    public static String getUUID() {
        return DevicesUtils.getUUID();
    }

    @Deprecated
    public static String getCpuAbi() {
        return DevicesUtils.getCpuAbi();
    }

    @Deprecated
    public static boolean isTabletDevice(Context context) {
        return DevicesUtils.isTabletDevice(context);
    }

    @Deprecated
    public static String getLocalIpAddress() {
        return AppUtils.getLocalIpAddress();
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return DevicesUtils.getLocalMacAddress();
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getLocalMacAddress(context);
    }

    @Deprecated
    public static String getMode() {
        return DevicesUtils.getMode();
    }

    @Deprecated
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getPhoneInfo2() {
        return DevicesUtils.getPhoneInfo2();
    }

    @Deprecated
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getPhoneInfo() {
        return DevicesUtils.getPhoneInfo();
    }

    @Deprecated
    public static String getPhoneNo() {
        // Always returns an empty string and reads nothing from the device.
        return "";
    }

    @Deprecated
    public static String getVersionNameOrg(Context context) {
        return AppVersionUtils.getInstance().getVersionNameOrg(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        return AppVersionUtils.getInstance().getVersionName(context);
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        return AppVersionUtils.getInstance().getVersionCode(context);
    }

    @Deprecated
    public static void setLastVer(Context context) {
        AppVersionUtils.getInstance().setLastVer(context);
    }

    @Deprecated
    public boolean isEmulator(Context context) {
        return DevicesUtils.isEmulator(context);
    }

    @Deprecated
    public static boolean isFirstStartVer(Context context) {
        return AppUtils.isFirstStartVer(context);
    }

    @Deprecated
    public static List<Activity> getActivitiesList() {
        return ActivityLifecycleUtils.getInstance(curApp()).getActivitiesList();
    }

    @Deprecated
    public static Activity getTopAct() {
        return ActivityLifecycleUtils.getInstance(curApp()).getTopAct();
    }

    @Deprecated
    public static boolean isAllowShowInter() {
        return AppUtils.isAllowShowInter();
    }

    @Deprecated
    public static void setAllowShowInter(boolean allowShow) {
        AppUtils.setAllowShowInter(allowShow);
    }

    public static boolean isDebugVersion() {
        // Reads the build-wide debug flag; initStore's callback and initWorkManager also read it,
        // so it must be set before init runs.
        return ChannelConfig.debugEnabled;
    }

    @Deprecated
    public static void onAppError(String errMsg) {
        BaseActHelper.reportError(curApp(), errMsg);
    }

    @Deprecated
    public static String getAppChannel() {
        return ChannelUtil.instance().getAppChannel();
    }

    @Deprecated
    public static int getAppChannelIdStatic() {
        return ChannelUtil.instance().getAppChannelId();
    }

    @Deprecated
    public static String getAppPkgName(Context context) {
        return AppUtils.getAppPkgName(context);
    }

    @Deprecated
    public static String getAppName(Context context) {
        return AppUtils.getAppName(context);
    }

    @Deprecated
    public static String getUmengChannel() {
        return ChannelUtil.instance().getUmengChannel();
    }

    @Deprecated
    public static String getAppChannelStatic() {
        return ChannelUtil.instance().getAppChannel();
    }

    public static String getAppType() {
        // Reports the name of whatever AppType is current; setAppType changes it for every later
        // caller, getAppKey included.
        return ChannelConfig.defaultAppType.name;
    }

    public static void setAppType(AppType appType) {
        ChannelConfig.defaultAppType = appType;
    }

    public static String getAppKey(Context context) {
        // The key lookup depends on the current app type, so calling setAppType afterwards changes
        // what later calls return.
        return AppUtils.getAppKey(getAppType(), context);
    }

    @Deprecated
    public static String getAppSecret(Context context) {
        return AppUtils.getAppSecret(context);
    }

    @Deprecated
    public static String getGameId() {
        return AppUtils.getGameId(curApp());
    }

    @Deprecated
    public static String getAppUmengKey(Context context) {
        return UnionIdUtils.getAppUmengKey(context);
    }

    public static String getUmengAppKey() {
        return UnionIdUtils.getInstance().getUmengAppKey();
    }

    @Deprecated
    public static void setUmengKey(Context context, String key) {
        UnionIdUtils.setUmengKey(context, key);
    }

    @Deprecated
    public static String getBuglyKey(Context context) {
        return UnionIdUtils.getBuglyKey(context);
    }

    @Deprecated
    public static void setBuglyKey(Context context, String key) {
        UnionIdUtils.setBuglyKey(context, key);
    }

    @Deprecated
    public static int getDesignMode(Context context) {
        return AppUtils.getDesignMode(context);
    }

    @Deprecated
    public static String getAppRealPkgName(Context context) {
        return AppUtils.getAppRealPkgName(context);
    }

    @Deprecated
    public static String getFileProviderAuthorities(Context context) {
        return FileProviderHelper.getFileProviderAuthorities(context);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FileProviderHelper.getFileUri(context, file);
    }

    @Deprecated
    public static String getAppVerType() {
        return AppUtils.getAppVerType(curApp());
    }

    @Deprecated
    public static String getProcessName(Context context, int pid) {
        return AppUtils.getProcessName(context, pid);
    }

    @Deprecated
    public static ExecutorService getThreadPool() {
        return ThreadPoolManager.getCacheThreadPoolExecutor();
    }

    public static void killProcess() {
        // Ends the process with exit status 0.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Does nothing for a null context; otherwise kills every running process whose name equals the
     * package name exactly.
     */
    public static void onKillProcess(Context context) {
        if (context == null) {
            return;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null or an empty list; both cases leave the
            // iterator null and nothing is killed.
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> appProcessInfoIterator = null;
            if (appProcessInfos != null && !appProcessInfos.isEmpty()) {
                appProcessInfoIterator = appProcessInfos.iterator();
            }
            if (appProcessInfoIterator != null) {
                List<Integer> pids = new ArrayList<>();
                String pkgName = context.getPackageName();
                while (appProcessInfoIterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessInfoIterator.next();
                    // Uses exact equality, so a secondary process whose name is the package plus a
                    // suffix such as ":remote" is not matched.
                    if (appProcessInfo.processName
                            .equals(pkgName)) {
                        pids.add(appProcessInfo.pid);
                    }
                }
                for (int pid : pids) {
                    // pid 0 is skipped and never passed to killProcess.
                    if (pid != 0) {
                        LogUtils.LogD("COM-BaseActivity", "killProcess：" + pid);
                        android.os.Process.killProcess(pid);
                    }
                }
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    @Deprecated
    public static boolean checkAppKey(Context context, String pkgname) {
        return AppUtils.checkAppKey(context, pkgname);
    }

    @Deprecated
    public static boolean checkInstallPkg(Context context, String pkgname) {
        return AppInfoUtils.getInstance().checkInstallPkg(context, pkgname);
    }

    @Deprecated
    public static boolean isShowLog() {
        return LogUtils.isShowLog();
    }

    @Deprecated
    public static String getInstallInfo() {
        // Always returns an empty string.
        return "";
    }

    @Deprecated
    public static long getFirstInstallTime(){
        return AppInfoUtils.getInstance().getFirstInstallTime(curApp());
    }

    @Deprecated
    public static long getCurrentInstallTime(){
        return AppInfoUtils.getInstance().getCurrentInstallTime(curApp());
    }

    @Deprecated
    public static Map<String, Object> getUrlParams(String url) {
        return GlobalParams.getInstance().getUrlParams(url);
    }

    @Deprecated
    public static String getGlobeIntent() {
        return GlobalParams.getInstance().getGlobeIntent();
    }

    @Deprecated
    public static void setGlobeIntent(String val) {
        GlobalParams.getInstance().setGlobeIntent(val);
    }

    @Deprecated
    public static void setGlobeIntent(Intent intent) {
        GlobalParams.getInstance().setGlobeIntent(intent);
    }

    @Deprecated
    public static boolean getSharePrefParamBooleanValue(String keyName, boolean defvalue) {
        return SharedPreferencesUtil.getInstance().getBoolean(curApp(), keyName, defvalue);
    }

    @Deprecated
    public static int getSharePrefParamIntValue(String keyName, int defvalue) {
        return SharedPreferencesUtil.getInstance().getInt(curApp(), keyName, defvalue);
    }

    @Deprecated
    public static String getSharePrefParamValue(String keyName, String defvalue) {
        return SharedPreferencesUtil.getInstance().getString(curApp(), keyName, defvalue);
    }

    @Deprecated
    public static void setSharePrefParamBooleanValue(String keyName, boolean val) {
        SharedPreferencesUtil.getInstance().setBoolean(curApp(), keyName, val);
    }

    @Deprecated
    public static void setSharePrefParamValue(String keyName, String val) {
        SharedPreferencesUtil.getInstance().setString(curApp(), keyName, val);
    }

    @Deprecated
    public static void setSharePrefParamIntValue(String keyName, int val) {
        SharedPreferencesUtil.getInstance().setInt(curApp(), keyName, val);
    }

    public static int getCertificationInfo() {
        // Reads the stored certification int under a key built by StringDecryptor, and returns -2
        // when nothing has been stored; setCertificationInfo writes under the same call's key.
        return getSharePrefParamIntValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -2);
    }

    public static void setCertificationInfo(int info) {
        setSharePrefParamIntValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), info);
    }

    @Deprecated
    public static int installApk(Context context, File apkFile) {
        return AppInfoUtils.getInstance().installApk(context, apkFile);
    }

    @Deprecated
    public static void showToastLong(String msg) {
        ToastUtils.getInstances().showToastLong(msg);
    }

    @Deprecated
    public static void showToast(String msg) {
        ToastUtils.getInstances().showToast(msg);
    }

    @Deprecated
    public static void showToast(Context context, String msg) {
        ToastUtils.getInstances().showToast(context, msg);
    }

    @Deprecated
    public static void showToast(Context context, String msg, int time) {
        ToastUtils.getInstances().showToast(context, msg, time);
    }

    @Deprecated
    public static void showToastEx(Context context, String msg, boolean flagCancel) {
        ToastUtils.getInstances().showToastEx(context, msg, flagCancel);
    }


    @Deprecated
    public static void showToastInThread(final Context context, final String msg, final boolean flagCancel) {
        ToastUtils.getInstances().showToastInThread(context, msg, flagCancel);
    }

    @Deprecated
    public static void showToastLong(Context context, String msg) {
        ToastUtils.getInstances().showToastLong(context, msg);
    }

    @Deprecated
    public static String getAppsflyerId() {
        return UnionIdUtils.getAppsflyerId(curApp());
    }

    @Deprecated
    public static void setDebugMode(boolean debug) {
        StatisticHelper.setDebugMode(debug);
    }

    public static boolean getAppLoadingComplate() {
        return appLoadingComplete;
    }

    public static void setAppLoadingComplate() {
        UserAppHelper.appLoadingComplete = true;
    }

    /**
     * Maps a requested debug level to a result using the stored "COM-game-debug" int. Level 1
     * returns the stored value as is, level 3 returns 1 only if that value is 1 and logging is
     * shown, and any other level returns 0. For example, with 2 stored, level 1 gives 2 and level
     * 3 gives 0.
     */
    public static int getAppDebugStatic(int appDebugStatic) {
        int result = 0;
        switch (appDebugStatic) {
            case 1:
                int debug = getSharePrefParamIntValue("COM-game-debug", 0);
                result = debug;
                break;
            case 3:
                int debugStatic = getSharePrefParamIntValue("COM-game-debug", 0);
                if (debugStatic == 1 && LogUtils.isShowLog()) {
                    result = 1;
                }
                break;
        }
        LogD("getAppDebugStatic---debugLevel:" + appDebugStatic + ",result:" + result);
        return result;
    }

    public static void setAppDebugStatic(int debug) {
        LogD("setAppDebugStatic---debug:" + debug);
        // Persists under the same "COM-game-debug" key that getAppDebugStatic reads, so the value
        // outlives the process.
        setSharePrefParamIntValue("COM-game-debug", debug);
    }

    @Deprecated
    public static void setAppChannelIdStatic(int channelId) {
        ChannelUtil.instance().setAppChannelIdStatic(channelId);
    }


    @Deprecated
    public static void showMessage(Context context, String title, String msg) {
        MessageDialogs.getInstance().showMessage(context, title, msg);
    }

    @Deprecated
    public static void showMessage2(Context context, String title, String msg, String ok, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        MessageDialogs.getInstance().showMessage2(context, title, msg, ok, listener, cancelListener);
    }

    @Deprecated
    public int getLastGoBackDu() {
        return ActivityLifecycleUtils.getInstance(curApp()).getLastGoBackDu();
    }

    @Deprecated
    public static boolean isBackground() {
        return ActivityLifecycleUtils.getInstance(curApp()).isBackground();
    }

    @Deprecated
    public static boolean isForeignChannel() {
        return ChannelUtil.instance().isForeignChannel();
    }

    @Deprecated
    public void registerAppForeBackground(AppLifecycleListener foreBackGroundListener) {
        ActivityLifecycleUtils.getInstance(curApp()).registerAppForeBackground(foreBackGroundListener);
    }

    public interface PermissionRequestCallback {
        void onPermissionRequestCallBack();
    }

    /**
     * Null listeners are ignored, but the same listener can be added twice and will then be called
     * twice.
     */
    public void setPermissionRequestListener(PermissionRequestCallback listener) {
        if (permissionCallbacks == null) {
            permissionCallbacks = new ArrayList<>();
        }
        if (listener != null) {
            permissionCallbacks.add(listener);
        }
    }

    /**
     * Calls the listeners in the order they were added and keeps the list, so a second call
     * notifies them all again.
     */
    public void doPermissionCallback() {
        if (permissionCallbacks != null)
            for (PermissionRequestCallback permissionCallback : permissionCallbacks) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionRequestCallBack();
                }
            }
    }

    /**
     * Must run before anything that needs curApp(), since only this step sets the application.
     */
    public void init(Application app) {
        this.application = app;
        initStore(app);
        LogUtils.init(this.application);

        // initWorkManager reads the online sampling rate, so the thread-pool setup uses whatever
        // OnlineConfig holds when init runs.
        initWorkManager();
        // Registers the application with the Umeng app key that UnionIdUtils reports at this
        // point.
        UnionIdUtils.setAppId(this.application, UnionIdUtils.getInstance().getUmengAppKey());
        // 初始化AppChannelId
        ChannelUtil.instance().init(this.application);
        SessionRecorder.startRecord(this.application);
        // Runs before the interceptor is registered, so encryption data, if enabled, is already in
        // Volley when requests begin to be intercepted.
        initEncryption();
        // The interceptor reports every network check as reachable, and only decides which
        // requests feed RequestStatisticHelper.
        VolleySingleton.registerIntercepter(new RequestIntercepter() {
            @Override
            public boolean isNetworkReachable() {
                return true;
            }

            @Override
            public boolean isRequestOnIntercept(String url, String bizId) {
                boolean isOpenStatic = RequestStatisticHelper.getInstance().isStatisticEnabled();
                if (isOpenStatic) {
                    List<String> whiteList = RequestStatisticHelper.getInstance().getBizIdWhiteList();
                    if (bizId != null && bizId.equals("remotecfg")) {
                        LogD("CONFIG URL = " + url);
                        if (url.contains("appUpgrade"))
                            return false;
                    }
                    return bizId != null && whiteList.contains(bizId);
                }
                return false;
            }

            @Override
            public void networkOnStart(String url, String bizId, String param) {
                // TextUtils.isEmpty is true for null as well, so null params reach the helper as
                // "" and never as null.
                if (TextUtils.isEmpty(param))
                    param = "";
                RequestStatisticHelper.getInstance().requestStart(url, bizId, param);
            }

            @Override
            public void networkOnSuccess(String url, String bizId, int code, String response) {
                // A null or empty response is passed on as "".
                if (TextUtils.isEmpty(response))
                    response = "";
                RequestStatisticHelper.getInstance().requestSuccess(url, bizId, response, code);
            }

            @Override
            public void networkOnFail(String url, String bizId, String call, int code, String error) {
                if (TextUtils.isEmpty(error))
                    error = "";
                // The argument order differs from this callback's own: error goes before call.
                RequestStatisticHelper.getInstance().notifyRequestNormalFail(url, bizId, error, call, code);
            }

            @Override
            public void networkOnTimeoutFail(String url, String bizId, String call, int code, String error) {
                if (TextUtils.isEmpty(error))
                    error = "";
                RequestStatisticHelper.getInstance().notifyRequestTimeoutFail(url, bizId, call, code);
            }

            @Override
            public void networkOnCodeFail(String url, String bizId, String call, String param, int code, String errMsg) {
                if (TextUtils.isEmpty(errMsg))
                    errMsg = "";
                // The HTTP code is passed twice, once as its decimal string and once as an int,
                // with errMsg normalized to "" when empty.
                RequestStatisticHelper.getInstance().notifyRequestCodeFail(url, bizId, String.valueOf(code), errMsg, call, code);
            }
        });
    }

    /**
     * 初始化存储
     */
    private void initStore(final Context context) {
        // The callback captures the given context and returns it as the store's application
        // context.
        CMStore.init(context, new StoreCallback() {
            @Override
            public Context getAppContext() {
                return context;
            }

            @Override
            public boolean isDebug() {
                return UserAppHelper.isDebugVersion();
            }

            @Override
            public void log(String tag, String msg) {
                // Store log lines reach Logcat at info level only in debug builds and are dropped
                // otherwise.
                if (UserAppHelper.isDebugVersion()) {
                    Log.i(tag, msg);
                }
            }
        });
    }

    /**
     * 初始化任务管理器
     */
    private void initWorkManager() {
        // The sampling rate is passed on as the raw config string, with no parsing or default
        // applied here.
        String sampling = OnlineConfig.getConfigParams("cmwm_samplingrate");
        ThreadPoolManager.init(UserAppHelper.isDebugVersion(), sampling, new LogUploader() {
            @Override
            public void printLog(String tag, String msg) {
                LogUtils.LogD(tag, msg);
            }

            @Override
            public void upload(HashMap<String, Object> params) {
                // Thread-pool reports are sent as a "cmwm_thread_info" event with the pool's own
                // parameter map.
                StatisticHelper.onNewEvent("cmwm_thread_info", params);
            }
        });
    }

    /**
     * Turns on Volley request encryption unless the online switch "enable_apisix_encrypt" is set
     * to something other than 1.
     */
    private void initEncryption() {
        Object switchResult = BaseActHelper.getOnlineConfigParams("enable_apisix_encrypt");
        // A missing or unconvertible switch becomes 1, so encryption is on by default; a switch of
        // 0 turns it off.
        int switchVal = ConvertUtils.ObjectToIntDef(switchResult, 1);
        if (switchVal == 1) {
            // Each of the three values falls back to an empty string when its constant is not
            // found.
            VolleySingleton.initEncryptionData(
                    ConstantReflector.getAdsContantValueString("APISIX_APPID", ""),
                    ConstantReflector.getAdsContantValueString("APISIX_KEY", ""),
                    ConstantReflector.getAdsContantValueString("APISIX_PUBLIC_KEY", "")
            );
        }
    }

    @Deprecated
    public void initGlobalParams() {
        GlobalParams.getInstance().initGlobalParams();
    }

    @Deprecated
    public void removeGParam(String keyName) {
        GlobalParams.getInstance().removeGParam(keyName);
    }

    @Deprecated
    public void setGParamValue(String keyName, Object val) {
        GlobalParams.getInstance().setGParamValue(keyName, val);
    }

    @Deprecated
    public String getGParamValue(String keyName) {
        return GlobalParams.getInstance().getGParamValue(keyName);
    }

    @Deprecated
    public Object getGParamObject(String keyName) {
        return GlobalParams.getInstance().getGParamObject(keyName);
    }

    @Deprecated
    public Map<String, Object> getGParamMap() {
        return GlobalParams.getInstance().getGParamMap();
    }

    public void clearSaveAppInfo() {
        // Does the same as the deprecated clearSaveGParamMap.
        GlobalParams.getInstance().clearSaveGParamMap(curApp());
    }

    @Deprecated
    public void clearSaveGParamMap() {
        GlobalParams.getInstance().clearSaveGParamMap(curApp());
    }

    @Deprecated
    public void saveGParamMap() {
        GlobalParams.getInstance().saveGParamMap(curApp());
    }

    @Deprecated
    public void restoreGParamMap() {
        GlobalParams.getInstance().restoreGParamMap(curApp());
    }

    public void saveAppInfo() {
        // isAppExited is also true before init, so nothing is saved until an application exists
        // and after doAppExit has run.
        if (isAppExited()) {
            return;
        } else {
            GlobalParams.getInstance().saveGParamMap(curApp());
            LogD("保存应用信息了");
        }
    }

    public void restoreAppInfo() {
        // Runs once per instance: later calls find restored set and return without touching
        // GlobalParams.
        if (!this.restored) {
            GlobalParams.getInstance().restoreGParamMap(curApp());
            this.restored = true;
            LogD("还原应用信息了");
        }
    }

    // 退出应用
    public void doAppExit() {
        LogD("app exit..");
        // Clears the persisted global parameters before exiting, so they are not there for
        // restoreAppInfo on the next launch.
        UserAppHelper.getInstance().clearSaveAppInfo();
        BaseActHelper.onEvent("app", "app_close");
        BaseActHelper.onNewEvent("app_close");
        StatisticsUtils.onKillProcess(curApp());
        // Set before the processes are killed, so any saveAppInfo call made during the teardown
        // does nothing.
        appExited = true;
        // Kills other processes with the package name before System.exit ends this one.
        onKillProcess(curApp());
        System.exit(0);
    }

    public void onAppStart() {
        // Clears the exit flag so saveAppInfo works again once the app is back in use.
        appExited = false;
    }

    public void onResume(Activity activity) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
    }

    // 在手机中打开程序
    @Deprecated
    public boolean doOpenApp(String appPkg) {
        return AppUtils.doOpenApp(curApp(), appPkg);
    }

    @Deprecated
    public void openApp(String appPkg) {
        AppUtils.doOpenApp(curApp(), appPkg);
    }

    @Deprecated
    public void findPassword(Context context) {
    }

    @Deprecated
    public int getAdChannelId() {
        return ChannelUtil.instance().getAdChannelId();
    }

    @Deprecated
    public int getAppChannelId() {
        return ChannelUtil.instance().getAppChannelId();
    }

    public static boolean isAppExited() {
        // With no application registered, the app counts as exited, whatever the flag holds.
        if (curApp() == null)
            return true;
        return appExited;
    }

    public static boolean isHWPPS(){
        boolean result = false;
        String appChannel = ChannelUtil.instance().getAppChannel();
        if(appChannel.contains("")){
            result = ConstantReflector.getAdsContantValueBool("", false);
        }
        return result;
    }

    public static UserAppHelper getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each building one.
        if (instance == null) {
            synchronized (UserAppHelper.class) {
                if (instance == null) {
                    instance = new UserAppHelper();
                }
            }
        }
        return instance;
    }

    public boolean isGameActivityActive() {
        return gameActivityActive;
    }

    public void setGameActivityActive(boolean active) {
        this.gameActivityActive = active;
    }

    public boolean isGameApp() {
        return gameApp;
    }

    public void setGameApp(boolean gameApp) {
        this.gameApp = gameApp;
    }

    public Context getMainAct() {
        return mainContext;
    }

    public void setMainAct(Context mainAct) {
        // Only the first call logs and sets appStarted; every call still replaces mainContext.
        if (!appStarted) {
            LogD("app started...");
            appStarted = true;
        }
        mainContext = mainAct;
    }

    /**
     * 应用启动后，通知启动任务完成.
     * @param taskName
     *            任务名称
     * @param eachTime
     *            是否每次启动都需要执行任务
     */
    public void notifyComplateLauncherTask(String taskName, boolean eachTime) {
        // A task already marked done returns at once, so its state is not written again and
        // nothing is logged a second time.
        if (launcherTaskStates.containsKey(taskName)) {
            if (launcherTaskStates.get(taskName)) {
                return;
            }
        }
        // A name that was never registered is added here as already done.
        launcherTaskStates.put(taskName, true);
        // Only tasks not run on each launch persist completion, under a key built by
        // StringDecryptor plus the task name; registerLauncherTask reads the same key.
        if (!eachTime) {
            SharedPreferencesUtil.getInstance().setBoolean(curApp(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + taskName, true);
        }
        LogD("启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + eachTime + ")");
    }

    // 注册启动任务
    public void registerLauncherTask(String taskName, boolean eachTime) {
        boolean complated = false;
        // A one-time task takes its state from the persisted flag, so a task finished in an
        // earlier launch starts as done. A task run on each launch always starts as not done.
        if (!eachTime) {
            complated = SharedPreferencesUtil.getInstance().getBoolean(curApp(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + taskName, false);
        }
        // Registering a name again overwrites its current state, even one already marked done in
        // this launch.
        launcherTaskStates.put(taskName, complated);
        LogD("" + taskName + ",是否每次启动任务:" + eachTime + "" + complated + ")");
    }

    // 是否所有任务都完成了
    public boolean checkAllTaskComplate() {
        // With no tasks registered, the check passes at once.
        if (launcherTaskStates.size() == 0) {
            LogD("没有注册启动任务");
            return true;
        }

        // 遍历集合中所有元素
        for (Map.Entry<String, Boolean> taskState : launcherTaskStates.entrySet()) {
            // A null or false state fails the check; only the first unfinished task found is
            // logged, and which one comes first depends on HashMap order.
            if (taskState.getValue() == null || !taskState.getValue()) {
                if (taskState.getKey() != null)
                    LogD("启动任务未完成(taskName:" + taskState.getKey() + ")");
                return false;
            }
        }
        return true;
    }

    public boolean isRestored() {
        return this.restored;
    }
}
