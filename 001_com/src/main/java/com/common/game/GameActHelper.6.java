package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.platform.bridge.ExternalWidgetBridge;
import app.platform.bridge.FeedbackBridge;
import app.platform.bridge.WatchConnectManager;

import config.OnlineConfig;

import privacy.GdprHelper;
import privacy.PolicyNavigator;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.net.NetworkUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.AppVersionUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.EeaConfigUtil;
import com.common.common.utils.FolderScreenUtils;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.safedk.android.utils.Logger;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends BaseActHelper {
    public static final String TAG = "COM-"+GameActHelper.class.getName();
    //游戏横竖屏方向
    public static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private static GameSoundEngine sC2dSound;

    //原生游戏，初始化全局参数
    public static void initGlobalParams() {
        LogUtils.LogD(TAG, "initGlobalParams");
        UserApp.initGlobalParams();
    }

    public static void initFeedAdsStatic(int sceneTimesStart,int sceneTimesOver) {
        LogUtils.LogD(TAG, "initFeedAdsStatic  startSceneCount = "+sceneTimesStart+", overSceneCount = "+sceneTimesOver);
        FeedAdsGameHelper.initFeedAdsStatic(sceneTimesStart, sceneTimesOver);
    }

    public static void initGameOverBigAdsStatic() {
        LogUtils.LogD(TAG, "initGameOverBigAdsStatic ");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGame(Activity context) {
        // Each call replaces the previous sound engine.
        sC2dSound = new GameSoundEngine(context);
    }

    /*******************  广告相关 ***********************/
    public static boolean isOpenRemoveAds()
    {
        LogUtils.LogD(TAG, "isOpenRemoveAds");
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    public static boolean isOpenRemoveVideoAds()
    {
        UserApp.LogD(TAG, "游戏调用，isOpenRemoveVideoAds");
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    public static boolean isAdAZTestStatic()
    {
        LogUtils.LogD(TAG, "isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }
    
    public static boolean isCurrentVersionOnlineParam()
    {
        String methodName = "isCurrentVersionOnlineParam";
        LogUtils.LogD(TAG, "call "+methodName);
        String onlineVersion = OnlineConfig.getConfigParams("_cur_req_ver");
        String curVersion = AppVersionUtils.getInstance().getVersionName(UserApp.curApp());
        if(LogUtils.isShowLog())
        {
            LogUtils.LogD(TAG, "Current request online version = "+onlineVersion);
            LogUtils.LogD(TAG, "Current version = "+curVersion);
        }
        // True only when the online "_cur_req_ver" value equals the running version name exactly.
        // The two values are logged only when log output is on.
        return onlineVersion.equals(curVersion);
    }

    /**
     * 是否观看视频广告可用
     */
    public static boolean isCustomVideoReadyStatic(int count)
    {
        LogUtils.LogD(TAG, "isCustomVideoReadyStatic"+count);
        return AdsManagerHelper.getInstance().isVideoReady(count);
    }

    public static boolean isNeedResotreStatic()
    {
        LogUtils.LogD(TAG, "isNeedResotreStatic");
        return PayManagerTemplate.isNeedResotreStatic();
    }

    /**
     * 是否显示购买商品价格大于等于30
     */
    public static boolean isShowBuyPriceMoreThen30Static()
    {
        LogUtils.LogD(TAG, "isShowBuyPriceMoreThen30Static");
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }

    public static boolean isShowGameAdsBtnStatic()
    {
        LogUtils.LogD(TAG, "isShowGameAdsBtnStatic");
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }
    public static void jumpGameRecommendStatic()
    {
        LogUtils.LogD(TAG, "jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        LogUtils.LogD(TAG, "isRequestLocationInEeaOrUnknownStatic");
        return GdprHelper.locationInEeaOrUnknown();
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        LogUtils.LogD(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return GdprHelper.locationInEeaOrUnknown();
    }

    public static boolean isNetworkConnectStatic()
    {
        LogUtils.LogD(TAG, "isNetworkConnectStatic");
        Context context = UserAppHelper.getInstance().getMainAct();
        return NetworkUtils.isConnect(context);
    }

    public static boolean isNoInterstitial()
    {
        LogUtils.LogD(TAG, "isNoInterstitial ");
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isSupportOfferWallAdsStatic()
    {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    static public boolean isAppInstalled(int appLocalID)
    {
        LogUtils.LogD(TAG, "isAppInstalled");

        final Context activity = UserAppHelper.getInstance().getMainAct();
        // The local ID is mapped to a package name first; the install check runs on that name.
        boolean isInstalled = UserApp.checkInstallPkg(activity, getAppPackage(appLocalID));
        return isInstalled;
    }

    public static boolean isAvailable()
    {
        LogUtils.LogD(TAG, "isAvailable");
        String state = Environment.getExternalStorageState();
        LogUtils.LogD(TAG, "isAvailable---state:"+state);
        // Read-only media also returns true, so a true result does not mean the storage is
        // writable.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            return true;
        }
        return false;
    }


    /**
     * 判断当前手机是否是平板
     */
    public static boolean isTabletDevice(Context context) {
        LogUtils.LogD(TAG, "isTabletDevice");
        // The size bits are compared as numbers, so LARGE and XLARGE count as tablet. SMALL,
        // NORMAL and UNDEFINED (0) do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int isAllowedUserNotificationStatic()
    {
        // Always 0, whatever the device notification state.
        return 0;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        LogUtils.LogD(TAG, "isGameFirstScenceLoadEnd");
        return isFirstSenceLoadEnd;
    }


    //获取对应平台游戏的的横竖屏方向
    public static void initOrientation()
    {
        LogUtils.LogD(TAG, "initOrientation");
        // After this call the field holds a Configuration.ORIENTATION_* value (portrait 1,
        // landscape 2), not the ActivityInfo constant it starts with. The two agree only for
        // portrait (1).
        orientation = UserAppHelper.getInstance().getMainAct().getResources().getConfiguration().orientation;
    }

    public static boolean isFolderScreenDevice() {
        boolean isFolder = FolderScreenUtils.isFolderScreen(UserAppHelper.curApp());
        LogUtils.LogD(TAG, "isFolderScreenDevice:" + isFolder);
        return isFolder;
    }

    public static boolean interstitialIsReadyStatic() {
        LogUtils.LogD(TAG, "interstitialIsReadyStatic");
        // Uses an empty scene name with "0", the same second argument the one-argument overload
        // passes.
        return isInterstitialReadyStatic("","0");
    }

    //是否视频广告可用
    public static boolean isVideoReadyStatic() {
        LogUtils.LogD(TAG, "isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    /*****************  社交、系统功能相关 *****************/

    @JavascriptInterface
    public static boolean isRootSystem() {
        LogUtils.LogD(TAG, "isRootSystem");
        return UserApp.isRootSystem();
    }

    public static boolean isSpliteChannelMode()
    {
        LogUtils.LogD(TAG, "isSpliteChannelMode");
        return ChannelUtil.instance().isSpliteChannelMode();
    }

    @JavascriptInterface
    public static boolean isWifi()
    {
        LogUtils.LogD(TAG, "isWifi");
        WifiManager wifiManager = (WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is enabled, not whether the active connection uses
        // Wi-Fi.
        return wifiManager.isWifiEnabled();
    }


    /*****************  日志、Crash 相关  *****************/
    public static boolean isSupportLogStatic()
    {
        String methodName = "isSupportLogStatic";
        LogUtils.LogD(TAG, methodName);
        // The result is simply whether debug log output is on.
        boolean resultValue = LogUtils.isShowLog();
        LogUtils.LogD(TAG, methodName+"---result:"+resultValue);
        return resultValue;
    }

    public static boolean isShowAdsBuyItems() {
        LogUtils.LogD(TAG, "isShowAdsBuyItems");
        boolean isShowAdsBuyItems = ConstantReflector.getAdsContantValueBool("ShowAdsBuyItems", false);
        if (isShowAdsBuyItems) {
            //后台未开启任何广告类型时，不显示去广告商品
            boolean isShowAdsBanner = ConstantReflector.getAdsContantValueBool("ShowBannerAd",false);
            boolean isShowAdsInterstitial = ConstantReflector.getAdsContantValueBool("ShowInterstitialAd",false);
            boolean isShowAdsSplash = ConstantReflector.getAdsContantValueBool("ShowSplashAd",false);
            boolean isShowAdsVideo = ConstantReflector.getAdsContantValueBool("ShowVideoAd",false);
            if (!isShowAdsBanner && !isShowAdsInterstitial && !isShowAdsSplash && !isShowAdsVideo) {
                isShowAdsBuyItems = false;
            }
        }
        return isShowAdsBuyItems;
    }

    //开启onlineLog日志收集
    public static boolean isSupportCollectGameLog()
    {
        LogUtils.LogD(TAG, "isSupportCollectGameLog---call");
        // Defaults to false when the constant is absent.
        boolean isSupport = ConstantReflector.getAdsContantValueBool("isOpenGameLogCollect", false);
        return isSupport;
    }

    public static boolean isOnlineParamReady()
    {
        LogUtils.LogD(TAG, "isOnlineParamReady---call");
        return OnlineConfig.getHasFetchedNewConfigAtLaunch();
    }

    public static boolean isSupportPayStatic() {
        LogUtils.LogD(TAG, "isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    public static boolean isDebugVersion() {
        LogUtils.LogD(TAG, "isDebugVersion");
        return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion() {
        LogUtils.LogD(TAG, "isDevVersion");
        return UserApp.isDevVersion();
    }

    public static boolean isHWPPS()
    {
        LogUtils.LogD(TAG, "isHWPPS");
        return UserAppHelper.isHWPPS();
    }

    //读取首次启动
    @JavascriptInterface
    public static boolean isFirstStartVer()
    {
        LogUtils.LogD(TAG, "isFirstStartVer");
        boolean result = LaunchTracker.getInstance().isFirstLuncherInLife();
        LogUtils.LogD(TAG, "isFirstStartVer---result:"+result);
        return result;
    }

    //当前版本是否为安装时的版本
    @JavascriptInterface
    public static boolean isInstallVersion()
    {
        LogUtils.LogD(TAG, "isInstallVersion");
        String installVersion = getInstallVersion();
        String versionName = getVersionName();
        // A null or empty install version never matches, even if the version name is also empty.
        return installVersion != null && installVersion.length() > 0 && installVersion.equals(versionName);
    }

    public static boolean isShowFeedback() {
        LogUtils.LogD(TAG, "isShowFeedback");
        return FeedbackBridge.isShowFeedback();
    }

    @JavascriptInterface
    public static boolean isShowEvaluate() {
        LogUtils.LogD(TAG, "isShowEvaluate");
        boolean isShow = true;
        String channel = UserApp.getAppVerType();
        // This is a substring match on the version type, and it takes precedence over the
        // isShowComment constant (which defaults to true).
        if(channel.contains("HIDDEN_COMMENT0")) {
            isShow = false;  //隐藏评价
        } else {
            isShow = ConstantReflector.getAdsContantValueBool("isShowComment", true);
        }
        return isShow;
    }

    public static boolean isShowShare() {
        LogUtils.LogD(TAG, "isShowShare");
        // The constant defaults to true when it is absent.
        if(ConstantReflector.getAdsContantValueBool("ShowShare", true)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        LogUtils.LogD(TAG, "isSatisfiedGDPREngagementStatic");
        boolean isSatisfied = GdprHelper.isSatisfiedGDPREngagement();
        LogUtils.LogD(TAG, "isSatisfiedGDPREngagementStatic---result:"+isSatisfied);
        return isSatisfied;
    }

    //是否显示用户协议
    public static boolean isShowUserProtocolStatic()
    {
        LogUtils.LogD(TAG, "isShowUserProtocolStatic");
        // Defaults to true when the constant is absent.
        return ConstantReflector.getAdsContantValueBool("isShowUserProtocol", true);
    }

    public static boolean isShowVideoStatic()
    {
        LogUtils.LogD(TAG, "isShowVideoStatic");
        return AdsManagerHelper.getInstance().isShowVideo();
    }

    public static boolean isShowWallPaperStatic()
    {
        // Always false.
        return false;
    }

    //是否显示联系方式
    public static boolean isShowContactInformation()
    {
        LogUtils.LogD(TAG, "isShowContactInformation");
        // Defaults to true when the constant is absent.
        return ConstantReflector.getAdsContantValueBool("ShowContactInformation", true);
    }

    //是否显示实名制注册
    public static boolean isShowRealNameRegistration()
    {
        LogUtils.LogD(TAG, "isShowRealNameRegistration");
        // Defaults to true when the constant is absent.
        return ConstantReflector.getAdsContantValueBool("ShowRealNameRegistration",true);
    }

    public static boolean isInterstitialReadyStatic(String sceneName) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:"+sceneName);
            // The second argument is always "0" from this overload.
            return isInterstitialReadyStatic(sceneName, "0");
    }

    public static void initShareSDK(MainGameAct activity)
    {
    }
    public static void initShareSDKInApplication(Context ctx)
    {
    }

    /**
     * Starts false; isGameFirstScenceLoadEnd returns it as is.
     */
    private static boolean isFirstSenceLoadEnd = false;

    public static boolean isShowMoreSettingStatic() {
        String tag = TAG;
        LogUtils.LogD(tag, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String showMoreSetting = OnlineConfig.getConfigParams("show_more_setting");
        LogUtils.LogD(tag, "在线参数：show_more_setting: " + showMoreSetting);
        boolean isChina = EeaConfigUtil.isLocalConfigInChina();
        LogUtils.LogD(tag, "当前地区：" + (isChina ? "国内" : "国外"));
        // TextUtils.equals accepts null, so a missing online value does not equal "0" and shows
        // the setting. Outside the China local config the result is always false.
        boolean isShow = isChina && !TextUtils.equals("0", showMoreSetting);
        LogUtils.LogD(tag, "返回游戏是否显示更多设置：" + (isShow ? "显示" : "不显示"));
        return isShow;
    }

    public static boolean isShowOneEntraceForMoreGameStatic()
    {
        String msStrTAG = TAG;
        LogUtils.LogD(msStrTAG, "isShowOneEntraceForMoreGameStatic");
        // The constant and the install-version check must both be true; otherwise the result is
        // false and the build time is never read.
        if (ConstantReflector.getAdsContantValueBool("isShowOneEntraceForMoreGame", false)
                && BaseActHelper.isInstallVersion(UserAppHelper.getInstance().getMainAct())) {
            long createTime = AppUtils.getBuildTime(UserApp.curApp());
            long current = System.currentTimeMillis() / 1000;
            long freezingInterval = 3 * 24 * 60 * 60;
            // Times are compared in seconds: the current time is divided by 1000, and the build
            // time is used as is. 3 * 24 * 60 * 60 = 259200 s. Once the build is 3 days old this
            // returns false; within 3 days it returns true.
            if (current - createTime >= freezingInterval) {
                UserApp.LogE(msStrTAG, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
                return false;
            } else {
                UserApp.LogE(msStrTAG, "OneMoreGame 新用户3天内，不显示多玩法");
            }

            return true;
        }

        return false;
    }

    @Deprecated
    public static boolean isShowForeignPolicy() {
        return false;
    }


    public static boolean isShowPolicy() {
        LogUtils.LogD(TAG, "isShowPolicy");
        return PolicyNavigator.isShowPrivacy(UserAppHelper.getInstance().getMainAct());
    }

    //后台是否控制InsertAds和bidAds同时为关闭状态
    public static boolean isControlInsterAndBidAds() {
        LogUtils.LogD(TAG, "isControlInsterAndBidAds");
        boolean isControl = ConstantReflector.getAdsContantValueBool("controlGameOverBigAds",false);
        // The online value is read as an int with 0 as the fallback. This returns true only when
        // the local constant is on and the online value is 0. A missing or non-numeric value
        // therefore behaves like 0.
        int onlineParam = ConvertUtils.ObjectToIntDef(getOnlineConfigParams("controlGameOverBigAds"), 0);
        return isControl && onlineParam == 0;

    }

    public static void jumpToGPSSettingStatic() {
        LogUtils.LogD(TAG, "jumpToGPSSettingStatic");

        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Returns without doing anything when there is no main activity or it is finishing. The
        // intent is then started on the UI thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The main activity is looked up again when the runnable runs, so it may not be
                // the instance checked above.
                startActivitySafely(UserAppHelper.getInstance().getMainAct(), intent);
            }

            //记录调用日志后启动Activity
            public static void startActivitySafely(Context context, Intent intent) {
                // The log line is written even when the intent is null and nothing is started.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
    }

    public static void jumpToPermissionSettingStatic() {
        LogUtils.LogD(TAG, "jumpToPermissionSettingStatic");

        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String device = android.os.Build.MANUFACTURER;
                LogUtils.LogD(TAG, "jumpToPermissionSettingStatic: device:" + device);
                // Only a case-insensitive match on this manufacturer string opens anything; on
                // other devices this method does nothing. Two vendor permission screens are tried
                // in order, then the standard app details screen.
                if ("Xiaomi".equalsIgnoreCase(device)) {
                    try {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("extra_pkgname", getPackageName());
                        startActivityFromActivitySafely(activity, intent);
                    } catch (Exception e) {
                        // Reached only if the first start throws, for example because that
                        // component does not exist.
                        try {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivityFromActivitySafely(activity, intent);
                        } catch(Exception e1) {
                            // This last fallback is not wrapped, so a failure here propagates out
                            // of run().
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityFromActivitySafely(activity, intent);
                        }
                    }
                }
            }

            //记录调用日志后启动Activity
            public static void startActivityFromActivitySafely(Activity targetActivity, Intent intent) {
                // The log line is written before the null check, the same as in the GPS variant.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                targetActivity.startActivity(intent);
            }
        });
    }

    public static void jumpToSetAccessRightStatic() {
        LogUtils.LogD(TAG, "jumpToSetAccessRightStatic");

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri packageURI = Uri.fromParts("package", UserAppHelper.getInstance().getMainAct().getPackageName(), null);
        intent.setData(packageURI);
        startActivitySafely(UserAppHelper.getInstance().getMainAct(), intent);

    }

    public static void jumpToAppSetting()
    {
        UserApp.LogD(TAG, "jumpToAppSetting");
        AppUtils.jumpToAppSetting();
    }

    public static boolean isShowExternWidgetStatic() {
        LogUtils.LogD(TAG, "isShowExternWidgetStatic");
        Context context = UserAppHelper.getInstance().getMainAct();
        // With no main activity the result is false and the bridge is not called.
        if (context != null) {
            return ExternalWidgetBridge.isShowExternWidget(context);
        } else {
            return false;
        }
    }

    public static boolean isSupportQuickAdd() {
        LogUtils.LogD(TAG, "isSupportQuickAdd");
        Context context = UserAppHelper.getInstance().getMainAct();
        // Same null guard as isShowExternWidgetStatic.
        if (context != null) {
            return ExternalWidgetBridge.isSupportQuickAdd(context);
        } else {
            return false;
        }
    }


    public static void initWatchConnect() {
        WatchConnectManager.getInstance().initWatchConnect(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int result) {
                // The connection result is passed through to the game unchanged.
                GameCallbackBridge.initWatchConnect(result);
            }
        });
    }

    public static boolean isShowUnderAgeIconStatic() {
        boolean isShow = false;
        // Requires local ID 0 and the language "cn", case-insensitive. Otherwise the result is
        // false whatever the constant says; when the conditions hold the constant defaults to
        // true.
        if ((getAppLocal() == 0) && "cn".equalsIgnoreCase(DevicesUtils.getCurrentLanguage(UserApp.curApp()))) {
            isShow = ConstantReflector.getAdsContantValueBool("ShowUnderAgeIcon", true);
        }
        LogUtils.LogD(TAG, "isShowUnderAgeIconStatic:" + isShow);
        return isShow;
    }
}
