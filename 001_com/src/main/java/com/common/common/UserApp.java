/*
 * Serves as the application class: at start it sets up the shared environment and UserAppHelper,
 * then runs the launch task project. Later lifecycle calls (onAppStart or onAppResume, then
 * onAppInGame) start the RESUME and GAME projects through the TaskProvider found in
 * ProviderRegistry, each at most once per process. The other members are static or instance
 * forwarders to UserAppHelper, LogUtils, SharedPreferencesUtil, GlobalParams and ChannelUtil, so
 * the shared state lives in those classes.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.activity.ActivityHost;
import app.feature.helpers.FirebaseHelper;

import app.provider.ProviderRegistry;

import com.common.common.utils.ChannelUtil;
import com.common.common.utils.GlobalParams;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.task.TaskProvider;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Application base of the app (com.common.game.GameApp extends it).
 * Most members delegate to UserAppHelper, which keeps the state.
 */
public class UserApp extends Application {
    /**
     * Built from UserApp.class, not getClass(), so a subclass such as GameApp still logs as
     * "COM-UserApp".
     */
    private static final String TAG = "COM-" + UserApp.class.getSimpleName();

    /**
     * EventTimer key of the app launch (AppLaunchTask starts it).
     */
    public static final String APP_LAUNCH = "app_open";

    /**
     * 标记是不是游戏APP
     */
    protected boolean isGameApp;

    private boolean showGDPRSuccess;

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the environment gets its context before UserAppHelper.init, and the
        // launch project is started only after init has returned.
        com.common.UserAppEnv.appContext = this;
        com.common.UserAppEnv.initStaticLibrary(this);
        UserAppHelper.getInstance().init(this);
        executeTaskProject(LAUNCH);
    }

    /**
     * Indexes into projectStarted; any other value from 0 to 2 would fall into the default branch,
     * and a value outside that range would throw on the array access.
     */
    private static final int LAUNCH = 0;
    private static final int RESUME = 1;
    private static final int GAME = 2;

    /**
     * 已启动过的任务工程（LAUNCH / RESUME / GAME 各只启动一次）
     */
    private final boolean[] projectStarted = new boolean[3];

    /**
     * 通过登记的 TaskProvider（TaskProviderImpl）启动任务工程，每个工程只启动一次。
     */
    private void executeTaskProject(int project) {
        // The flag is checked and set under the lock before the provider is called, so only one of
        // two concurrent calls proceeds; the provider call itself runs outside the lock.
        synchronized (projectStarted) {
            if (projectStarted[project]) {
                return;
            }
            // The flag stays set even when the provider turns out to be missing below, so a later
            // call does not retry that project.
            projectStarted[project] = true;
        }
        // The provider is looked up on every call instead of being kept, so a provider registered
        // after launch is still found by later projects.
        TaskProvider taskProvider = ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class);
        if (taskProvider == null) {
            LogE(TAG, "TaskProvider not registered");
            return;
        }
        // RESUME maps to executeResume; GAME and any other value go to executeGame.
        switch (project) {
            case LAUNCH:
                taskProvider.executeLaunch();
                break;
            case RESUME:
                taskProvider.executeResume();
                break;
            default:
                taskProvider.executeGame();
                break;
        }
    }

    public static UserApp curApp() {
        // Casts whatever application UserAppHelper holds; null passes through, and a non-UserApp
        // instance would throw ClassCastException.
        return (UserApp) UserAppHelper.curApp();
    }

    public static void LogD(String log) {
        LogUtils.LogD(TAG, log);
    }

    public static void LogD(String tag, String log) {
        LogUtils.LogD(tag, log);
    }

    public static void LogE(String log) {
        LogUtils.LogE(TAG, log);
    }

    public static void LogE(String tag, String log) {
        LogUtils.LogE(tag, log);
    }

    public static boolean checkInstallPkg(Context context, String pkgname) {
        return UserAppHelper.checkInstallPkg(context, pkgname);
    }

    public static String getAndroidId() {
        return UserAppHelper.getAndroidId();
    }

    public static String getAndroidValueStatic(String key) {
        return UserAppHelper.getAndroidValue(key);
    }

    public static int getAppChannelIdStatic() {
        return UserAppHelper.getAppChannelIdStatic();
    }

    public static void setAppChannelIdStatic(int channelId) {
        UserAppHelper.setAppChannelIdStatic(channelId);
    }

    public static String getAppChannelStatic() {
        return UserAppHelper.getAppChannelStatic();
    }

    public static String getAppKey() {
        // Reads the key for the application held by UserAppHelper, which onCreate registers
        // through init.
        return UserAppHelper.getAppKey(curApp());
    }

    public static String getAppLanguage(Context context) {
        return UserAppHelper.getAppLanguage(context);
    }

    public static String getAppPkgName(Context context) {
        return UserAppHelper.getAppPkgName(context);
    }

    public static String getAppType() {
        return UserAppHelper.getAppType();
    }

    public static String getAppVerType() {
        return UserAppHelper.getAppVerType();
    }

    public static int getDesignMode(Context context) {
        return UserAppHelper.getDesignMode(context);
    }

    public static String getDeviceId(boolean check) {
        return UserAppHelper.getDeviceId(check);
    }

    public static long getFirstInstallTime() {
        return UserAppHelper.getFirstInstallTime();
    }

    public static String getGameId() {
        return UserAppHelper.getGameId();
    }

    public static String getIMEI() {
        return UserAppHelper.getIMEI();
    }

    public static String getIMSI() {
        return UserAppHelper.getIMSI();
    }

    public static String getLocalMacAddress(Context context) {
        return UserAppHelper.getLocalMacAddress(context);
    }

    public static String getMode() {
        return UserAppHelper.getMode();
    }

    public static String getOsCountryCode(Context context) {
        return UserAppHelper.getOsCountryCode(context);
    }

    public static String getOsLanguage(Context context) {
        return UserAppHelper.getOsLanguage(context);
    }

    public static String getOsVersion() {
        return UserAppHelper.getOsVersion();
    }

    public static String getPhoneInfo() {
        return UserAppHelper.getPhoneInfo();
    }

    public static String getUUID() {
        return UserAppHelper.getUUID();
    }

    public static int getVersionCode(Context context) {
        return UserAppHelper.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return UserAppHelper.getVersionName(context);
    }

    public static Activity getTopAct() {
        return UserAppHelper.getTopAct();
    }

    public static String getSharePrefParamValue(Context context, String keyName, String defvalue) {
        // The static forms use SharedPreferencesUtil with an explicit context; the instance forms
        // further down go through UserAppHelper instead.
        return SharedPreferencesUtil.getInstance().getString(context, keyName, defvalue);
    }

    public static void setSharePrefParamValue(Context context, String keyName, String val) {
        SharedPreferencesUtil.getInstance().setString(context, keyName, val);
    }

    /**
     * 初始化默认用户属性
     */
    public static void initDefUserProps() {
        // Sets two Firebase user properties, "channel" and "local", from ChannelUtil's current
        // values.
        FirebaseHelper.setUserProperty("channel", ChannelUtil.instance().getAppChannel());
        FirebaseHelper.setUserProperty("local", ChannelUtil.instance().getChannelLocal());
    }

    public static void initGlobalParams() {
        GlobalParams.getInstance().initGlobalParams();
    }

    /**
     * 游戏传入的参数存为全局参数
     */
    public static void setAppParams(SharedPreferences sp) {
        if (sp == null) {
            return;
        }
        // Copies every stored entry into GlobalParams under the same key; values keep their stored
        // types (String, int, boolean, set and so on).
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            GlobalParams.getInstance().setGParamValue(entry.getKey(), entry.getValue());
        }
    }

    public static boolean isAllowShowInter() {
        return UserAppHelper.isAllowShowInter();
    }

    public static void setAllowShowInter(boolean allowShow) {
        UserAppHelper.setAllowShowInter(allowShow);
    }

    public static boolean isDebugVersion() {
        return UserAppHelper.isDebugVersion();
    }

    /**
     * 测试模式(APP_TOOLS 测试文件 / apptool_log)
     */
    public static boolean isDevVersion() {
        // Depends only on LogUtils.isShowLog, so dev mode and log output are switched together.
        return LogUtils.isShowLog();
    }

    public static boolean isRootSystem() {
        return UserAppHelper.isRootSystem();
    }

    public static void killProcess() {
        UserAppHelper.killProcess();
    }

    public static void showToast(Context context, String msg) {
        UserAppHelper.showToast(context, msg);
    }

    public static void showToastInThread(Context context, String msg, boolean flagCancel) {
        UserAppHelper.showToastInThread(context, msg, flagCancel);
    }

    /**
     * 页面跳转. A real Activity class is started from the host activity; a template class
     * (merge mode, GameAct is not an Activity) is switched to by AgentActRouter when the start
     * template pushes its state, so nothing is started here.
     */
    public static void startActivity(ActivityHost from, Class<?> to, boolean finishSelf, Bundle extras) {
        // A null host or target does nothing.
        if (from == null || to == null) {
            return;
        }
        if (!Activity.class.isAssignableFrom(to)) {
            LogD(TAG, "startActivity template:" + to.getName());
            return;
        }
        Activity act = from.getAct();
        // The intent is built from the host's Activity; extras are added only when given.
        Intent intent = new Intent(act, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        act.startActivity(intent);
        // The host is finished only after startActivity has been called, so the new page is
        // already requested when the current one closes.
        if (finishSelf) {
            from.finishAct();
        }
    }

    /**
     * 游戏页面创建（MainGameAct.initFeature，游戏模板已登记）：启动 RESUME 工程
     */
    public void onAppStart() {
        // The helper's start work runs before the RESUME project is started.
        UserAppHelper.getInstance().onAppStart();
        executeTaskProject(RESUME);
    }

    /**
     * 游戏页面首次获得焦点：RESUME 工程已启动时不再启动
     */
    public void onAppResume() {
        // Whichever of this and onAppStart runs first starts RESUME; the other call returns early.
        executeTaskProject(RESUME);
    }

    /**
     * 游戏第一个场景加载完成（GameActHelper）：启动 GAME 工程
     */
    public void onAppInGame() {
        // Not gated on RESUME: if this runs first, GAME starts before RESUME.
        executeTaskProject(GAME);
    }

    public boolean isRestored() {
        return UserAppHelper.getInstance().isRestored();
    }

    public void doAppExit() {
        UserAppHelper.getInstance().doAppExit();
    }

    public void exitApp() {
        // Same as doAppExit, so a subclass that overrides doAppExit changes both.
        doAppExit();
    }

    public void openApp(String appPkg) {
        UserAppHelper.getInstance().openApp(appPkg);
    }

    public void setShowGDPRSuccess(boolean showGDPRSuccess) {
        this.showGDPRSuccess = showGDPRSuccess;
    }

    public String getAppChannel() {
        return UserAppHelper.getAppChannel();
    }

    public String getChannelLocal() {
        return ChannelUtil.instance().getChannelLocal();
    }

    public ExecutorService getThreadPool() {
        return UserAppHelper.getThreadPool();
    }

    public int getLastGoBackDu() {
        return UserAppHelper.getInstance().getLastGoBackDu();
    }

    /**
     * The instance SharedPreferences accessors take no context and go through UserAppHelper,
     * unlike the static context-taking forms above.
     */
    public int getSharePrefParamIntValue(String keyName, int defvalue) {
        return UserAppHelper.getSharePrefParamIntValue(keyName, defvalue);
    }

    public void setSharePrefParamIntValue(String keyName, int val) {
        UserAppHelper.setSharePrefParamIntValue(keyName, val);
    }

    public String getSharePrefParamValue(String keyName, String defvalue) {
        return UserAppHelper.getSharePrefParamValue(keyName, defvalue);
    }

    public void setSharePrefParamValue(String keyName, String val) {
        UserAppHelper.setSharePrefParamValue(keyName, val);
    }
}
