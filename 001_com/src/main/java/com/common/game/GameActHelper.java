package com.common.game;

import bridge.AmazonVideoManager;
import app.platform.bridge.CertificationFacade;
import app.platform.bridge.DeviceLinkBridge;
import bridge.QrCodeHelper;
import app.platform.bridge.UpdateDialogHelper;
import app.platform.bridge.WatchConnectManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.live.OnlineTimeAgent;

import cloud.zenvador.CloudArchiveHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.ChannelConfig;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.FileCopyHelper;
import com.common.common.utils.LogUtils;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.watch.callback.CancelFileTransferCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import androidx.annotation.Nullable;
import com.common.common.act.v2.template.ProxyActivity;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.EventTracker;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.gson.Gson;
import fileselector.FileSelectorHelper;
import inappmessage.InAppMessageBridge;
import platform.AccountLogOffBridge;
import platform.AppEventHelper;
import platform.AssetDownloader;
import platform.ConfigDecryptUtils;
import platform.DeviceIdHelper;
import app.platform.bridge.GoogleGameFacade;
import app.platform.bridge.LoginService;
import platform.NotificationHelper;
import java.io.IOException;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import androidx.core.content.ContextCompat;
import app.feature.helpers.FirebaseHelper;
import config.OnlineConfig;
import com.common.common.utils.AppFeatureUtils;
import com.common.common.utils.CountryUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LaunchTracker;
import resources.lookup.ResourceUrlHelper;
import com.common.common.utils.SharedPreferencesUtil;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;
import org.json.JSONArray;
import bridge.GoogleAssetBridge;
import location.LocationHelper;
import app.feature.helpers.StatisticFilter;
import com.common.common.AppType;
import com.common.common.net.NetConfig;
import com.common.common.net.NetworkUtils;
import com.common.common.permission.PlatformUtils;
import com.common.common.utils.Base64Util;
import com.common.common.utils.NotchHelper;
import com.common.common.utils.OpenSourceParser;
import com.common.common.utils.PrefsHelper;
import com.common.common.utils.LocaleUtils;
import app.platform.bridge.EligibleAgeFacade;
import app.platform.bridge.GiftQueryApi;
import app.ellevel.UattRoute;
import android.content.res.Resources;
import com.common.common.utils.BrightnessUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.common.third.manager.InAppReview;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.ComponentName;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import app.platform.bridge.ExternalWidgetBridge;
import app.platform.bridge.FeedbackBridge;
import privacy.GdprHelper;
import privacy.PolicyNavigator;
import com.common.common.utils.AppVersionUtils;
import com.common.common.utils.EeaConfigUtil;
import com.common.common.utils.FolderScreenUtils;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.safedk.android.utils.Logger;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.common.common.login.LoginManager;
import com.common.common.login.UserInfo;
import com.common.common.utils.AppInfoUtils;
import com.common.common.utils.EventTimer;
import com.common.common.utils.StatisticsUtils;
import app.platform.bridge.BrowserHelper;
import app.platform.bridge.FeedNativeFacade;
import app.feature.helpers.AppsFlyerHelper;
import app.trace.TraceConfig;
import account.login.LoginCallback;
import java.util.Iterator;
import app.platform.bridge.PrivacyRecallHelper;
import app.rank.RankRoute;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import app.feature.helpers.BuglyReporter;
import app.feature.helpers.PhotoPickHelper;
import com.common.game.callback.GameCallbackInterface;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import gesture.SystemGestureHelper;
import platform.BanhaoHelper;
import app.platform.bridge.ShareHelper;
import app.feature.helpers.EventSender;
import permission.PermissionResultCallback;
import com.common.common.utils.NotchUtils;
import com.common.route.privacy.NewGDPRDelegate;
import zip.ZipManager;
import zip.ZipCallback;
import android.Manifest;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Looper;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.MarketCommentHelper;
import com.common.common.utils.ToastUtils;
import com.common.common.workmanager.NamedRunnable;
import java.util.ArrayList;
import java.util.Arrays;
import com.common.common.R;

/**
 * 游戏调用的静态方法
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    /**
     * Log tag built from the fully qualified class name with a "COM-" prefix. The logging calls in
     * this class pass it so their lines can be filtered together.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Key-value file tag for this class. It has the same text as the literal tag that
     * getDeviceUUID uses when it stores the generated UUID.
     */
    private static final String GAME_KV_FILE_TAG = "GameActHelper";
    /**
     * Text appended to the error log of revoked methods. Those methods then report a failure value
     * to the game instead of doing any work, so a game that still calls them always sees a
     * failure.
     */
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";

    // 游戏调用记录的音效管理
    private static GameSoundEngine sC2dSound = null;

    // 是否第一个场景加载完毕
    private static boolean isFirstSenceLoadEnd = false;

    // 正在使用的方向
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Created lazily by the first vibrateStatic call and then reused for the life of the process.
     * Each later call cancels the running vibration first, so rapid calls replace each other
     * instead of queuing.
     */
    private static Vibrator vibrator = null;
    /**
     * Becomes true on the first vibrateStatic call, so the VIBRATE permission is checked only once
     * per process. If that one check fails, the call shows a toast and returns; every later call
     * skips the check and vibrates directly.
     */
    private static boolean vibrateCheck = false;
    /**
     * Set by setDelayInitThirtySDK and reported by getDelayInitThirtySDK. delayInitThirtySDK
     * clears it before it runs the deferred setup on the game template, so the flag is true only
     * between those two calls.
     */
    private static boolean delayInitThirtySDK = false;

    /**
     * Preference key for the version name seen at first install. checkAndSaveFirstInstallVersion
     * writes it only while it is empty, and getInstallVersion and isInstallVersion read it to tell
     * fresh installs from upgrades.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    /**
     * Preference key for the version code seen at first install. The value is kept as a decimal
     * string because the preference helper used here stores strings.
     */
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    /**
     * Preference key for the launch counter that saveStartNum increments. The count is stored as a
     * string, for example "5", and is parsed back on each increment.
     */
    public static String SP_KEY_START_COUNT = "StartCount";

    /**
     * Re-entry guard for getOnlineOsCountryCode. While it is true, a new call does not start
     * another lookup; the lookup's callback sets it back to false after the result has gone to the
     * game.
     */
    private static boolean getOnlineOsCountryCodeIng = false;

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1;
    private Dialog qDialog = null;

    //系统语言列表
    public static String[] SYS_LANGUAGE = new String[] {

            "EN",//英语
            "ZH_CN",//简体中文
            "ZH",//繁体中文
            "FR",//法语
            "IT",//意大利语
            "DE",//德语
            "ES", //西班牙语
            "ES_MX", //墨西哥语
            "AF",//南非荷兰语
            "RU",//俄语
            "KO",//韩语
            "JA",//日语
            "HU",//匈牙利语
            "PT",//葡萄牙语
            "AR",//阿拉伯语
            "NO",//挪威语
            "PL",//波兰语
            "TR",//土耳其语
            "UK",//乌克兰语
            "RO",//罗马尼亚语
            "BG",//保加利亚语
            "HI",//印地语
            "ID",//印尼语
            "VI",//越南语
            "BD",//孟加拉语
            "MS_MY", //马来语
    };

    /**
     * 厂家游戏兑换码校验
     *
     * @param cpCode cp配置给游戏的兑换码
     */
    @Deprecated
    public static void ExchangeCodeVerifyStatic(String cpCode) {
        // The exchange-code service is revoked. The call only logs an error and then reports code
        // "-1" with empty data, so the game must treat any call to this method as a failed
        // verification.
        LogUtils.LogE(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.exchangeCodeVerifyCallback("-1", "");
    }

    /**
     * 厂家游戏兑换码核销
     *
     * @param cpCode cp配置给游戏的兑换码
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String cpCode) {
        // Same revoked behaviour as the verify call: the code is never sent anywhere, and the
        // confirm callback always receives "-1" and empty data.
        LogUtils.LogE(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.exchangeCodeConfirmCallback("-1", "");
    }

    /**
     * 判断是否为测试机
     */
    public static boolean IsPocoTestStatic() {
        LogUtils.LogD(TAG, "IsPocoTestStatic");
        // The app key for the agent channel names the marker file below. Each app therefore has
        // its own marker, and a marker left by another app does not switch this one into test
        // mode.
        String appKey = AppUtils.getAppKey(ChannelConfig.CHANNELKEY_AGENT_GP.name, UserApp.curApp());
        // The marker path is <external storage root>/APP_TOOLS/<appKey>_pocoTest. With app key
        // "abc" the check looks for APP_TOOLS/abc_pocoTest, so creating that file on a device
        // makes it a test device without changing the build.
        String fileDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey + "_pocoTest";

        boolean fileResult = new File(fileDirectory).exists();
        // The build-time constant IsPocoTest is the second source. It defaults to false when the
        // constant is not defined.
        boolean localResult = ConstantReflector.getAdsContantValueBool("IsPocoTest", false);

        // Either source is enough. A marker file or the constant alone makes the result true; only
        // when both are absent is the device treated as a normal device.
        boolean result = fileResult || localResult;
        LogUtils.LogD(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }

    /**
     * 日志记录
     *
     * @param tag log标记
     * @param msg 日志信息
     */
    public static void LogD(String tag, String msg) {
        // An empty tag sends the message to UserApp's one-argument logger, which uses its default
        // tag. A null tag is not handled: calling isEmpty on it throws before anything is logged.
        if (tag.isEmpty()) {
            //如果为空，则使用默认标记，用户不需要看
            UserApp.LogD(msg);
        } else {
            UserApp.LogD(tag, msg);
        }
    }

    // 服务端登录结果，转给登录回调处理
    public static void onServerLoginAppResult(int code, String msg) {
        // Forwards the server login result to serverLoginAppCallback. That callback ignores both
        // code and msg and reports the fixed value 2 to the game.
        serverLoginAppCallback(code, msg);
    }

    // 游客绑定第三方登录结果，转给绑定回调处理
    public static void onServerTouristBindThridLoginResult(int code, String msg) {
        // Forwards the tourist-bind result to serverTouristBindThirdLoginCallback, which also
        // ignores its arguments and reports the fixed value 2.
        serverTouristBindThirdLoginCallback(code, msg);
    }

    /**
     * 判断是否要展示结束界面信息流大图广告
     */
    public static boolean ShowGameOverBigAdsStatic() {
        // Interstitial state matters only while the control flag is on. When
        // isControlInsterAndBidAds is false, the method skips the checks and always allows the
        // game-over big ad.
        boolean controlInsterAndBidAds = isControlInsterAndBidAds();
        boolean result = true;
        if (controlInsterAndBidAds) {
            // An empty scene name and type "0" ask about the default interstitial, the same query
            // that interstitialIsReadyStatic() makes.
            boolean isReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isShow = AdsManagerHelper.getInstance().interstitialIsShow();
            // A ready or currently showing interstitial suppresses the big ad. With control on,
            // isReady true and isShow false gives false; both false keeps the default true.
            if (isReady || isShow) {
                result = false;
            }
            UserApp.LogD(TAG, "游戏调用，{isReady:" + isReady + ", isShow:" + isShow + "}");
        }
        UserApp.LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告, return:" + result);
        return result;
    }

    // 广告展示状态回调
    public static void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        LogUtils.LogD(TAG, "adsGameAdStatusCallBack upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
        // Ad status is forwarded as three raw strings. Revenue is not parsed or checked here; the
        // ads helper receives exactly what the game sent.
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    /**
     * 百度联盟统计onPause
     *
     */
    public static void baiduStatisticsOnPause(MainGameAct act) {
        LogUtils.LogD(TAG, "baiduStatisticsOnPause");
        // The statistics key comes from the Android config values under BDAPPKEY. Without a key
        // the reflective call below is skipped, so builds without the statistics library never
        // touch it.
        String baiduAppKey = UserApp.getAndroidValueStatic("BDAPPKEY");
        // Runs only for a non-empty key; the empty string stops the call here.
        if (!baiduAppKey.equals("") && baiduAppKey.length() > 0) {
            try {
                // The statistics class is looked up by name at run time, so this code compiles and
                // runs without the library. A missing class throws ClassNotFoundException, which
                // the catch below only logs.
                Class<?> statServiceClass = Class.forName("com.baidu.mobstat.StatService");
                // The lifecycle method takes one Context argument, which the game activity fills.
                Method onPauseMethod = statServiceClass.getMethod("onPause", new Class[]{Context.class});
                // The method is invoked on a fresh instance created by newInstance. Any reflective
                // failure, such as a missing method, no access or an exception inside the call,
                // lands in the catch and produces one debug line.
                onPauseMethod.invoke(statServiceClass.newInstance(), new Object[]{act});
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    /*
     *   百度联盟统计 onResume
     * */
    public static void baiduStatisticsOnResume(MainGameAct act) {
        LogUtils.LogD(TAG, "baiduStatisticsOnResume");
        // Same key check as the pause hook; an empty key skips the call.
        String baiduAppKey = UserApp.getAndroidValueStatic("BDAPPKEY");
        if (!baiduAppKey.equals("") && baiduAppKey.length() > 0) {
            try {
                // Same reflective lookup as baiduStatisticsOnPause, but for the resume hook. The
                // two methods are meant to be called in pairs from the activity lifecycle.
                Class<?> statServiceClass = Class.forName("com.baidu.mobstat.StatService");
                Method onResumeMethod = statServiceClass.getMethod("onResume", new Class[]{Context.class});
                // The resume call gets the game activity as its Context. A failure is only logged,
                // so a broken statistics setup never stops the activity from resuming.
                onResumeMethod.invoke(statServiceClass.newInstance(), new Object[]{act});
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }


    /**
     * 商品购买事件
     *
     * @param sku    商品id
     * @param action 事件字符串 开始购买 开始支付
     */
    public static void buyProductEventStatic(String sku, String action) {
        LogUtils.LogD(TAG, "buyProductEventStatic---sku:" + sku + ", action = " + action);
        // Purchase-flow events, such as starting a buy or starting a payment, are forwarded with
        // the sku for reporting. The action string passes through unchanged.
        PayManagerTemplate.buyProductEventStatic(sku, action);
    }

    /**
     * 商品购买
     *
     * @param productID 购买的产品ID
     * @return
     */
    public static String buyProductStatic(String productID) {
        LogUtils.LogD(TAG, "buyProductStatic productID = " + productID);
        // Whatever string the payment template returns for starting the purchase is handed back.
        // This method adds only the log line.
        return PayManagerTemplate.buyProductStatic(productID);
    }

    /**
     * 支付成功服务器回调
     *
     * @param payInfo 支付信息，JsonObject格式字符串，游戏输入
     */
    public static void buySuccessCallBackFormUserStatic(String payInfo) {
         LogUtils.LogD(TAG, "buySuccessCallBackFormUserStatic");
         // payInfo is expected to be a JSON object string from the game. It is passed on unparsed,
         // so a malformed string is left for the payment template to handle.
         PayManagerTemplate.buySuccessCallBackFormUserStatic(payInfo);
    }

    public static boolean canShowOppoGameCenterStatic(){
        // The local constant defaults to false, so the game-center entry stays hidden unless the
        // build enables it.
        boolean local = ConstantReflector.getAdsContantValueBool("canShowOppoGameCenter", false);
        // The online switch defaults to true when the parameter is missing or not a boolean, so
        // online configuration can only turn the entry off. Local true with online unset gives
        // true; local true with online "false" gives false.
        boolean online = ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("canShowOppoGameCenter"), true);
        boolean result = local && online;

        UserApp.LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心" + "{local:" + local + ", online:" + online +"}" + ", return:" + result);
        return result;
    }

    public static boolean canShowVivoGameCenterStatic(){
        // Same local-and-online rule as the other game center check, using its own keys. The local
        // constant must be true and the online value must not be false.
        boolean local = ConstantReflector.getAdsContantValueBool("canShowVivoGameCenter", false);
        boolean online = ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("canShowVivoGameCenter"), true);
        boolean result = local && online;

        UserApp.LogD(TAG, "游戏调用，判断是否Vivo超休闲游戏中心" + "{local:" + local + ", online:" + online +"}" + ", return:" + result);
        return result;
    }

    /**
     * 取消帐号
     */
    @Deprecated
    public static void cancelAccount(String password, int type) {
        // Revoked: password and type are not used. The game always receives -1, 0 and empty text
        // through the cancel-account status callback.
        LogUtils.LogE(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    public static void cancelFileToWatch(String path) {
        // Cancelling is asynchronous. The watch manager later calls back with an integer code,
        // which is forwarded to the game as is.
        WatchConnectManager.getInstance().cancelFileToWatch(path, new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int code) {
                GameCallbackBridge.cancelFileToWatchCancelResultCallBack(code);
            }
        });
    }

    /**
     * Has no body, so the game can call it on any platform build without effect.
     */
    public static void cancelUserNotificationInfoStatic() {
    }

    /**
     * Keeps the static orientation field in step before asking the activity to rotate, because
     * getScreenWidth and getScreenHeight read that field. Only the plain portrait and landscape
     * requests update the field; sensor variants rotate the activity but leave the field
     * unchanged.
     */
    private static void changeOrientation(final Activity activity, final int requestedOrientation) {
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT is a request constant, while the field stores
        // Configuration.ORIENTATION_PORTRAIT. They belong to two different constant families, so
        // each branch translates one into the other.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
        // The request is applied for every value passed in, including sensor orientations that did
        // not change the field.
        activity.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 切换横竖屏
     */
    public static void changeScreenOrientation() {
        LogUtils.LogD(TAG, "changeScreenOrientation");
        // The main activity is cast without a null check, so this must be called while a main
        // activity exists. Otherwise the next line throws.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // The requested orientation, an ActivityInfo constant, decides the toggle target. Only
        // when the request is unspecified does the current configuration orientation decide
        // instead.
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // 当前配置是自适应时,切换成横屏或竖屏
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // A configuration that reports portrait becomes a fixed landscape request.
                changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // When the configuration is neither landscape nor portrait, nothing changes and
                // only the request value is logged.
                UserApp.LogD(TAG, "getRequestedOrientation()=" + activity.getRequestedOrientation());
            }
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 当前配置为横屏时,切向竖屏
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 当前配置为竖屏时,切向横屏
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // 当前配置为传感器横屏时,切向传感器竖屏
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            // 当前配置为传感器竖屏时,切向传感器横屏
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // Any other request, such as full sensor or reverse orientations, is left alone. Only
            // the current value is logged.
            UserApp.LogD(TAG, "getRequestedOrientation()=" + activity.getRequestedOrientation());
        }
    }

    /**
     * 检查存储首次安装的versionName/versionCode,无缓存就存
     * @param context 上下文
     * */
    public static void checkAndSaveFirstInstallVersion(Context context){
        LogUtils.LogD(TAG, "checkAndSaveFirstInstallVersion");
        // Only an empty slot is filled, so the value written on the first launch survives later
        // upgrades. isInstallVersion compares against that first value to decide whether the user
        // has upgraded.
        if(TextUtils.isEmpty(
                UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, ""))){
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME,
                    getVersionName());
        }
        if(TextUtils.isEmpty(
                UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, ""))){
            // The code is stored as text because the preference helper takes strings: version code
            // 105 is saved as "105".
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE,
                    getVersionCode()+"");
        }
    }

    /**
     * 检查是否已经实名认证
     */
    public static void checkCertificationed() {
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        // Without a main activity the method returns silently, and the game never receives
        // checkCertificationedCallback for this call.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null) {
            return;
        }

        // The certification check is started on the UI thread because it may show interface
        // elements.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes false as the second argument; showCertification passes true to the same
                // helper.
                CertificationFacade.startCheckForResult(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean needCertificated) {
                        // Reports 1 when the user is certified and 0 otherwise. The
                        // needCertificated flag from the helper is not forwarded.
                        GameCallbackBridge.checkCertificationedCallback(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    /**
     * 检测实名认证
     */
    public static void checkNeedCertification() {
        UserApp.LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");

        // The channel is upper-cased with Locale.ENGLISH, so the substring tests below do not
        // depend on the device locale's casing rules.
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);

        UserApp.LogD(TAG, "渠道大写：" + channel);
        // Only domestic builds of the checked channel run the real check. A channel that also
        // contains OVERSEA or FOREIGN, or any other channel, falls to the else branch and gets 0
        // at once.
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "调用检测认证结果");
            Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
            if (activity == null) {
                // Without an activity no check can run, so the game is told that certification is
                // not needed instead of being left waiting for a callback.
                GameCallbackBridge.needCertificationCallback(0);
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CertificationFacade.startCheckForResult(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean isCertificated, boolean needCertificated) {
                            UserApp.LogD(TAG, "调用检测认证结果 isCertificated：" + isCertificated);
                            // The meaning is the inverse of checkCertificationed: 1 means
                            // certification is still needed (not yet certified), and 0 means it is
                            // not needed.
                            GameCallbackBridge.needCertificationCallback(!isCertificated ? 1 : 0);
                        }
                    });
                }
            });
        } else {
            UserApp.LogD(TAG, "回调游戏不需要显示实名认证");
            // Channels outside the checked family are told that certification is never needed.
            GameCallbackBridge.needCertificationCallback(0);
        }
    }

    /**
     * 查看是否需要限制广告游戏的展示。
     * */
    public static int checkNeedLimitShowGamesStatic()
    {
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        // Users whose current version differs from the install version are treated as existing
        // users and never limited. A return of 0 means game promotion is not limited; 1 means it
        // is.
        boolean isInstallVersion = BaseActHelper.isInstallVersion(UserApp.curApp());
        if(!isInstallVersion)
        {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        // AppLocation 1 marks an app outside the home region. Such apps, and builds with the
        // notLimitShowGame constant, are not limited either.
        boolean foreignApp = ConstantReflector.getAdsContantValueInt("AppLocation" , 0) == 1;
        boolean notLimitShowGame = ConstantReflector.getAdsContantValueBool("notLimitShowGame", false);
        if(foreignApp || notLimitShowGame)
        {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }
        else
        {
            // The online switch gameLimitSwitch defaults to 1 when missing or not a number. 0
            // turns the limit off, 1 applies the online-time rule, and any other value always
            // limits.
            int gamelimitswitchtempvalue = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("gameLimitSwitch"),  1);
            UserApp.LogD(TAG, "gamelimitstr:" + gamelimitswitchtempvalue);
            if(gamelimitswitchtempvalue == 0){
                return 0;
            }
            else if(gamelimitswitchtempvalue == 1){
                // Required accumulated online time in seconds: 3600 normally, and 60 when the
                // debug flag is 1.
                int time_can_show_games = 3600;
                if(BaseActHelper.getAppDebugStatic() == 1){
                    time_can_show_games = 60;
                }
                //查看在线时长，是否已经超过time_can_show_games，如果超过则显示；否则不显示。
                String lt = OnlineTimeAgent.instance().getLiveTimeSp();
                int liveTime = ConvertUtils.ObjectToIntDef(lt, 0);
                UserApp.LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + liveTime);
                // Example: with the 3600-second threshold, liveTime 4000 returns 0 and promotion
                // is shown; liveTime 1800 returns 1 and it is hidden.
                if(liveTime >= time_can_show_games){
                    return 0;
                }
                else{
                    return 1;
                }
            }
            else{
                // Any switch value other than 0 or 1 keeps the limit on.
                return 1;
            }
        }
    }

    /**
     * 检查控制开关控制显示更新入口
     * return:bool,是否显示更新入口
     */
    public static boolean checkShowUpdateEntranceStatic() {
        // Whether the update entry appears is decided entirely by the update dialog helper; this
        // method only relays the result.
        boolean showUpdateEntranc = UpdateDialogHelper.checkShowUpdateEntrance();
        LogUtils.LogD(TAG, "checkShowDoConfigEntranceStatic...>" + showUpdateEntranc);
        return showUpdateEntranc;
    }

    /**
     * 检测文本是否属于敏感词 异步接口
     * @param type      检测类型
     * @param checkInfo 检测内容
     * @param scene     场景
     */
    public static void checkThirdSensitiveInfoStatic(int type, String checkInfo, String scene) {
        LogUtils.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + type + ",checkInfo = " + checkInfo + ", scene = " + scene);
        // Detection is asynchronous. The helper calls the lambda with a result string, and
        // checkThirdSensitiveInfoCallback turns an empty result into "{}" before handing it to the
        // game.
        AmazonVideoManager.checkThirdSensitiveInfo(type, checkInfo, scene, result -> checkThirdSensitiveInfoCallback(result));
    }

    public static void clearAppAllDataStatic() {
        LogUtils.LogD(TAG, "clearAppAllDataStatic");
        // clearApplicationUserData erases this app's data the same way clearing it in system
        // settings does, and the system then stops the app. Nothing after this call should be
        // relied on.
        ActivityManager actManager = (ActivityManager) UserAppHelper.curApp().getSystemService(Context.ACTIVITY_SERVICE);
        actManager.clearApplicationUserData();
    }

    /**
     * 关闭插屏广告
     */
    public static void closeInterstitialStatic() {
        UserApp.LogD(TAG, "closeInterstitialStatic");
        // Closing is handed to the ads helper, which owns the interstitial's state.
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    // 连接蓝牙接口
    public static void connectBluetoothStatic(int watchType) {
        LogUtils.LogD(TAG, "connectBluetoothStatic");
        // watchType passes straight through. Its meaning is defined by the device link bridge.
        DeviceLinkBridge.connectBluetooth(watchType);
    }

    public static void copy2SystemDCIM(String path) {
        LogUtils.LogD(TAG, "copy2SystemDCIM---copyFile:" + path);
        // The main activity is the context for the copy. The helper reports an error code in its
        // callback, and that code goes to the game unchanged.
        Context context = UserAppHelper.getInstance().getMainAct();
        FileCopyHelper.getInstance().copy2SystemDCIM(context, path, new FileCopyHelper.CopyFileCallback() {
            @Override
            public void onCopyFileResult(int copyFileErrCode) {
                LogUtils.LogD(TAG, "copy2SystemDCIM---onCopyFileResult---status:" +copyFileErrCode);
                GameCallbackBridge.copy2SystemDCIMCallback(copyFileErrCode);
            }
        });
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(final String msg) {
        LogUtils.LogD(TAG, "copyMsgToClipboard");
        // Kept final so the runnable can capture it. It is used without a null check, so a main
        // activity must exist.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Methods marked JavascriptInterface run on a background thread, so the clipboard write is
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActHelper.copyMsgToClipboard(activity, msg);
            }
        });
    }

    /**
     * 创建广告控件
     */
    public static int createAdsWidget() {
        UserApp.LogD(TAG, "createAdsWidget");
        // Returns the value the ads view helper produces for the new widget, without change.
        return C2dxAdsViewHelper.createAdsWidget();
    }

    /**
     * 创建角标推送
     *
     * @param badgeNumber 角标数量
     */
    public static void createBadgeNumberNotificationInfoStatic(String badgeNumber) {
    }

    /**
     * 创建蓝牙连接
     */
    public static void createBluetoothConnectStatic() {
        LogUtils.LogD(TAG, "createBluetoothConnectStatic");
        // Starts the link connection through the device link bridge; no result comes back from
        // this call.
        DeviceLinkBridge.createBluetoothConnect();
    }


    /**
     * 异步创建二维码，通过回调把文件路径返回给游戏
     *
     * @param content 文件内容
     * @param size    宽度、高度
     * @param padding 边距
     */
    public static void createQRcodeAsyncStatic(final String content, final int size, final int padding) {
        LogUtils.LogD(TAG, "createQRcodeAsyncStatic");
        // QR generation runs on the app's thread pool so the caller is not blocked. The resulting
        // path reaches the game through createQRcodeCallback.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Passes the content, size and 0 to the generator.
                String strPath = QrCodeHelper.getPathQRCode(content, size, 0);
                LogUtils.LogD(TAG, "createQRcodeAsyncStatic...>" + strPath);
                GameCallbackBridge.createQRcodeCallback(strPath);
            }
        });
    }

    /**
     * 同步创建二维码
     *
     * @param content 文件内容
     * @param size    宽度、高度
     * @param padding 边距
     *                return:同步返回文件路径
     */
    public static String createQRcodeSyncStatic(final String content, final int size, final int padding) {
        LogUtils.LogD(TAG, "createQRcodeSyncStatic");
        // Same generation as the asynchronous variant, but on the caller's thread. The returned
        // value is the path that QrCodeHelper produces.
        String strPath = QrCodeHelper.getPathQRCode(content, size, 0);
        LogUtils.LogD(TAG, "createQRcodeSyncStatic...>" + strPath);
        return strPath;
    }

    /**
     * 创建本地推送
     */
    public static void createUserNotificationInfoStatic(String title, String subtitle, String contentText, int timeStamp) {
    }

    /**
     * 延迟初始化第三方SDK
     */
    public static void delayInitThirtySDK() {
        LogUtils.LogD(TAG, "delayInitThirtySDK");
        // The flag is cleared before the deferred setup runs, so getDelayInitThirtySDK reports
        // false from now on.
        delayInitThirtySDK = false;
        ((MainGameAct) AgentActRouter.getInstance().getGameTemplate()).delayInitThirtySDK();
    }

    /**
     * 判断是否延时展示插屏广告
     * 在线参数为11时延时；在线参数或本地配置为10时不延时；
     * 否则本地配置为11或等于渠道ID时延时
     */
    public static boolean delayPlayInterstital() {
        LogUtils.LogD(TAG, "delayPlayInterstital");

        // The online value defaults to 12, which matches neither rule below. An unset online
        // parameter therefore leaves the decision to the local constant.
        int isShowPause = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("delayShowPlayInter"), 12);
        // The local constant defaults to 10, the value that means no delay.
        int defPause = ConstantReflector.getAdsContantValueInt("delayShowPlayInter", 10);
        // Online 11 forces a delay whatever the local setting.
        if (isShowPause == 11) {
            return true;
        }

        // Either side set to 10 disables the delay. Online unset (12) with local 10 returns false.
        if (isShowPause == 10 || defPause == 10) {
            return false;
        }

        // Local 11 enables the delay when the online value did not decide it.
        if (defPause == 11) {
            return true;
        } else if (defPause == UserApp.getAppChannelIdStatic()) {
            return true;
        }

        return false;
    }

    public static boolean delayShowBigAdsStatic() {
        boolean delayShowBigAds;
        // On the checked channel, a true realTimeShowBigAds forces the delay. Every other case
        // reads the online parameter delayShowBigAds, which defaults to false.
        if (UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds()) {
            UserApp.LogD(TAG, "游戏调用，华为市场，华为广告延时展示信息流大图。");
            delayShowBigAds = true;
        } else {
            delayShowBigAds = ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("delayShowBigAds"), false);
        }

        UserApp.LogD(TAG, "游戏调用，判断是否延时展示信息流大图, return:" + delayShowBigAds);
        return delayShowBigAds;
    }

    /**
     * 删除云存档数据
     * @param key 游戏记录的key
     */
    public static void deleteCloudArchive(final String key) {
        LogUtils.LogD(TAG, "deleteCloudArchive---key :" + key);
        // Deletion is asynchronous. The lambda captures the key so the game callback can tell
        // which archive the result belongs to.
        CloudArchiveHelper.deleteGameInfo(key, (code, msg, data) -> deleteCloudArchiveCallback(key, code, msg, data));
    }


    public static void disconnectStatic() {
        LogUtils.LogD(TAG, "disconnect ");
        // Drops the current device link through the bridge.
        DeviceLinkBridge.disconnect();
    }

    /**
     * 游戏调用：注销账号
     */
    public static void doAccountLoginOffStatic() {
        LogUtils.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        // Starts account log-off through the login service; any result is reported by that
        // service.
        LoginService.doAccountLoginOffStatic();
    }

    public static void doAccountLoginOffSuccessStatic() {
        LogUtils.LogD(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        // Tells the log-off bridge that the game finished logging off.
        AccountLogOffBridge.doLogOffSuccess();
    }

    public static void downloadGoogleAsset(String moduleName){
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        // Three outcomes come back through the anonymous callback: failure with a module and error
        // code, progress as downloaded and total bytes, and success with a path.
        AssetDownloader.downloadGoogleAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadFailCallBack(String module, int errorCode) {
                // Failures are forwarded with the module name so the game can tell which download
                // failed.
                GameCallbackBridge.downloadGoogleAssetFailCallBack(module, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String module, long downloaded, long total) {
                // Progress is reported in raw byte counts, downloaded against total, for the game
                // to turn into a percentage.
                GameCallbackBridge.downloadGoogleAssetScheduleCallBack(module, downloaded, total);
            }

            @Override
            public void downloadSuccessCallBack(String module, String path) {
                // A success with an empty path is not forwarded, so in that case the game receives
                // neither a success nor a failure.
                if (!TextUtils.isEmpty(path)) {
                    GameCallbackBridge.downloadGoogleAssetSuccessCallBack(module, path);
                }
            }
        });
    }

    /**
     * java层：结束 ***************************************
     * 游戏调用
     */
    public static void end() {
        LogUtils.LogD(TAG, "end");
        // The sound engine is created only by initGame. This method and every other sound method
        // require initGame to have run first.
        sC2dSound.end();
    }

    /**
     * java层：退出app ***************************************
     * 游戏调用
     */
    public static void exitAppStatic() {
        LogUtils.LogD(TAG, "exitAppStatic");
        ((Activity) UserAppHelper.getInstance().getMainAct()).finish();
        // Runs after finishing the main activity, so the activity is closed before the app object
        // exits.
        UserApp.curApp().exitApp();
    }

    /**
     * 游戏调用接口 文件是否在本地：
     */
    public static boolean fileAssetsExists(String fileName) {
        LogUtils.LogD(TAG, "fileAssetsExists");
        // The existence test opens the file in the APK assets. An IOException, such as for a
        // missing name, gives false.
        AssetManager assetManager = UserApp.curApp().getAssets();
        try {
            assetManager.open(fileName);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 游戏调用接口 文件是否在本地 绝对路径：
     */
    public static boolean fileExists(String fileNamePath) {
        LogUtils.LogD(TAG, "fileExists");
        // Checks an absolute path on the file system, unlike fileAssetsExists, which looks inside
        // the APK assets.
        File file = new File(fileNamePath);
        return file.exists();
    }

    public static void fileSelectorStatic(String fileType) {
        LogUtils.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + fileType);
        // The game template is cast to ProxyActivity. A missing, finishing or destroyed template
        // makes the call do nothing.
        ProxyActivity act = (ProxyActivity) AgentActRouter.getInstance().getGameTemplate();
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        // The file picker is opened on the UI thread of the template's activity; the selection
        // result is handled by the picker helper.
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileSelectorHelper.fileSelector(fileType);
            }
        });
    }

    public static void fixOrderResultByPlatStatic(String orderId, String paymentMode, String paymentId) {
        LogUtils.LogD(TAG, "fixOrderResultByPlatStatic");
        // Passes the order id, payment mode and payment id to the payment template to settle the
        // order.
        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, paymentMode, paymentId);
    }

    public static void gameCenterStatic() {
        LogUtils.LogD(TAG, "gameCenterStatic");
        // Opens the payment channel's game center through the payment template.
        PayManagerTemplate.gameCenterStatic();
    }

    public static void gameClearLocalNotify(@Nullable String orderId) {
        LogUtils.LogD(TAG, "gameClearLocalNotify..>" + orderId);
        // The annotation allows a null orderId; what a null id cancels is decided by the
        // notification helper.
        NotificationHelper.cancelCurNotify(orderId);
    }

    @JavascriptInterface
    public static void gameExitGame() {
        LogUtils.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        // Same guard as fileSelectorStatic: without a live template the call is ignored.
        ProxyActivity act = (ProxyActivity) AgentActRouter.getInstance().getGameTemplate();
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        // Asks the template to finish. Unlike exitAppStatic, this does not call exitApp on the app
        // object.
        act.finishAct();
    }

    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");

        // Makes the setup run at most once per process; later calls return here.
        if (isFirstSenceLoadEnd) return;
        // The flag is set before the activity check, so later calls return early whether or not
        // the block below ran.
        isFirstSenceLoadEnd = true;
        // Marks app loading complete before the in-game setup starts.
        setAppLoadingComplate();
        if (UserAppHelper.getInstance().getMainAct() == null) return;
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // First-scene setup in order: app in-game state, ads, notification permission, app
                // events, login, online config, then thread-pool reporting and the end of
                // sampling. u3DGameStart and startGameForH5Static run the same list.
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                // The permission is requested only when configuration allows it; see
                // requestNoticificationPermission(Activity).
                requestNoticificationPermission((Activity) UserAppHelper.getInstance().getMainAct());
                AppEventHelper.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                LoginService.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                OnlineConfig.onGameFirstSceneLoad();
                ThreadPoolManager.uploadThreadInfo();
                // Thread-pool sampling stops once the first scene is up, after the summary has
                // been uploaded on the line before.
                ThreadPoolManager.stopSampling();
            }
        });
    }

    @Deprecated
    public static String gameGetCurDynamicLinks() {
        // Deprecated: only an error is logged, and the result is always an empty string.
        LogUtils.LogE(TAG, "gameGetCurDynamicLinks 已过时");
        return "";
    }

    public static String gameGetDevicePerformanceJson() {
        //整体设备跑分得分
        String performance = EventTracker.loadDevicePerformanceJson(UserAppHelper.curApp());
        LogUtils.LogD(TAG, "gameGetDevicePerformanceJson---performance:" + performance);
        return performance;
    }

    public static int gameGetDevicePerformanceScore() {
        //设备跑分得分
        int score = EventTracker.loadDeviceScore(UserAppHelper.curApp());
        LogUtils.LogD(TAG, "gameGetDevicePerformanceScore---score:" + score);
        return score;
    }

    public static boolean gameGetNotificationOpenState() {
        // Whether notifications are enabled comes from the notification helper.
        boolean isOpen = NotificationHelper.getNotifyOpenState();
        LogUtils.LogD(TAG, "gameGetNotificationOpenState..>"+ isOpen);
        return  isOpen;
    }

    public static void gameInAppMsgTriggerEvent(String script) {
        LogUtils.LogD(TAG, "gameInAppMsgTriggerEvent..>" + script);
        // The script is handed to the in-app message bridge as an event trigger.
        InAppMessageBridge.triggerEvent(script);
    }

    @JavascriptInterface
    public static boolean gameIsUsingExitDialog() {
        // The app shows its own exit dialog when the payment channel does not support an exit flow
        // of its own, hence the negation.
        boolean userUseExitDialog = !PayManagerTemplate.getInstance().supportExit();
        LogUtils.LogD(TAG, "当前App是否为公司退出弹框: " + userUseExitDialog);
        return userUseExitDialog;
    }

    @JavascriptInterface
    public static boolean gameLoadLibrary(String libName) {
        // Loads the named native library through the helper and reports whether loading succeeded.
        boolean result = AppUtils.loadArmV7Library(UserApp.curApp(),libName);
        LogUtils.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + result);
        return result;
    }

    public static void gameLogPathStatic(String title, String msg) {
        LogUtils.LogD(TAG, "gameLogPathStatic---call");
        // Forwards the title and message to the config decryption helper for game logs.
        ConfigDecryptUtils.gameLogPathStatic(title, msg);
    }

    public static void gameOpenFacebookUrl(String facebookUrl) {
        LogUtils.LogD(TAG, "gameOpenFaceBookUrl..>" + facebookUrl);

        // An empty URL does nothing. A null URL is not handled and throws on isEmpty.
        if (facebookUrl.isEmpty())
            return;

        // Splits on the mobile-site host marker. Exactly two parts with a non-empty tail are
        // needed, and the tail becomes the page id in the native app's deep link.
        String[] urls = facebookUrl.split("m.facebook.com/");
        if ((urls.length == 2) && (!urls[1].isEmpty())) {
            String deepLink = urls[1];
            try {
                // The lookup throws NameNotFoundException when the native app is absent. The empty
                // catch then falls through to the browser path.
                ApplicationInfo info = UserAppHelper.curApp().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                // A disabled app is treated like a missing one, and the web fallback below is
                // used.
                if (info.enabled) {
                    Uri uri = Uri.parse("fb://page/" + deepLink);
                    Intent intent = new Intent();
                    // NEW_TASK is needed because the start uses the application context, not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);

                    startActivitySafely(UserAppHelper.curApp(), intent);
                    LogUtils.LogD(TAG, "open Facebook..app.>" + uri);
                    // Returning here skips the web fallback once the app link has been started.
                    return;
                }
            } catch (Exception igNore) {
            }
        }

        // Fallback: the original URL is opened with ACTION_VIEW in whichever app handles it.
        Uri uri = Uri.parse(facebookUrl);
        LogUtils.LogD(TAG, "open Facebook web...>" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK again, because this start also uses the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(UserAppHelper.curApp(), intent);
    }

    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        // The account status integer comes straight from the game-services facade.
        int result = GoogleGameFacade.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Without a live activity the method returns and the game gets no callback.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // User info is read on the UI thread and always reported with status 0; the
                // facade's text goes to the game even when it is empty.
                String result = GoogleGameFacade.getUserInfo();
                UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + 0 + "---result:" + result);
                GameCallbackBridge.gameServiceGetUserInfoCallback(0, result);
            }
        });
    }

    public static boolean gameServiceIsShowAchievements() {
        // Whether to show the achievements entry is decided by the facade.
        boolean flag = GoogleGameFacade.getShowAchievementsEntrance();
        LogUtils.LogD(TAG, "gameServiceIsShowAchievements..>" + flag  );
        return flag;
    }

    public static void gameServiceShowAchievements() {
        LogUtils.LogD(TAG, "gameServiceShowAchievements");
        GoogleGameFacade.showAchievements();
    }

    public static void gameServiceShowLeaderboards(String leaderboardId, int span) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + leaderboardId + ",type:" + span);
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Same activity guard as gameServiceGetUserInfo; a missing activity drops the request
        // silently.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The leaderboard id and time span go straight to the facade on the UI thread.
                GoogleGameFacade.showLeaderboards(leaderboardId, span);
            }
        });
    }

    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Sign-in is started on the UI thread because it may show system screens.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameFacade.signIn();
            }
        });
    }

    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Sign-out follows the same guard and threading as sign-in.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameFacade.signOut();
            }
        });
    }

    public static void gameServiceUnlockAchievements(int type,String achieveId,int increment) {
        LogUtils.LogD(TAG, "gameServiceUnlockAchievements..type>"+type+"<.achieveId.>"+achieveId+"<.increment.>"+increment);
        // Type, achievement id and increment pass through; how the increment applies is decided by
        // the facade according to the type.
        GoogleGameFacade.unlockAchievements(type,achieveId,increment);
    }

    public static void gameServiceUpdateScore(String leaderboardId, int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + leaderboardId + ",score:" + score);
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Score updates follow the same activity guard and UI-thread posting as the other
        // game-service calls.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameFacade.updateScore(leaderboardId, score);
            }
        });
    }

    public static void gameSetInAppMsgOpenState(boolean open) {
        LogUtils.LogD(TAG, "gameSetInAppMsgOpenState");
        // Turns in-app messages on or off through the bridge.
        InAppMessageBridge.setInAppMsgOpenState(open);
    }

    @Deprecated
    public static void gameShareDynamicLinks(String dynamicLinks) {
        // Deprecated: only logs an error and does nothing else.
        LogUtils.LogE(TAG, "gameShareDynamicLinks 已过时");
    }

    public static void gameShowDelayNotify(String content) {
        LogUtils.LogD(TAG, "gameShowDelayNotify..>" + content);
        // The content is handed to the notification helper to show after its delay.
        NotificationHelper.showDelayNotify(content);
    }

    public static int getAdsStatusStatic(int adsType, final int placementId) {
        LogUtils.LogD(TAG, "getAdsStatusStatic scene = " + adsType + ", id = " + placementId);
        // adsType is logged as scene and placementId as id; both pass to the ads view helper,
        // which returns the status.
        return C2dxAdsViewHelper.getAdsStatusStatic(adsType, placementId);
    }

    /**
     * Exports a whole named SharedPreferences file as JSON text. Strings, ints, booleans, floats
     * and longs are copied; other value types are skipped. A store holding name "a" and level 3
     * gives {"name":"a","level":3}, and an empty or new store gives {}.
     */
    public static String getAllDataFromStore(String storeName) {
        // 获取 SharedPreferences
        SharedPreferences sharedPref = UserAppHelper.curApp().getSharedPreferences(storeName, Context.MODE_PRIVATE);
        // 获取所有的键值对
        Map<String, ?> allEntries = sharedPref.getAll();
        // 创建一个新的 JSONObject 来保存所有的键值对
        JSONObject jsonObject = new JSONObject();
        // One try covers the whole loop. A JSONException stops the export, and whatever was
        // collected so far is returned.
        try {
            // 遍历所有的键值对，将它们添加到 JSONObject 中
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // 检查值的类型并使用相应的 put 方法
                if (value instanceof String) {
                    jsonObject.put(key, (String) value);
                } else if (value instanceof Integer) {
                    jsonObject.put(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    jsonObject.put(key, (Boolean) value);
                } else if (value instanceof Float) {
                    // Floats become doubles because JSONObject.put has no float overload: 1.5f is
                    // written as 1.5.
                    jsonObject.put(key, ((Float) value).doubleValue());
                } else if (value instanceof Long) {
                    jsonObject.put(key, (Long) value);
                } else {
                    // Other stored types, such as string sets, are skipped with a log line, so the
                    // JSON can hold fewer keys than the store.
                    LogUtils.LogD(TAG,"不支持的类型，键：" + key + "，值：" + value);
                }
            }
        } catch (JSONException e) {
            LogUtils.LogD(TAG,"[getAllDataFromStore] JSONException：" + e.getMessage());
        }
        // 返回存放所有数据的 JSONObject
        return jsonObject.toString();
    }

    public static String getAllFailedOrderIDStatic() {
        LogUtils.LogD("getAllFailedOrderIDStatic");
        // Returns the payment template's list of failed order ids as a string.
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    public static String getAllOnlineConfigJsonParamsStatic() {
        LogUtils.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
        // Notifies all online-parameter events before reading, then serialises the whole parameter
        // map with Gson. An empty map gives "{}".
        OnlineConfig.notifyEventAll();
        Map<String, String> result = OnlineConfig.getAllOnlineParams();
        String json = new Gson().toJson(result);
        LogUtils.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + json);
        return json;
    }

    public static String getAllOnlineConfigParamsStatic() {
        LogUtils.LogD(TAG, "getAllOnlineConfigParamsStatic");
        Map<String, String> result = OnlineConfig.getAllOnlineParams();
        String resultStr = "";
        // An empty map returns "" without formatting.
        if (!result.isEmpty()) {
            String str = result.toString();
            // Cuts the braces from Map.toString: a map printed as {a=1, b=2} becomes "a=1, b=2".
            // Values that contain commas cannot be told apart in this format.
            resultStr = str.substring(1, str.length() - 1);
        }
        LogUtils.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + resultStr);
        return resultStr;
    }

    public static String getAllUnFinishOrderIDStatic() {
        LogUtils.LogD("getAllUnFinishOrderIDStatic");
        // Returns the payment template's list of unfinished order ids as a string.
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    public static String getAndroidID(Context act) {
        LogUtils.LogD(TAG, "getAndroidID");
        // The id comes from the device id helper rather than from the Context passed in.
        return DeviceIdHelper.getAndroidId();
    }

    /**
     * 游戏调用：返回设备ID
     */
    @JavascriptInterface
    public static String getAndroidId() {
        LogUtils.LogD(TAG, "getAndroidId");
        // Device id exposed to JavaScript through UserApp.
        return UserApp.getAndroidId();
    }

    public static String getAndroidValue(String name) {
        LogUtils.LogD(TAG, "getAndroidValue name = " + name);
        // Reads an Android config value through AppUtils; getAndroidValueStatic below reads
        // through UserApp instead.
        return AppUtils.getAndroidValue(name);
    }

    public static String getAndroidValueStatic(String name) {
        LogUtils.LogD(TAG, "getAndroidValueStatic name = " + name);
        // Same kind of lookup as getAndroidValue, but through UserApp.
        return UserApp.getAndroidValueStatic(name);
    }

    @JavascriptInterface
    public static long getAppBuildTime() {
        LogUtils.LogD(TAG, "getAppBuildTime");
        // Build time as stored for the app.
        return AppUtils.getBuildTime(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getAppChannel() {
        LogUtils.LogD(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }

    @JavascriptInterface
    public static String getAppChannelGroup() {
        LogUtils.LogD(TAG, "getAppChannelGroup");
        // Channel group as computed by ChannelUtil.
        return ChannelUtil.instance().getChannelGroup();
    }

    @JavascriptInterface
    public static int getAppChannelId() {
        LogUtils.LogD(TAG, "getAppChannelId");
        // Numeric channel id; delayPlayInterstital compares it with a local constant.
        return UserApp.getAppChannelIdStatic();
    }

    public static String getAppChannelStatic() {
        LogUtils.LogD(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    /**
     * java层：Debug模式 ***************************************
     */
    public static int getAppDebugStatic() {
        LogUtils.LogD(TAG, "getAppDebugStatic ");
        // Reads the debug flag kept by the base helper; checkNeedLimitShowGamesStatic treats 1 as
        // debug.
        int debug = BaseActHelper.getAppDebugStatic();
        return debug;
    }

    /**
     * The ordinals of this enum are the integer codes getDeviceMsg accepts: UUID 0, MAC 1, IDFA 2,
     * ANDROIDID 3, IMEI 4, IMSI 5. Reordering the constants changes what each game code means.
     */
    private enum DeviceType {
        UUID,
        MAC,
        /**
         * IDFA has no Android branch in getDeviceMsg, so code 2 returns "".
         */
        IDFA,//兼容ios,android无此项，默认返回""
        ANDROIDID,
        IMEI,
        IMSI
    }
    /**
     * The ordinals are the app codes that getAppPackage, isAppInstalled and openApp accept, from 0
     * for the first constant to 5 for the last. Inserting or reordering constants shifts every
     * code after it.
     */
    private enum AppID {
        Sina,        //新浪
        Wechat,      //微信
        QQ,          //qq
        QQZone,      //qq空间
        Facebook,    //Facebook
        Twitter   //Twitter
    }


    /**
     * 获取app图标路径
     * 将app_icon图标写入外部缓存目录，返回该文件路径
     * @return
     */
    public static String getAppIconPathStatic(){

        LogUtils.LogD(TAG, "getAppIconPathStatic");

        //获取app的图标资源id

        int appIconResId = UserAppHelper.getInstance().getMainAct().getResources().getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getMainAct().getPackageName());

        //根据id得到资源
        Drawable drwable = ContextCompat.getDrawable(UserAppHelper.getInstance().getMainAct(), appIconResId);

        //将资源转换为bitmap
        Bitmap bitmap = null;

        // A plain bitmap icon is used directly without copying.
        if (drwable instanceof BitmapDrawable) {                    //普通资源图片
            bitmap = ((BitmapDrawable) drwable).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drwable instanceof AdaptiveIconDrawable) {
            // Adaptive icons (Android 8.0 and later) have no single bitmap, so they are drawn into
            // a new ARGB_8888 bitmap at their intrinsic size.
            bitmap = Bitmap.createBitmap(drwable.getIntrinsicWidth(),
                    drwable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the canvas, or draw() paints into an empty rectangle.
            drwable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drwable.draw(canvas);
        }

        //写入外部缓存目录中
        File file = new File(UserAppHelper.getInstance().getMainAct().getExternalCacheDir().getAbsolutePath(), "app_icon.png");

        // Any previous copy is deleted first, so the returned file always holds the current icon.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // For any other drawable type the bitmap stays null. An empty file is still created
            // and its path returned.
            if (bitmap != null) {
                // Quality 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // Flush and close errors are only printed, and the path is returned regardless.
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path of app_icon.png in the external cache directory. getExternalCacheDir must be
        // non-null, or the File constructor above throws.
        String iconPath = file.getAbsolutePath();
        LogUtils.LogD(TAG, "getAppIconPathStatic"+"---path:"+iconPath);

        return iconPath;
    }

    /**
     * 获取该app用本地还是用网络的AppInfoPage
     *
     * @return
     */
    public static int getAppInfoPageVersion() {

        LogUtils.LogD(TAG, "getAppInfoPageVersion");

        // Starts at 1; the feature flag raises it to 2, so the game gets one of exactly these two
        // values.
        int iUseAppCommonInfo = 1;

        if (AppFeatureUtils.getUseAppCommonInfoPage()) {
            iUseAppCommonInfo = 2;
        }

        return iUseAppCommonInfo;
    }

    /**
     * 获取AppKey
     *
     * @return
     */
    public static String getAppKey() {

        LogUtils.LogD(TAG, "getAppKey");

        return UserApp.getAppKey();
    }

    /**
     * 获取应用最后一次启动的时间
     * @return
     */
    public static long getAppLastLaunchTimeStatic() {
        LogUtils.LogD(TAG, "getAppLastLaunchTimeStatic");

        // The launch tracker supplies the time; this method logs and returns it.
        long time = LaunchTracker.getInstance().getAppLastLaunchTime();

        LogUtils.LogD(TAG, "getAppLastLaunchTimeStatic"+"---time:"+time);

        return time;
    }

    /**
     * 获取App所在的区域
     *
     * @return
     */
    public static int getAppLocal() {
        LogUtils.LogD(TAG, "getAppLocal");

        // AppLocation defaults to 0. Other checks reuse this method: getDeviceLocalStatic,
        // getGameBanHaoType, getPublishCountryCode and isShowUnderAgeIconStatic.
        return ConstantReflector.getAdsContantValueInt("AppLocation", 0);
    }

    /**
     * 获取游戏名称
     *
     * @return
     */
    public static String getAppNameStatic() {

        LogUtils.LogD(TAG, "getAppNameStatic");

        // The app_name string resource is read through the resource helper for the main activity.
        String appName = ResourceUrlHelper.getAndroidResourceString(UserAppHelper.getInstance().getMainAct(), "app_name");

        LogUtils.LogD(TAG, "getAppNameStatic"+"---name:"+appName);

        return appName;
    }

    /**
     * 获取App对应package name
     *
     * @param iAppId
     * @return
     */
    public static String getAppPackage(int iAppId) {

        LogUtils.LogD(TAG, "getAppPackage");

        // Codes are AppID ordinals. QQ and QQZone share one package, and any other value returns
        // "", so isAppInstalled and openApp then work with an empty package name.
        String strPackage = "";
        if (AppID.Sina.ordinal() == iAppId) {
            strPackage = "com.sina.weibo";
        } else if (AppID.Wechat.ordinal() == iAppId) {
            strPackage = "com.tencent.mm";
        } else if ((AppID.QQ.ordinal() == iAppId || AppID.QQZone.ordinal() == iAppId)) {
            strPackage = "com.tencent.mobileqq";
        } else if (AppID.Facebook.ordinal() == iAppId) {
            strPackage = "com.facebook.katana";
        } else if (AppID.Twitter.ordinal() == iAppId) {
            strPackage = "com.twitter.android";
        }
        return strPackage;
    }

    /**
     * 获取 AppPkgName 包名
     *
     * @param context
     * @return
     */
    public static String getAppPkgName(Context context) {

        LogUtils.LogD(TAG, "getAppPkgName");

        // Package name as resolved by UserApp for the given context.
        return UserApp.getAppPkgName(context);
    }

    /**
     * 获取App的类型
     *
     * @return
     */
    public static String getAppVerType() {

        LogUtils.LogD(TAG, "getAppVerType");

        // The version type string is also tested for the HIDDEN_ markers in isShowEvaluate,
        // showLogin and showMoreGameByDefault.
        return UserApp.getAppVerType();
    }

    /**
     * 根据文件路径获取可用空间
     *
     * @param strPath
     * @return
     */
    public static int getAvailableSize(String strPath) {
        LogUtils.LogD(TAG, "getAvailableSize"+"---path:"+strPath);
        // Stays 0 when StatFs fails, so an unreadable path reports no free space.
        float result = 0;


        try {
            StatFs stat = new StatFs(strPath);


            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Bytes are converted to megabytes in float arithmetic: block size 4096 times 262144
            // free blocks is 1073741824 bytes, which gives 1024.0.
            result = blockSize * availableBlocks / 1024f / 1024f;
        }catch (Exception e){
            // An invalid path makes StatFs throw an IllegalArgumentException; it is logged and 0
            // is returned.
            LogUtils.LogD(TAG, "getAvailableSize"+"---e:"+e.toString());
        }

        // The cast truncates, so 0.9 MB free reports 0 and 1024.7 reports 1024.
        return (int)result;
    }

    /**
     * 获取游戏备用域名
     *
     */
    public static String getBackupUrlStatic(String pUrl){
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        // The base helper maps the primary URL to its backup domain.
        return BaseActHelper.getBackupUrlStatic(pUrl);
    }
    /**
     * 获取banner高度
     *
     * @return
     */
    public static int getBannerHeightStatic() {
        LogUtils.LogD(TAG, "getBannerHeightStatic");
        // Banner height as reported by the ads helper.
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    /**
     * 获取banner缩放比例
     */
    public static float getBannerSizeScale(int pos){
        LogUtils.LogD(TAG,"getBannerSizeScale pos = "+pos);
        // The scale for the given banner position comes from the ads helper.
        return  AdsManagerHelper.getInstance().getBannerSizeScale(pos);
    }

    /**
     * 获取手机电量
     *
     * @return
     */
    public static int getBatteryInfo() {

        LogUtils.LogD(TAG, "getBatteryInfo");

        // 0 is returned when there is no main activity.
        int percent = 0;
        Context context= UserAppHelper.getInstance().getMainAct();
        if (context!=null){
            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY is the remaining charge in percent, from 0 to 100.
            percent = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }

        return percent;
    }

    /**
     * 获取蓝牙名字
     */
    public static String getBluetoothName() {
        LogUtils.LogD(TAG, "getBluetoothName ");
        return DeviceLinkBridge.getBluetoothName();
    }

    /**
     * 获取BuglyID
     *
     * @return
     */
    public static String getBuglyId() {

        // Read from the build constant BUGLY_ID; "" when it is not configured.
        String result = ConstantReflector.getAdsContantValueString("BUGLY_ID", "");

        UserApp.LogD("游戏调用获取buglyID:" + result);

        return result;
    }

    /**
     * 获取用户注销状态
     * 此方法已废除
     * 参考函数名 getCancelAccountStatusCallback
     */
    @Deprecated
    public static void getCancelAccountStatus(String version){

        // Revoked like cancelAccount: version is not used, and the game always receives the
        // failure triple -1, 0 and "".
        LogUtils.LogE(TAG, "getCancelAccountStatus---" + ":This method has been revoked");

        //返回游戏(失败)
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    /**
     * 获取渠道信息
     * 返回 String JSON 格式为{"chnlFlag":"","chnlCountry":"","chnlAb":"","chnlAzb":"","chnl2Flag":""}
     *
     * @return
     */
    public static String getChannelInfoStatic() {

        LogUtils.LogD(TAG, "getChannelInfoStatic");

        // A HashMap is used, so the field order in the JSON is not fixed. Values come from
        // ChannelUtil caches plus the second channel name.
        Map<String, Object> typemap = new HashMap<>();

        typemap.put("chnlFlag", ChannelUtil.instance().getCachedCHNL_FLAG());
        typemap.put("chnlCountry", ChannelUtil.instance().getCachedCHNL_COUNTRY());
        typemap.put("chnlAb", ChannelUtil.instance().getCachedCHNL_AB());
        typemap.put("chnlAzb", ChannelUtil.instance().getCachedCHNL_AZB());
        typemap.put("chnl2Flag", ChannelUtil.instance().getAppChannel2());

        Gson gson = new Gson();

        // Gson turns the five entries into one JSON object string for the game.
        String result = gson.toJson(typemap);

        LogUtils.LogD(TAG, "getChannelInfoStatic"+"---result:"+result);


        return result;
    }

    /**
     * 获取渠道上架类型ChannelType
     *
     * @return
     */
    public static int getChannelTypeStatic() {

        LogUtils.LogD(TAG, "getChannelTypeStatic");

        // ChannelType constant, 0 when not configured.
        return ConstantReflector.getAdsContantValueInt("ChannelType", 0);
    }

    /**
     * 获取系统剪贴版信息
     *
     * @param context
     * @return
     */
    public static String getClipboardMsg(Context context) {

        LogUtils.LogD(TAG, "getClipboardMsg");

        String msg = "";

        try {
            // Every item of the primary clip is read and their text joined, so two items "ab" and
            // "cd" give "abcd".
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 检查剪贴版
            if (clip.hasPrimaryClip()) {
                ClipData cData = clip.getPrimaryClip();
                int count = cData.getItemCount();
                UserApp.LogD(TAG, "count = " + count);
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = cData.getItemAt(i);
                    // coerceToText also converts URI and intent items to text, so non-text clips
                    // still produce a string.
                    msg = msg + item.coerceToText(context);
                }
                UserApp.LogD(TAG, "msg = " + msg);
            } else {
                // An empty clipboard leaves msg as "".
                UserApp.LogD(TAG, "getClipboardMsg is Empty");
            }

        } catch (Exception e) {
            // Any failure, such as a missing clipboard service, returns whatever text was
            // collected before the error.
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * 获取评价类型GooglePlayCommentType
     *
     * @return
     */
    public static int getCommentType() {

        LogUtils.LogD(TAG, "getCommentType");

        // GooglePlayCommentType constant, 0 when not configured.
        return ConstantReflector.getAdsContantValueInt("GooglePlayCommentType", 0);
    }

    /**
     * 获取链接设备
     */
    public static String getConnectionDevicesStatic() {
        LogUtils.LogD(TAG, "getConnectionDevicesStatic");
        // The bridge returns the connected devices as a string.
        return DeviceLinkBridge.getConnectionDevices();
    }

    /**
     * 从本地SharedPreferences中取出指定键的数据
     *
     * @param sharepfsname 名字
     * @param key          键值Json
     * @return 返回objc对象转换 json
     */
    public static String getDataFromStore(String sharepfsname, String key) {
        // key is a JSON array of wanted names, such as ["coins","name"]. Only stored entries whose
        // names appear in it are exported.
        SharedPreferences prefs = UserAppHelper.curApp().getSharedPreferences(sharepfsname, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = prefs.getAll();
        JSONObject jsonObject = new JSONObject();

        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String keyItem = entry.getKey();
                Object valueObj = entry.getValue();
                // The array is parsed again for every stored entry. Invalid array text throws on
                // the first entry, and the result is "{}".
                JSONArray jsonArray = new JSONArray(key);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    // Entries not named in the array are skipped. With a store of coins 5, level 2
                    // and name "x", the keys ["coins","name"] give {"coins":5,"name":"x"}.
                    if (!Objects.equals(keyItem, jsonArray.getString(i))) {
                        continue;
                    }

                    if (valueObj instanceof String) {
                        jsonObject.put(keyItem, (String) valueObj);
                    } else if (valueObj instanceof Integer) {
                        jsonObject.put(keyItem, (Integer) valueObj);
                    } else if (valueObj instanceof Boolean) {
                        jsonObject.put(keyItem, (Boolean) valueObj);
                    } else if (valueObj instanceof Float) {
                        Float xFloat = (Float) valueObj;
                        // Floats are widened to double because JSONObject has no float overload.
                        jsonObject.put(keyItem, xFloat.doubleValue());
                    } else if (valueObj instanceof Long) {
                        jsonObject.put(keyItem, (Long) valueObj);
                    } else {
                        // 处理其他不支持的类型，记录日志
                        LogUtils.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + keyItem + "，值：" + valueObj);
                    }

                }
            }
        } catch (JSONException e) {
            LogUtils.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }

        // Requested names missing from the store simply do not appear, so the game must treat
        // absent keys as unset.
        return jsonObject.toString();
    }

    /**
     * 根据第一次启动app时间，获取到当前时间的天数
     *
     * @return 天数
     */
    public static int getDaysByFirstLaunch() {
        LogUtils.LogD(TAG, "getDaysByFirstLaunch");
        // Days since the first launch, computed by the base helper for the main activity.
        return getLauncherDays(UserAppHelper.getInstance().getMainAct());
    }

    public static boolean getDelayInitThirtySDK() {
        LogUtils.LogD(TAG, "getDelayInitThirtySDK");
        // True only between setDelayInitThirtySDK and delayInitThirtySDK.
        return delayInitThirtySDK;
    }

    /**
     * 获取运行模式AppMode
     *
     * @return 运行模式AppMode
     */
    public static int getDesignModeStatic() {

        LogUtils.LogD(TAG, "getDesignModeStatic");

        // App mode for the main activity, as UserApp reports it.
        return UserApp.getDesignMode(UserAppHelper.getInstance().getMainAct());
    }


    /**
     * 获取手机IMEI（仅Android有效）
     *
     * @param context
     * @return
     */
    public static String getDeviceIMEI(Context context) {

        LogUtils.LogD(TAG, "getDeviceIMEI");

        // The context is not consulted; the IMEI comes from DevicesUtils.
        return DevicesUtils.getIMEI();
    }

    /**
     * 获取手机IMSI（仅Android有效）
     *
     * @param context
     * @return
     */
    public static String getDeviceIMSI(Context context) {

        LogUtils.LogD(TAG, "getDeviceIMSI");

        // Same pattern as getDeviceIMEI, for the IMSI.
        return DevicesUtils.getIMSI();
    }

    @JavascriptInterface
    public static String getDeviceId() {
        LogUtils.LogD(TAG, "getDeviceId");
        // Device id from DevicesUtils, exposed to JavaScript.
        return DevicesUtils.getDeviceId();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        LogUtils.LogD(TAG, "getDeviceInfo");
        // A LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put.
        Map<String, Object> typemap = new LinkedHashMap<String, Object>();
        // Notch height and bottom safe area are always reported as 0 here, whatever the device
        // has.
        typemap.put("notchHeight", 0);
        // Density converts pixels to density-independent units: a 1080-pixel width at density 3.0
        // reports 360.0.
        float scacle = UserApp.curApp().getResources().getDisplayMetrics().density;
        typemap.put("screenScale", scacle);
        typemap.put("pixelHeight", AppUtils.getScreenHeight(UserApp.curApp()));
        // The model field holds one of two fixed strings, chosen only by isTabletDevice.
        typemap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        typemap.put("screenWidth", AppUtils.getScreenWidth(UserApp.curApp()) / scacle);
        typemap.put("screenHeight", AppUtils.getScreenHeight(UserApp.curApp()) / scacle);
        typemap.put("pixelWidth", AppUtils.getScreenWidth(UserApp.curApp()));
        // The SDK level as a string, for example "33".
        typemap.put("version", Build.VERSION.SDK_INT + "");
        typemap.put("bottomSafeAreaHeight", 0);
        Gson gson = new Gson();
        return gson.toJson(typemap);


    }

    public static int getDeviceLocalStatic(){

        LogUtils.LogD(TAG, "getDeviceLocalStatic");

        String channelLocal ="";
        // 100 is returned when AppLocation is 0; the channel locale is then not read.
        int result=100;

        if (getAppLocal()!=0){//非0时按渠道地区获取国家码

            channelLocal= UserApp.curApp().getChannelLocal();
            // A non-zero AppLocation maps the channel locale to a mobile country code through
            // CountryUtils.
            result = CountryUtils.getCountryMCC(channelLocal);
        }


        UserApp.LogD(TAG, "游戏调用，获取地区:"+channelLocal+",返回游戏Code:"+result);

        return result;
    }

    /**
     * 获取手机MAC（仅Android有效）
     *
     * @param context
     * @return
     */
    public static String getDeviceMac(Context context) {

        LogUtils.LogD(TAG, "getDeviceMac");

        // The MAC address for the given context, from DevicesUtils.
        return DevicesUtils.getLocalMacAddress(context);
    }

    /**
     * 获取手机MAC/UUID
     *
     * @param iType
     * @return
     */
    public static String getDeviceMsg(int iType) {

        LogUtils.LogD(TAG, "getDeviceMsg");

        String result = "";
        // The main activity is the context for each per-type getter below.
        Context context = UserAppHelper.getInstance().getMainAct();
        // Codes are compared with DeviceType ordinals. Code 2 (IDFA) and unknown codes match no
        // branch and return "".
        if (iType == DeviceType.UUID.ordinal()) {
            result = getDeviceUUID(context);
        } else if (iType == DeviceType.MAC.ordinal()) {
            result = getDeviceMac(context);
        } else if (iType == DeviceType.ANDROIDID.ordinal()) {
            result = getAndroidID(context);
        } else if (iType == DeviceType.IMEI.ordinal()) {
            result = getDeviceIMEI(context);
        } else if (iType == DeviceType.IMSI.ordinal()) {
            result = getDeviceIMSI(context);
        }

        return result;
    }

    /**
     * 获取手机标识
     *
     * @return
     */
    public static String getDeviceUUID(Context context) {

        LogUtils.LogD(TAG, "getDeviceUUID");

        // A random UUID is generated on first use and stored under tag "GameActHelper", key
        // "uuid". Later calls return the same value until app data is cleared.
        String uuid = SharedPreferencesUtil.getInstance().getStringWithTag("GameActHelper", "uuid", "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        return uuid != null ? uuid : "";
    }

    /**
     * 获取视频按钮显示状态
     */
    public static int getDrawVideoButtonStatusStatic() {
        LogUtils.LogD(TAG, "getDrawVideoButtonStatusStatic ");
        // Button status as reported by the ads helper.
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    /**
     * 获取游戏持续时间
     *
     * @return
     */
    public static int getDurationTimeStatic() {
        LogUtils.LogD(TAG, "getDurationTimeStatic");
        // Reads the stored liveTime preference for the main activity; a missing or non-numeric
        // value gives 0.
        return ConvertUtils.ObjectToIntDef(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getMainAct(), "liveTime", "0"), 0);
    }

    /**
     * 获取当前效果音量
     *
     * @return
     */
    public static float getEffectsVolume() {
        LogUtils.LogD(TAG, "getEffectsVolume");
        // Current effect volume from the sound engine; initGame must have run.
        return sC2dSound.getEffectsVolume();
    }

    public static int getEvaluateMode() {
        LogUtils.LogD(TAG, "getEvaluateMode");
        // Always 0.
        return 0;
    }

    /**
     * 获取外部存储区域
     * @return
     */
    public static String getExternalCacheDirPathStatic(){

        LogUtils.LogD(TAG, "getExternalCacheDirPathStatic");

        String cachePath = "";

        // The application context is taken from the main activity, which must exist.
        Context context = UserAppHelper.getInstance().getMainAct().getApplicationContext();

        // External cache is tried when external storage is mounted or cannot be removed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            // 判断是否能拿到外部存储的缓存路径
            if (externalCacheDir != null) {
                // Paths end with a separator, so callers can append a file name directly.
                cachePath = externalCacheDir.getAbsolutePath() + File.separatorChar;
            }
        }
        // Falls back to the internal cache directory when no external cache path was found.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getCacheDir().getAbsolutePath() + File.separatorChar;
        }
        return cachePath;
    }

    /**
     * 获取失败订单
     */
    public static void getFailedOrdersByPlatStatic() {
        LogUtils.LogD(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    /**
     * 游戏获取firebase在线参数
     *
     * @param key
     * @return
     */
    public static String getFireConfigValue(String key) {
        // Firebase remote config value for the key.
        String result = FirebaseHelper.getFireConfigValue(key);
        // Null is turned into "", so the game never receives null.
        if (result==null){
            result="";
        }
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数,"+key+":"+result);
        return result;
    }

    /**
     * 获取首次安装时间
     *
     * @return long
     */
    @JavascriptInterface
    public static long getFirstInstallTime() {
        LogUtils.LogD(TAG, "getFirstInstallTime");
        // First install time as UserApp reports it.
        return UserApp.getFirstInstallTime();
    }

    /**
     * 获取付费单
     */
    public static void getFixOrdersByPlatStatic() {
        LogUtils.LogD(TAG, "getFixOrdersByPlatStatic");
        // Asks the payment template for orders to fix; results are reported by the template.
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * 获取GDPR国家code
     *
     * @return
     */
    public static int getGDPRStateCodeStatic() {

        LogUtils.LogD(TAG, "getGDPRStateCode");

        // The GDPR state code is computed by GdprHelper for the main activity.
        int result = GdprHelper.getGDPRStateCode((Activity) UserAppHelper.getInstance().getMainAct());

        LogUtils.LogD(TAG, "getGDPRStateCode"+"---result:"+result);

        return result;
    }

    /**
     * 单机游戏提供手动关闭“版号信息”文字按钮
     * @return 返回值:0 显示版号信息 1不显示版号信息
     */
    public static int getGameBanHaoType(){

        UserApp.LogD(TAG,"getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");

        // A channel locale without "cn" hides the info; the return value 1 means hidden.
        if (!UserApp.curApp().getChannelLocal().contains("cn")){//非简体中文，不显示版号信息
            UserApp.LogD(TAG,"getGameBanHaoType,非简体中文");
            return 1;
        }

        // Apps outside the home region (AppLocation 1) hide it too.
        if (GameActHelper.getAppLocal()==1){//非国内应用，不显示版号信息
            UserApp.LogD(TAG,"getGameBanHaoType,非国内应用");
            return 1;
        }

        String key="ShowBanhaoInGame";

        String result = OnlineConfig.getConfigParams(key);

        UserApp.LogD(TAG,"getGameBanHaoType,在线参数"+key+"："+result);

        // Only the online ShowBanhaoInGame value "0" shows the info. A missing, empty or any other
        // value keeps the default 1.
        if(!TextUtils.isEmpty(result) && "0".equals(result)){
            UserApp.LogD(TAG,"getGameBanHaoType,在线参数"+key+"==0,显示");
            return 0;
        }

        //默认不显示版号信息
        return 1;
    }

    /**
     * 获取调度域名
     * @param gameCode game
     * @param bizName business
     * @return domain
     */
    public static String getGameBizDomainStatic(String gameCode, String bizName){
        LogUtils.LogD(TAG,"getGameBizDomainStatic---gameName:"+gameCode+",businessName:"+bizName);
        String businessLocal = "default";
        // An empty business name maps to "default". A null bizName is not handled and throws on
        // isEmpty.
        if (!bizName.isEmpty()){
            businessLocal = bizName;
        }
        // The game code and business key select the scheduled domain from NetConfig.
        String bizDomain = NetConfig.getInstance().getGameBizDomain(gameCode, businessLocal);
        LogUtils.LogD(TAG,"getGameBizDomainStatic---result:"+bizDomain);

        return bizDomain;
    }

    /**
     * 获取调度域名&IP
     * @param gameCode game
     * @param bizName business
     * @return domain&ip
     */
    public static String getGameBizInfoStatic(String gameCode, String bizName){
        LogUtils.LogD(TAG,"getGameBizInfoStatic---gameName:"+gameCode+",businessName:"+bizName);
        String businessLocal = "default";
        // Same "default" rule for an empty business name as getGameBizDomainStatic.
        if (!bizName.isEmpty()){
            businessLocal = bizName;
        }
        // Returns domain and IP information for the pair from NetConfig.
        String bizInfo = NetConfig.getInstance().getGameBizInfo(gameCode, businessLocal);
        LogUtils.LogD(TAG,"getGameBizInfoStatic---result:"+bizInfo);

        return bizInfo;
    }

    /**
     * 获取调度IP
     * @param gameCode game
     * @param bizName business
     * @return ip
     */
    public static String getGameBizIpStatic(String gameCode, String bizName){
        LogUtils.LogD(TAG,"getGameBizIpStatic---gameName:"+gameCode+",businessName:"+bizName);
        String businessLocal = "default";
        // Same "default" rule again; only the IP is returned.
        if (!bizName.isEmpty()){
            businessLocal = bizName;
        }
        String bizIp = NetConfig.getInstance().getGameBizIp(gameCode, businessLocal);
        LogUtils.LogD(TAG,"getGameBizIpStatic---result:"+bizIp);

        return bizIp;
    }

    /**
     * 获取CDN域名
     * @param gameCode game
     * @return CDN domain
     */
    public static String getGameCDNDomainStatic(String gameCode){
        LogUtils.LogD(TAG,"getGameCDNDomainStatic---key:"+gameCode);
        String cdnDomain = NetConfig.getInstance().getGameCDNDomain(gameCode);
        // A game without its own CDN domain gets the shared default domain.
        if (TextUtils.isEmpty(cdnDomain)){
            cdnDomain = NetConfig.getInstance().getDefaultGameCDNDomain();
            LogUtils.LogD(TAG,"getDefaultGameCDNDomain---result:"+cdnDomain);
        }
        LogUtils.LogD(TAG,"getGameCDNDomainStatic---result:"+cdnDomain);

        return cdnDomain;
    }

    /**
     * 获取首页引擎类型
     * @return 0 C端游戏，其余为 1
     */
    public static int getGameHomePageEngineStatic() {
        LogUtils.LogD(TAG,"getGameHomePageEngineStatic");

        // C engine apps get 0; every other app type gets 1.
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {       //C端的
            return 0;
        }else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }
    /**
     * 平台获取游戏背景音乐开关
     * @return 0关，1开
     */
    public static int getGameMusicSwitch() {
        Context curApp = UserApp.curApp();
        // TagMusic defaults to 1 (on) when the game never stored a value.
        int musicSwitch = getGameUserDefalutIntValue(curApp, "TagMusic", 1);
        UserApp.LogD(TAG,"平台获取游戏背景音乐开关:"+musicSwitch);
        return musicSwitch;
    }
    /**
     * 获取网络组
     * @return netGroup
     */
    public static String getGameNetGroup(){
        LogUtils.LogD(TAG,"getGameNetGroup");

        // The network group comes from NetConfig.
        String netGroup = com.common.common.net.NetConfig.getInstance().getNetGroup();
        LogUtils.LogD(TAG,"getGameNetGroup---result:"+netGroup);

        return netGroup;
    }
    /**
     * 平台获取游戏音效开关
     * @return 0关，1开
     */
    public static int getGameSoundSwitch() {
        Context curApp = UserApp.curApp();
        // TagSound defaults to 1 (on) when unset, the same rule as the music switch.
        int soundSwitch = getGameUserDefalutIntValue(curApp, "TagSound", 1);
        UserApp.LogD(TAG,"平台获取游戏音效开关:"+soundSwitch);
        return soundSwitch;
    }
    /**
     * 游戏版本资源路径
     * @return gamePath
     */
    public static String getGameSourcePath(){
        LogUtils.LogD(TAG,"getGameSourcePath");

        String gameSourcePath = "";
        try {
            File gamePathFile = null;
            // When external storage is mounted, even read-only, the external files directory
            // "GAME" is used; otherwise a GAME folder under internal files.
            if (isAvailable()) {
                gamePathFile = new File(UserApp.curApp().getExternalFilesDir(
                        "GAME").getPath());
            } else {
                gamePathFile = new File(UserApp.curApp()
                        .getFilesDir().getPath()
                        + "/" + "GAME");
            }
            if (!gamePathFile.exists()) {
                // The result of mkdir is not checked, so the path is returned even if creation
                // failed.
                gamePathFile.mkdir();
            }
            gameSourcePath = gamePathFile.getPath();
        } catch (Exception e) {
            // On failure, for example when getExternalFilesDir returns null, the method returns
            // "".
            e.printStackTrace();
        }

        return gameSourcePath;
    }
    /**
     * 平台获取安卓存储数据Buleen
     * @param context 上下文
     * @param key 存储的key
     * @param defaultValue 默认值
     * @return boolean数据
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue){
        LogUtils.LogD(TAG,"getGameUserDefalutBooleanValue");

        // Boolean game settings are read through PrefsHelper for the given context; the default
        // comes back when the key is absent.
        return PrefsHelper.getInstance(context).getBooleanValue(key, defaultValue);
    }
    /**
     * 平台获取安卓存储整型数据
     * @param context 上下文
     * @param key 存储的key
     * @param defaultValue 默认值
     * @return 存储数据
     */
    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue){
        LogUtils.LogD(TAG,"getGameUserDefalutIntValue");

        // Integer settings such as TagMusic and TagSound are read through the same helper.
        return PrefsHelper.getInstance(context).getIntValue(key, defaultValue);
    }
    /**
     * 平台获取安卓存储String数据
     * @param context 上下文
     * @param key 存储的key
     * @param defaultValue 默认值
     * @return 存储数据
     */
    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue){
        LogUtils.LogD(TAG,"getGameUserDefalutStringValue");

        // String variant of the same PrefsHelper lookup.
        return PrefsHelper.getInstance(context).getStringValue(key, defaultValue);
    }
    public static String getGlobeIntent(){
        UserApp.LogD(TAG,"getGlobeIntent");
        // Returns the global intent text held by the base helper.
        return BaseActHelper.getGlobeIntent();
    }
    /**
     * 获取Google资源下载大小
     * @param moduleName （模块短名称）
     * @return 下载大小
     */
    public static long getGoogleAssetDownloadSize(String moduleName){
        // Download size of the module as reported by the asset bridge.
        long downloadSize = GoogleAssetBridge.getGoogleAssetDownloadSize(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetDownloadSize---moduleName:"+moduleName+"---downLoadSize:"+downloadSize);
        return downloadSize;
    }
    /**
     * 获取Google资源解压路径
     * @param moduleName （模块短名称）
     * @return 路径
     */
    public static String getGoogleAssetPath(String moduleName){
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName);
        // Path where the module's assets are available.
        String path = GoogleAssetBridge.getGoogleAssetPath(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName+"---path:"+path);
        return path;
    }
    /**
     * 获取Google资源总大小
     * @param moduleName （模块短名称）
     * @return Google总大小
     */
    public static long getGoogleAssetTotalSize(String moduleName){
        // Total size of the module as reported by the asset bridge.
        long totalSize = GoogleAssetBridge.getGoogleAssetTotalSize(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetTotalSize---moduleName:"+moduleName+"---totalSize:"+totalSize);
        return totalSize;
    }
    /**
     * 获取互推广告开启配置
     * @return 互推广告  0关闭  1开启  默认0
     */
    public static int getHuTuiEnableStatic() {
        LogUtils.LogD(TAG,"getHuTuiEnableStatic");

        String channel = UserApp.getAppChannelStatic();
        // An empty or null channel gives 0.
        if (TextUtils.isEmpty(channel)){
            return 0;
        }
        // Only the checked channel family reads the supportHuTui constant, which gives 1 when
        // true; every other channel gets 0.
        if (channel.contains("oppo")){
            return ConstantReflector.getAdsContantValueBool("supportHuTui", false)?1:0;
        }
        return 0;
    }
    /**
     * 获取IMEI
     * @return imei
     */
    @JavascriptInterface
    public static String getIMEI(){
        LogUtils.LogD(TAG,"getIMEI");

        // IMEI as UserApp reports it.
        return UserApp.getIMEI();
    }
    /**
     * 获取IMSI
     * @return imsi
     */
    @JavascriptInterface
    public static String getIMSI(){
        LogUtils.LogD(TAG,"getIMSI");

        return UserApp.getIMSI();
    }
    /**
     * 获取第一次安装应用的版本号
     * @return 第一次安装应用的版本号
     */
    @JavascriptInterface
    public static String getInstallVersion() {
        LogUtils.LogD(TAG,"getInstallVersion");

        // Prefers the version name stored at first install by checkAndSaveFirstInstallVersion.
        String versionName = UserApp.getSharePrefParamValue(UserApp.curApp(),
                SP_KEY_INSTALL_VERSION_NAME, "");

        // Without a stored value the current version name is returned, so isInstallVersion then
        // reports true.
        if (TextUtils.isEmpty(versionName)) {
            versionName = getVersionName();
        }

        return versionName;
    }
    /**
     * 获取软键盘高度
     * @return height
     */
    public static int getKeyboardHeightStatic(){
        LogUtils.LogD(TAG,"getKeyboardHeightStatic");
        // Height saved earlier by setKeyBoardHeight; 0 until a value has been stored.
        int sharePrefIntValue = UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
        return sharePrefIntValue;
    }

    /**
     * 获取最近一次应用在后台的时长
     * @return 时长
     */
    public static int getLastGoBackDuStatic(){
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        // Length of the most recent background period, as tracked by the app object.
        return UserApp.curApp().getLastGoBackDu();
    }
    /**
     * 获取点赞类型
     * @return 点赞类型
     */
    public static int getLikeType(){
        LogUtils.LogD(TAG,"getLikeType");

        // GooglePlayLikeType constant, 0 when not configured.
        return ConstantReflector.getAdsContantValueInt("GooglePlayLikeType", 0);
    }
    /**
     * 获取设备本地IP
     * @return localIP
     */
    public static String getLocalIpAddress(){
        LogUtils.LogD(TAG,"getLocalIpAddress");
        // Local IP address from AppUtils.
        return AppUtils.getLocalIpAddress();
    }
    /**
     * 获取设备mac地址
     * @return 当前设备的MAC 地址
     */
    @JavascriptInterface
    public static String getLocalMacAddress(){
        LogUtils.LogD(TAG,"getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }
    /**
     * 获取国家代码
     * @return countryCode
     */
    @JavascriptInterface
    public static int getLocaleCountryCode(){
        LogUtils.LogD(TAG,"getLocaleCountryCode");

        // Country code from LocaleUtils for the app context.
        return LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }
    /**
     * 获取本地语言代码
     * @return languageCode
     */
    @JavascriptInterface
    public static int getLocaleLanguageCode(){
        LogUtils.LogD(TAG,"getLocaleLanguageCode");

        return LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }
    /**
     * 获取本地语言国际代码
     * @return languageString
     */
    @JavascriptInterface
    public static String getLocaleLanguageString(){
        LogUtils.LogD(TAG,"getLocaleLanguageString");
        return LocaleUtils.getInstance().getLocaleLanguageString(UserApp.curApp());
    }
    /**
     * 获取本地语言单独国际代码
     * @return languageStr
     */
    @JavascriptInterface
    public static String getLocaleOnlyLanguage(){
        LogUtils.LogD(TAG,"getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getLocaleOnlyLanguage(UserApp.curApp());
    }

    /**
     * 获取用户所在地区（通过ip方式）
     */
    public static void getLocationByIpStatic() {

        LogUtils.LogD(TAG,"getLocationByIpStatic");

        // The location request is asynchronous. Failure reports "0" with the message; success
        // reports "1" with the location text.
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onFail(String message) {
                LogUtils.LogD(TAG,"onFail---msg:"+message);
                GameCallbackBridge.locationByIpCallback("0",message);
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.LogD(TAG,"onSuccess---location:"+message);

                GameCallbackBridge.locationByIpCallback("1",message);
            }
        });

    }
    /**
     * 获取用户所在地区（已废弃，直接回调失败）
     */
    @Deprecated
    public static void getLocationStatic() {

        LogUtils.LogE(TAG,"getLocationStatic---:This method has been revoked");

        // Revoked: always reports -1, empty strings and zero coordinates.
        GameCallbackBridge.locationCallback(-1,"", "","","",0.0,0.0);
    }
    /**
     * 获取mac地址
     * @return macAdress
     */
    public static String getMacAdress() {

        LogUtils.LogD(TAG,"getMacAdress");

        // MAC address read with the main activity as context.
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getMainAct());
    }
    /**
     * 获取主游戏名称
     * @return 主游戏名称
     */
    public static String getMainGameNameStatic() {

        // Main game name from the statistic filter.
        return StatisticFilter.getInstance().getMainGameName();
    }
    /**
     * 获取分享游戏的 URL
     * @return url
     */
    public static String getMarketShareUrl() {
        LogUtils.LogD(TAG,"getMarketShareUrl");

        String shareUrlBase64 = "";
        UserApp mUserApp = UserApp.curApp();
        // Returns "" when the app object is not available.
        if (mUserApp == null){
            return "";
        }

        // Share URL priority: the online parameter ShareUrl, then the local constant, then a
        // default made of a fixed prefix and the package name.
        String shareUrl = OnlineConfig.getConfigParams("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReflector.getAdsContantValueString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            // 默认链接
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")){
                try {
                    // A decode failure leaves the prefix empty, so the URL becomes just the
                    // package name.
                    shareUrlBase64 = new String(Base64Util.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                }catch (Exception e){
                    e.printStackTrace();
                }
                shareUrl = (shareUrlBase64 + UserApp.curApp().getPackageName());
            }else {
                try {
                    shareUrlBase64 = new String(Base64Util.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                shareUrl = (shareUrlBase64 + UserApp.curApp().getPackageName());
            }
        }

        UserApp.LogD(TAG,"游戏调用获取分享URL"+shareUrl);

        return shareUrl;
    }

    /**
     * 获取市场类型
     * @return marketType
     */
    @Deprecated
    public static int getMarketTypeStatic(){
        LogUtils.LogE(TAG,"getMarketTypeStatic deprecated");

        // Deprecated: always returns 0.
        return 0;
    }

    /**
     * 获取链库报文
     * @param length 长度
     */
    public static byte[] getMessageStatic(int length){
        LogUtils.LogD(TAG,"getMessageStatic length = " + length);
        // Reads a message of the given length from the device link.
        return DeviceLinkBridge.getMessage(length);
    }
    /**
     * 调试/开发/线上模式
     * @return mode
     */
    public static String getMode(){
        UserApp.LogD(TAG,"getMode");
        // Current mode string from UserApp.
        return UserApp.getMode();
    }

    /**
     * 获取网络类型
     * @return NetworkType
     */
    @JavascriptInterface
    public static String getNetworkTypeStatic(){
        LogUtils.LogD(TAG,"getNetworkTypeStatic");

        // Network type for the main activity, from NetworkUtils.
        String networkType = NetworkUtils.checkNetworkType((Activity) UserAppHelper.getInstance().getMainAct());

        return networkType;
    }
    /**
     * 获取网络状态
     * @return 0断网，1联网，默认为0
     */
    public static int getNetworkingStateStatic(){
        LogUtils.LogD(TAG,"getNetworkingStateStatic");

        // 1 when connected and 0 otherwise, so the game gets an integer instead of a boolean.
        int i = NetworkUtils.isConnect(UserAppHelper.getInstance().getMainAct()) ? 1 : 0;
        return i;
    }
    /**
     * 获取刘海屏高度
     * @return 刘海屏高度
     */
    public static int getNotchHeightStatic() {
        UserApp.LogD(TAG,"getNotchHeightStatic");

        // Starts from the notch height measured for the main activity.
        int notchHeight = NotchHelper.getInstance(UserAppHelper.getInstance().getMainAct()).getNotchHeight();
        UserApp.LogD(TAG,"游戏调用，获取刘海屏高度:"+notchHeight);

        // 状态栏配置开启时，取状态栏高度与刘海高度的较大值
        int statusBarStatus = ConstantReflector.getAdsContantValueInt("StatusBarStatus", 0);
        // The status bar is taken into account only when the StatusBarStatus constant is 1.
        if (statusBarStatus == 1){
            UserApp.LogD(TAG,"statusBarStatus:"+statusBarStatus);

            int statusBarHeight = BaseActHelper.getStatusBarHeight(UserAppHelper.getInstance().getMainAct());
            UserApp.LogD(TAG,"statusBarHeight:"+statusBarHeight);

            // A device without a notch keeps 0 even when a status bar exists. With notch 80 and
            // status bar 96 the result is 96; with notch 120 it stays 120.
            if (notchHeight>0){
                notchHeight = Math.max(statusBarHeight,notchHeight);
            }
        }

        UserApp.LogD(TAG,"游戏调用，获取最终刘海屏高度:"+notchHeight);
        return notchHeight;
    }
    /**
     * 获取刘海屏信息
     * @return json
     */
    public static String getNotchInfoStatic() {
        LogUtils.LogD(TAG,"getNotchInfoStatic");
        // Notch details as JSON from NotchHelper.
        String notchInfo = NotchHelper.getInstance(UserAppHelper.getInstance().getMainAct()).getNotchInfo();

        LogUtils.LogD(TAG,"getNotchInfoStatic---result:"+notchInfo);

        return notchInfo;
    }
    /**
     * 获取远程参数
     * @param params 参数
     * @return 返回的数据
     */
    public static String getOnlineConfigParams(String params){
        LogUtils.LogD(TAG,"getOnlineConfigParams param = " + params);
        // Online parameter lookup through the base helper.
        return BaseActHelper.getOnlineConfigParams(params);
    }
    /**
     * 获取对应包名版本下的远程参数
     * @param params 参数
     * @return 返回的数据
     */
    public static String getOnlineConfigParamsByAppVer(String params){
        LogUtils.LogD(TAG,"getOnlineConfigParamsByAppVer param = " + params);
        // Online parameter lookup tied to the app version, through the base helper.
        return BaseActHelper.getOnlineConfigParamsByAppVer(params);
    }
    /**
     * 在线查询客户所在国家
     */
    public static void getOnlineOsCountryCode(){
        LogUtils.LogD(TAG,"getOnlineOsCountryCode");

        // A lookup already in flight is not started again. The result reaches the game through
        // OnlineIsoCountryCodeCallback.
        if (!getOnlineOsCountryCodeIng){
            DevicesUtils.getOnlineOsCountryCode(new DevicesUtils.ResultCallback() {
                @Override
                public void onIsoCountryCodeResult(String result) {

                    LogUtils.LogD(TAG,"getOnlineOsCountryCode---onIsoCountryCodeResult---result:"+result);
                    GameCallbackBridge.OnlineIsoCountryCodeCallback(result);

                    getOnlineOsCountryCodeIng = false; //防重入
                }
            });
        }
        // Marks a lookup as in flight after the request has been started.
        getOnlineOsCountryCodeIng = true; //防重入
    }

    /**
     * 获取远程参数md5值
     * @return md5值
     */
    public static String getOnlineParamHashCode() {
        // Hash of the current online parameter set, from OnlineConfig.
        String param = OnlineConfig.getOnlineParamHashCode();
        LogUtils.LogD(TAG,"getOnlineParamHashCode = " + param);
        return param;
    }
    /**
     * 获取打开应用的用户信息
     * @return userinfo字符串
     */
    public static String getOpenAppUserInfoStatic(){
        LogUtils.LogD(TAG,"getOpenAppUserInfoStatic---call");
        JSONObject jsonObject = new JSONObject();
        // Open-app info is used once: after it has been read it is cleared, so a second call
        // returns "{}".
        String openAppUserInfo = OpenSourceParser.getOpenAppUserInfo();
        if (!TextUtils.isEmpty(openAppUserInfo)) {
            try {
                // The stored value is prefixed with "android_" under the key OpenAppInfo.
                jsonObject.put("OpenAppInfo", "android_" + openAppUserInfo);
            } catch (JSONException e) {
                LogUtils.LogD(TAG,"getOpenAppUserInfoStatic---error:"+e);
            }

            // 读取后清空
            OpenSourceParser.clearOpenAppUserInfo();
        }

        return jsonObject.toString();
    }
    /**
     * 获取系统国家代码
     * @return countryCode
     */
    @JavascriptInterface
    public static String getOsCountryCode(){
        LogUtils.LogD(TAG,"getOsCountryCode");

        // OS country code for the app context.
        return UserApp.getOsCountryCode(UserApp.curApp());
    }
    /**
     * 获取游戏系统语言
     * @return language
     */
    @JavascriptInterface
    @Deprecated
    public static String getOsLanguage(){
        LogUtils.LogD(TAG,"getOsLanguage");

        // Deprecated: returns the OS language as text; getSystemLanguage maps this value to an
        // index.
        return UserApp.getOsLanguage(UserApp.curApp());
    }
    /**
     * 游戏调用获取系统版本号
     * @return osVersion
     */
    public static String getOsVersion(){
        UserApp.LogD(TAG,"getOsVersion");
        // OS version from UserApp.
        return UserApp.getOsVersion();
    }
    /**
     * 获取包名
     * @return 包名
     */
    @JavascriptInterface
    public static String getPackageName(){
        LogUtils.LogD(TAG,"getPackageName");

        // The running package name.
        return UserApp.curApp().getPackageName();
    }
    /**
     * 获取平台支付渠道状态
     * @return 支付渠道状态
     */
    public static int getPayStatusStatic() {
        LogUtils.LogD(TAG,"getPayStatusStatic");

        // Pay status integer from the payment template.
        return PayManagerTemplate.getPayStatusStatic();
    }
    /**
     * 获取支付变量参数
     * @return 参数json
     */
    public static String getPayVarStatic() {
        LogUtils.LogD(TAG,"getPayVarStatic");
        // Payment variables from the payment template.
        return PayManagerTemplate.getPayVarStatic();

    }
    /**
     * 获取设备详细信息
     * @return phoneInfo
     */
    @JavascriptInterface
    public static String getPhoneInfo(){
        LogUtils.LogD(TAG,"getPhoneInfo");
        // Phone details text from UserApp.
        return UserApp.getPhoneInfo();
    }
    /**
     * 获取相册权限状态
     * @return 1已授权，0未授权
     */
    public static int getPhotoCameraAuthorizationStateStatic(int cameraType){
        LogUtils.LogD(TAG,"getPhotoCameraAuthorizationStateStatic---type"+cameraType);

        int result = 0;

        // Only the album permission is checked; cameraType is used only in the log line.
        boolean cameraPermissionHadGrant = PlatformUtils.checkAlbumPermission(AgentActRouter.getInstance().getGameTemplate().getAct());
        if (cameraPermissionHadGrant){
            result = 1;
        }

        LogUtils.LogD(TAG,"getPhotoCameraAuthorizationStateStatic---result:"+result);

        return result;
    }
    /**
     * 获取支付ID Key
     * @return 支付ID Key
     */
    public static String getPlatKeyStatic() {
        LogUtils.LogD(TAG,"getPlatKeyStatic");
        // Payment platform key from the payment template.
        return PayManagerTemplate.getPlatKeyStatic();
    }
    /**
     * 获取隐私协议地址
     * @param context 上下文
     * @return url
     */
    public static String getPolicyUrl(Context context) {
        LogUtils.LogD(TAG,"getPolicyUrl");

        // The online PolicyUrl wins. Otherwise a built-in page is chosen by app language, and only
        // the exact value "zh_CN" selects the Chinese page.
        String param = BaseActHelper.getOnlineConfigParams(context, "PolicyUrl");
        if (TextUtils.isEmpty(param)) {
            String appLanguage = UserApp.getAppLanguage(context);
            if ("zh_CN".equals(appLanguage)) {
                param = "https://policy.example:8612/app/xieyi/common/index_cn.html";
            } else {
                param = "https://policy.example:8612/app/xieyi/common/index_en.html";
            }
        }

        return param;
    }
    /**
     * 获取上一版本号
     * @return previousVersion
     */
    public static String getPreviousVersion() {
        LogUtils.LogD(TAG,"getPreviousVersion");

        // Tracks the previous version in two preferences: lastVerSp holds the last version seen,
        // and previVerSp holds the one before it.
        String curVersion = UserApp.getVersionName(UserApp.curApp());

        String prevStatisVer = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String lastStatisVer = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");

        // On the very first call the current version is recorded and previVerSp stays empty, so ""
        // is returned.
        if (TextUtils.isEmpty(lastStatisVer)) {
            UserApp.curApp().setSharePrefParamValue("lastVerSp", curVersion);

            lastStatisVer = curVersion;
        }

        // After an upgrade the old last version moves into previVerSp. With lastVerSp "1.2" and
        // current "1.3", previVerSp becomes "1.2" and lastVerSp "1.3", and later calls on 1.3 keep
        // returning "1.2".
        if (!lastStatisVer.equals(curVersion)) {
            UserApp.curApp().setSharePrefParamValue("previVerSp", lastStatisVer);
            UserApp.curApp().setSharePrefParamValue("lastVerSp", curVersion);

            prevStatisVer = lastStatisVer;
        }

        UserApp.LogD("获取上一版本号getPreviousVersion:"+  prevStatisVer);

        return prevStatisVer;
    }

    /**
     * 获取隐私政策url
     * @return
     */
    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        LogUtils.LogD(TAG, "getPrivacyPolicyUrlStatic");

        String url = "";

        String channelName = UserApp.getAppChannelStatic();

        // Channels containing "google" use the PrivacyPolicyUrl constant; other channels use a
        // page bundled in the assets.
        if(channelName.contains("google")){
            url = ConstantReflector.getAdsContantValueString("PrivacyPolicyUrl", "");
        }else {
            UserApp.LogD("PrivacyPolicyUrl");
            url = "file:///android_asset/privacy.html";
        }

        return url;

    }

    /**
     * 获取商品信息
     * @param sku
     * @return
     */
    public static String getProductInfoStatic(String sku){
        LogUtils.LogD(TAG, "getProductInfoStatic---sku:" + sku);
        // Product info for the sku from the payment template.
        return PayManagerTemplate.getProductInfoStatic(sku);
    }

    /**
     * 当输入productID根据后台的产品列表获取产品的市场名称
     * @param productID
     * @return
     */
    public static String getProductNameStatic(String productID){
        LogUtils.LogD(TAG, "getProductNameStatic---productID:" + productID);
        // Market name for the product from the payment template.
        return PayManagerTemplate.getProductNameStatic(productID);
    }

    /**
     *获取该集群国家编号
     */
    @JavascriptInterface
    public static int getPublishCountryCode() {
        LogUtils.LogD(TAG, "getPublishCountryCode");

        // Same value as getAppLocal, exposed to JavaScript under another name.
        return getAppLocal();
    }

    /**
     * 获取服务器上赠送的礼包信息
     */
    public static void getQryGivenGiftStatic(){
        LogUtils.LogD(TAG, "getQryGivenGiftStatic");

        // The gift list arrives asynchronously as a list of string maps and is passed to the game
        // unchanged.
        GiftQueryApi.getQryGivenGift(new GetGivenGiftCallback() {
            @Override
            public void onGivenGiftCallback(List<Map<String, String>> result) {
                LogUtils.LogD(TAG, "getQryGivenGift result = " + result);
                GameCallbackBridge.getQryGivenGiftCallback(result);
            }
        });
    }

    /**
     *处理用户退款
     */
    public static void getRefundProductStatic(){
        LogUtils.LogD(TAG, "getRefundProductStatic");
        // Starts the refund handling in the payment template.
        PayManagerTemplate.getRefundProductStatic();
    }

    /**
     * 获取广告去除状态
     * @return
     */
    public static int getRemoveAdsState(){
        LogUtils.LogD(TAG, "getRemoveAdsState");
        // Remove-ads state from the ads helper.
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }


    /**
     * 获取视频广告是否去除
     * @return
     */
    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG,"getRemoveVideoAdsState");
        // Remove-video-ads state from the ads helper.
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

    /**
     * 获取sd卡可用空间
     * @return
     */
    public static int getSDAvailableSizeStatic() {
        LogUtils.LogD(TAG, "getSDAvailableSizeStatic");

        // When external storage is available the app's external files directory is measured;
        // otherwise the data partition.
        if(isAvailable()) {
            File dir = UserApp.curApp().getExternalFilesDir(null);
            // A null external directory falls through to the final return of 0.
            if(dir != null)
                return getAvailableSize(dir.getPath());
        } else {
            return getAvailableSize(Environment.getDataDirectory().getPath());
        }

        return 0;
    }

    /**
     * 获取屏幕亮度
     * @return
     */
    public static int getScreenBrightness() {
        LogUtils.LogD(TAG, "getScreenBrightness");

        if(UserAppHelper.getInstance().getMainAct() == null) {
            // 50 is returned when there is no main activity.
            return 50;
        }

        return BrightnessUtils.getScreenBrightness((Activity) UserAppHelper.getInstance().getMainAct());

    }

    /**
     * 返回屏幕高度
     */
    public static int getScreenHeight() {
        LogUtils.LogD(TAG, "getScreenHeight");

        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();

        // Starts from the display height that the base helper reports.
        int height = BaseActHelper.getScreenHeight(activity);

        //处理cocos,u3d游戏宽高不对的问题
        MainGameAct gameTemplate = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        // The value is adjusted only when the main activity is the game template's activity; the
        // game view's size then replaces the display size.
        if (activity == AgentActRouter.getInstance().getGameTemplate().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int width = gameTemplate.getGameGLSurfaceView().getWidth();
                int gheight = gameTemplate.getGameGLSurfaceView().getHeight();

                // A view that is not yet laid out reports 0, and the display height is kept.
                if (width == 0 || gheight == 0) {
                } else {
                    // Landscape takes the shorter side and portrait the longer: a 2340x1080 view
                    // gives 1080 in landscape and 2340 in portrait. The orientation field must
                    // already be current.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        height = gheight < width ? gheight : width;
                    } else {
                        height = gheight > width ? gheight : width;
                    }

                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + height);


            }else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
                // Same rule, applied to the U3D frame layout.
                int width = gameTemplate.getU3dFrameLayout().getWidth();
                int gheight = gameTemplate.getU3dFrameLayout().getHeight();


                if (width == 0 || gheight == 0) {
                } else {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        height = gheight < width ? gheight : width;
                    } else {
                        height = gheight > width ? gheight : width;
                    }

                }

                UserApp.LogD("GameActHelper getU3dGameWidth:" + height);
            }
        }


        return height;
    }

    /**
     * 返回屏幕宽度
     */
    public static int getScreenWidth() {
        LogUtils.LogD(TAG, "getScreenWidth");

        //获取当前Activity
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        //获取当前手机屏幕的宽度
        int width = BaseActHelper.getScreenWidth(activity);
        //处理cocos,u3d游戏宽高不对的问题
        MainGameAct gameTemplate = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
         // Adjusted only when the main activity is the game template's activity, as in
         // getScreenHeight.
         if(activity == AgentActRouter.getInstance().getGameTemplate().getAct()){
             if(AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                 //cocos游戏宽度
                 int gwidth = gameTemplate.getGameGLSurfaceView().getWidth();
                 int height = gameTemplate.getGameGLSurfaceView().getHeight();

                 // A view of size 0 keeps the display width.
                 if (gwidth == 0 || height == 0) {
                 } else {
                     // Landscape takes the longer side and portrait the shorter: a 1080x2340 view
                     // gives 2340 in landscape and 1080 in portrait.
                     if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                         width = height > gwidth ? height : gwidth;
                     } else {
                         width = height < gwidth ? height : gwidth;
                     }

                 }

                 UserApp.LogD("GameActHelper getC2dxGameWidth:" + width);
             }else if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
                 //u3d游戏宽度
                 int gwidth = gameTemplate.getU3dFrameLayout().getWidth();
                 int height = gameTemplate.getU3dFrameLayout().getHeight();

                 // Same 0-size guard for the U3D frame layout.
                 if (gwidth == 0 || height == 0) {
                 } else {
                     // U3D uses the same longer/shorter rule.
                     if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                         width = height > gwidth ? height : gwidth;
                     } else {
                         width = height < gwidth ? height : gwidth;
                     }

                 }

                 UserApp.LogD("GameActHelper getU3dGameWidth:" + width);
             }
         }


        return width;
    }

    /**
     *根据订单号查询后台的处理状态
     */
    public static int getServerStatusStatic(String orderID) {
        LogUtils.LogD(TAG, "getServerStatusStatic---orderID:" + orderID);
        // Server-side status of the order from the payment template.
        return PayManagerTemplate.getServerStatusStatic(orderID);
    }

    /**
     * 获取服务器时区时间（单位ms）
     * @return
     */
    public static long getServerTimeByServerTimeZoneStatic(){

        // Server time and zone come from online config. A missing zone or a time of 0 yields time
        // 0 and zone "+00:00".
        long serverTime = OnlineConfig.getDynamicServerTime();
        String serverTimeZone = OnlineConfig.getExactServerTimeZone();

        UserApp.LogD(TAG, "serverTime:"+serverTime+",serverTimeZone:"+serverTimeZone);


        if(serverTimeZone == null || serverTime == 0){
            serverTime = 0;
            serverTimeZone = "+00:00";
        }else{
            // 格式验证

            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            // The first "+hh:mm" or "-hh:mm" in the string is used, so "GMT+08:00" becomes
            // "+08:00". No match resets both time and zone.
            Matcher mc = p.matcher(serverTimeZone);
            if (mc.find()) {
                serverTimeZone = mc.group();

                UserApp.LogD(TAG, "serverTimeZone:"+serverTimeZone);
            } else {
                serverTimeZone = "+00:00";
                serverTime = 0;
            }
        }

        // 解析时区标识，如+08:00
        String sign = serverTimeZone.substring(0, 1);
        // The positions rely on the validated format: sign at index 0, hours at 1 and 2, minutes
        // from index 4.
        String hour = serverTimeZone.substring(1, 3);
        String minute = serverTimeZone.substring(4);

        float gapHour = ConvertUtils.ObjectToIntDef(hour, 0);
        // Minutes become a fraction of an hour: "+05:30" gives 5.5.
        gapHour += ConvertUtils.ObjectToIntDef(minute, 0) / 60f;
        UserApp.LogD(TAG, "serverTimeZone:"+serverTimeZone+",gapHour:"+gapHour);
        // 做时区转换
        if ("+".equals(sign)) {
            // The offset in milliseconds is added for "+": "+08:00" adds 28800000 ms. "-05:30"
            // subtracts 19800000 ms.
            serverTime = serverTime + (long)(gapHour * 60f * 60f * 1000);
        } else if ("-".equals(sign)) {
            serverTime = serverTime - (long)(gapHour * 60f * 60f * 1000);
        }

        LogUtils.LogD(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + serverTime);

        return serverTime;
    }

    /**
     *获取服务器时间
     */
    public static long getServerTimeStatic() {
        LogUtils.LogD(TAG, "getServerTimeStatic");
        // Raw server time from AppUtils, with no zone adjustment.
        return AppUtils.getServerTime();
    }

    /**
     * 获取服务器时区（单位：浮点数）
     * @return
     */
    public static float getServerTimeZoneFloatStatic(){
        String serverTimeZone = OnlineConfig.getExactServerTimeZone();
        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + serverTimeZone);

        // A null zone is treated as UTC.
        if(serverTimeZone == null){
            serverTimeZone = "+00:00";
        }else{
            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            Matcher mc = p.matcher(serverTimeZone);
            // Same pattern check as getServerTimeByServerTimeZoneStatic; text without a match
            // becomes "+00:00".
            if (mc.find()) {
                serverTimeZone = mc.group();

                UserApp.LogD(TAG, "serverTimeZone:"+serverTimeZone);
            } else {
                serverTimeZone = "+00:00";
            }
        }

        String sign = serverTimeZone.substring(0, 1);
        String hour = serverTimeZone.substring(1, 3);
        String minute = serverTimeZone.substring(4);

        float gapHour = ConvertUtils.ObjectToIntDef(hour, 0);
        gapHour += ConvertUtils.ObjectToIntDef(minute, 0) / 60f;

        if("-".equals(sign)) {
            // A negative zone returns a negative offset: "-03:30" returns -3.5, and an invalid
            // zone returns 0.0.
            gapHour *= -1;
        }

        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + gapHour);

        return gapHour;


    }

    /**
     * 返回int类型的服务器时区
     * @return
     */
    public static int getServerTimeZoneStatic(){
        LogUtils.LogD(TAG, "getServerTimeZoneStatic");
        String timezone = AppUtils.getServerTimeZone();
        // "+" is stripped before parsing, so "+8" gives 8 and "-5" gives -5. An empty zone, or
        // text the conversion cannot parse, gives 99.
        if(!TextUtils.isEmpty(timezone))
            return ConvertUtils.ObjectToIntDef(timezone.replace("+",""),99);

        return 99;
    }

    /**
     * 分享模式：0:不分享；1:有分享图，点击分享直接分享  ；2：点击分享后显示一个web页面（列表）；3：有分享图，点击分享，显示web界面,加载webview.
     */
    public static int getShareMode() {
        LogUtils.LogD(TAG, "getShareMode");
        // ShareMode defaults to 2, and a configured 0 is also raised to 2, so the game never
        // receives 0.
        int shareMode = ConstantReflector.getAdsContantValueInt("ShareMode", 2);
        //配置为0时使用默认值2
        if (shareMode == 0) {
            shareMode = 2;
        }
        return shareMode;
    }

    /**
     * 分享地址
     * @return
     */
    @JavascriptInterface
    public static String getShareUrl() {
        LogUtils.LogD(TAG, "getShareUrl");
        UserApp curApp = UserApp.curApp();
        String prefix = "";
        // Returns "" when the app object is not available.
        if(curApp == null) {
            return "";
        }

        // Same priority as getMarketShareUrl: online parameter, then local constant, then the
        // encoded default prefix plus the package name.
        String shareUrl = OnlineConfig.getConfigParams("ShareUrl");

        if(TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReflector.getAdsContantValueString("ShareUrl", null);
        }

        if(TextUtils.isEmpty(shareUrl)) {
            if (UserApp.curApp().getAppChannel().contains("google")
                    || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    prefix = new String(Base64Util.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = prefix + UserApp.curApp().getPackageName();
            } else {
                try {
                    prefix = new String(Base64Util.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = prefix + UserApp.curApp().getPackageName();
            }
        }
        return shareUrl;
    }

    /**
     * 适龄提示
     */

    public static String getShiLingTiShiStatic() {
        // Passes type 1, which removes line breaks from the tip.
        return getShilingtishi(1);
    }

    /**
     * Builds the age-suitability tip text. Type 1 removes newlines; any other type keeps them.
     */
    public static String getShilingtishi(int type) {

        LogUtils.LogD(TAG, "getShilingtishi");
        String shilingtishi = "";

        // The text is built only when the under-age icon is not shown; when the icon is shown, the
        // result is "".
        boolean show = isShowUnderAgeIconStatic();
        if (!show) {

            Resources resources = UserApp.curApp().getResources();

            //defalut shilingtishi
            String defalutDhilingtishi = resources.getString(resources.getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));

            // The age level comes from the eligible-age facade. Level 0, an empty resource or a
            // resource without the "_age_" placeholder gives "".
            int underAgeLimitLevel = EligibleAgeFacade.getUnderAgeLimitLevelStatic();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi"+defalutDhilingtishi+",underAgeLimitLevel:"+underAgeLimitLevel);

            if (underAgeLimitLevel == 0 || TextUtils.isEmpty(defalutDhilingtishi) || !defalutDhilingtishi.contains("_age_")) {
                shilingtishi = "";
            } else {
                // The placeholder is replaced with the number: level 12 turns "_age_" into "12".
                shilingtishi = defalutDhilingtishi.replace("_age_", String.valueOf(underAgeLimitLevel));
            }

        }

        if(type ==1 && !TextUtils.isEmpty(shilingtishi)){
            // For type 1 every newline is removed, so a two-line resource becomes one line.
            shilingtishi = shilingtishi.replaceAll("\n","");
        }

        UserApp.LogD("获取适龄提示："+shilingtishi);
        return shilingtishi;
    }


    /**
     * 获取用户启动次数
     */
    @JavascriptInterface
    public static int getStartNum() {
        LogUtils.LogD(TAG, "getStartNum");

        // Launch count from the launch tracker.
        int count = LaunchTracker.getInstance().getUserLauncherCount();

        LogUtils.LogD(TAG, "getStartNum---count:" + count);

        return count;
    }

    /**
     *获取手机状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        LogUtils.LogD(TAG, "getStatusBarHeight");
        // Status bar height for the given context, from the base helper.
        return BaseActHelper.getStatusBarHeight(context);
    }

    /**
     * 订阅结果处理
     * @param pretProductID
     * @param pretProductKey
     */
    public static void getSubscriptionResultStatic(String pretProductID,String pretProductKey){
        LogUtils.LogD(TAG, "getSubscriptionResultStatic---pProductID:" + pretProductID + ",pProductKey:" + pretProductKey);

        // Passes the product id and key to the payment template for the subscription check.
        PayManagerTemplate.getSubscriptionResultStatic(pretProductID, pretProductKey);


    }



    /**
     * 获取(系统语言索引)
     *
     */
    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {
        // Returns an index into SYS_LANGUAGE, so the order of that array is part of the contract
        // with the game.
        String lang = getOsLanguage();
        LogUtils.LogD(TAG, "getSystemLanguage:" + lang);
        lang = lang.toUpperCase(Locale.ENGLISH);

        if (TextUtils.isEmpty(lang))
            return 0;

        // Chinese: a value containing "CN", such as "ZH_CN", gives 1; any other Chinese value,
        // such as "ZH_TW", gives 2.
        if (lang.contains("ZH_") || lang.equals("ZH")) {
            if(lang.contains("CN"))
                return 1;
            else
                return 2;
        }

        // Spanish: a value containing "MX" gives 7; other Spanish values give 6.
        if (lang.contains("ES_") || lang.equals("ES")) {
            if(lang.contains("MX"))
                return 7; // MEX - ESP
            else
                return 6; // ESP
        }

        // The Norwegian forms map to index 15, the position of "NO".
        if(lang.equals("NB_NO") || lang.equals("NN_NO") || lang.equals("NO")) {
            return 15;
        }

        // "IN_ID" uses the legacy Java code for Indonesian and maps to 22, the position of "ID".
        if(lang.equals("IN_ID")) {
            return 22;
        }

        // The list is then scanned in order, by exact match or a "<code>_" substring: "FR_FR"
        // gives 3, "PT_BR" 13, and anything unmatched falls back to 0.
        for (int i = 0; i < SYS_LANGUAGE.length; i++) {
            if (lang.equals(SYS_LANGUAGE[i]))
                return i;

            if (lang.contains(SYS_LANGUAGE[i] + "_"))
                return i;
        }

        return 0;
    }

    /**
     * 获取服务协议url
     * @return
     */
    @Deprecated
    public static String getTermsServiceUrlStatic() {
        LogUtils.LogD(TAG, "getTermsServiceUrlStatic");

        String url = "";

        String channelName = UserApp.getAppChannelStatic();

        // Like the privacy URL: channels containing "google" read TermsServiceUrl, others use a
        // page bundled in the assets.
        if(channelName.contains("google")){
            url = ConstantReflector.getAdsContantValueString("TermsServiceUrl", "");
        }else {
            url = "file:///android_asset/agreement.html";
        }

        return url;
    }

    /**
     *获取用户当前自然唯一id
     * @return
     */
    @JavascriptInterface
    public static String getUUID() {
        LogUtils.LogD(TAG, "getUUID");

        // The UUID comes from UserApp, which is separate from the one getDeviceUUID stores.
        return UserApp.getUUID();
    }

    /**
     * 获取UATT
     */
    public static String getUatt(){

        LogUtils.LogD(TAG,"getUatt---call");

        // UATT value from the route helper.
        return UattRoute.getUatt();
    }

    /**
     * 获取友盟AppKey
     * @return
     */
    public static String getUmengAppKey() {
        LogUtils.LogD(TAG, "getUmengAppKey ");

        // Analytics app key from UserAppHelper.
        return UserAppHelper.getUmengAppKey();
    }

    /**
     *获取用户年龄值
     * @return
     */
    public static int getUnderAgeLimitLevelStatic() {

        int level = 0;
        // A level is reported only where the under-age icon is shown; elsewhere the result is 0.
        boolean show = isShowUnderAgeIconStatic();
        if(show){
            level = EligibleAgeFacade.getUnderAgeLimitLevelStatic();
        }

        LogUtils.LogD(TAG, "getUnderAgeLimitLevelStatic---level:" + level);

        return level;
    }

    /*
     *获得累计启动次数
     */
    public static int getUserLauncherCount() {
        LogUtils.LogD(TAG, "getUserLauncherCount");
        // Launch count from the base helper.
        return BaseActHelper.getUserLauncherCount();
    }

    /**
     * 获取现在AppVersionCode
     * @return
     */
    @JavascriptInterface
    public static int getVersionCode() {
        LogUtils.LogD(TAG, "getVersionCode");

        // Version code of the installed app.
        return UserApp.getVersionCode(UserApp.curApp());
    }

    /**
     * 获取显示类型
     */
    public static int getVideoFillInfoStatic(){
        LogUtils.LogD(TAG, "getVideoFillInfoStatic");

        // VideoFillInfo constant, 0 when not configured.
        return ConstantReflector.getAdsContantValueInt("VideoFillInfo", 0);
    }

    /**
     * 获取现在AppVersionName
     * @return
     */
    @JavascriptInterface
    public static String getVersionName() {
        LogUtils.LogD(TAG, "getVersionName");

        // Version name of the installed app; checkAndSaveFirstInstallVersion and isInstallVersion
        // use it.
        return UserApp.getVersionName(UserApp.curApp());
    }

    /**
     * 获取视频状态
     * VIDEO_STATUS_NOT_READY = 1;//广告不可用
     * VIDEO_STATUS_READY = 2;//广告可用
     */
    @JavascriptInterface
    public static int getVideoStatus() {
        LogUtils.LogD(TAG, "getVideoStatus");
        // Returns 2 when video is allowed and ready, 1 when allowed but not ready, and 0 when
        // video is not allowed at all.
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            return 2;//VIDEO_STATUS_READY;

        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !(AdsManagerHelper.getInstance().isVideoReady())) {
            return 1; //VIDEO_STATUS_NOT_READY;
        } else {
            return 0;
        }
    }

    /**
     *  "ZhifuCheckInerval","30"	; 支付失败后再次检查支付结果的时间  秒/次
     */
    public static int getZhifuCheckIntervalStatic(){
        LogUtils.LogD(TAG, "getZhifuCheckIntervalStatic");
        int t;
        // The online ZhifuCheckInerval is in seconds.
        String value = OnlineConfig.getConfigParams("ZhifuCheckInerval");

        try {
            t = Integer.valueOf(value);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ："+value);
            // A missing or non-numeric value means 30 seconds.
            t = 30;
        }

        // Lower bound of 5 seconds: "3" becomes 5 and "-1" becomes 5, so retries never run faster.
        if(t <= 5){
            t = 5;
        }

        return t;
    }

    /**
     * 获取本地资源下载地址
     */
    public static String getZipDownLoadUrlStatic(){
        LogUtils.LogD(TAG, "getZipDownLoadUrlStatic");
        Context context = UserAppHelper.getInstance().getMainAct();

        // The download URL is resolved by GameResManager for the main activity.
        return GameResManager.getInstance().getDownloadUrl(context);
    }

    /**
     * 跳转到手机壁纸设置界面
     */
    public static void goToWallpaperSettingStatic() {
    }

    /**
     * 跳转应用商店
     */
    public static void gotoAppStore(String pAppId) {
        LogUtils.LogD(TAG, "gotoAppStore");
        // Delegates to the two-argument overload with a null app name; the boolean result is
        // dropped.
        gotoAppStore(pAppId, null);
    }

    /**
     * 根据语言选用隐私政策地址
     */
    @JavascriptInterface
    @Deprecated
    public static void gotoPrivacyPolicyForeignStatic() {
    }

    /**
     * 隐私政策js调用
     * */
    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        LogUtils.LogD(TAG, "gotoPrivacyPolicyStatic");
        // The privacy page opens through PolicyNavigator for the main activity.
        PolicyNavigator.gotoPrivacyPolicyStatic((Activity)UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 根据语言选用服务协议地址
     */
    @JavascriptInterface
    @Deprecated
    public static void gotoTermsServiceForeignStatic() {
    }

    /**
     * 服务协议js调用
     * */
    @JavascriptInterface
    public static void gotoTermsServiceStatic() {
        LogUtils.LogD(TAG, "gotoTermsServiceStatic");
        // The terms page opens through PolicyNavigator for the main activity.
        PolicyNavigator.gotoTermsServiceStatic((Activity)UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 是否有未完成的订单
     * @param orderID：订单号
     * @return
     */
    public static boolean hasUnFinishOrderStatic(String orderID){
        LogUtils.LogD(TAG, "hasUnFinishOrderStatic");

        // Checks the payment template for an unfinished order with this id.
        return PayManagerTemplate.hasUnFinishOrderStatic(orderID);
    }

    /**
     * 隐藏广告
     */
    @JavascriptInterface
    public static void hideBanner() {
        // Exposed to JavaScript; it hides the banner like hideBannerStatic but without logging.
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     *隐藏广告条
     */
    public static void hideBannerStatic() {

        LogUtils.LogD(TAG, "hideBannerStatic");
        // Hides the banner through the ads helper.
        AdsManagerHelper.getInstance().hideBanner();

    }

    /**
     * 初始化默认用户属性
     */
    public static void initDefUserProps(){
        LogUtils.LogD(TAG, "initDefUserProps");

        // Default user properties are set by UserApp.
        UserApp.initDefUserProps();
    }

    /**
     * 沉浸式评价接口
     */
    public static void inAppReviewStatic() {

        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
        Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
        // Nothing happens without a live activity.
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //先检查通道SDK沉浸式评价是否可用
                    boolean canCommend = PayManagerTemplate.getInstance().canJumpStoreComment();
                    UserApp.LogD("canJumpStoreComment:"+canCommend);
                    if(canCommend){
                        //通道能用，调用通道的方法
                        PayManagerTemplate.getInstance().jumpStoreComment();
                    }else {
                        //通道不能用，调用公用SDK库的方法
                        try {
                            // Fallback: the static reviewToGooglePlay method of the review helper
                            // is called through reflection. A failure only logs, so the review may
                            // not appear and the game is not told.
                            Class<?> cls = InAppReview.class;
                            Method method = cls.getMethod("reviewToGooglePlay");
                            // null receiver because the method is static.
                            method.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错："+e.getMessage());
                        }
                    }

                }
            });
        }
    }

    //原生游戏，初始化全局参数
    public static void initGlobalParams() {
        LogUtils.LogD(TAG, "initGlobalParams");
        // Global parameters are set up by UserApp.
        UserApp.initGlobalParams();
    }

    public static void initFeedAdsStatic(int sceneTimesStart,int sceneTimesOver) {
        LogUtils.LogD(TAG, "initFeedAdsStatic  startSceneCount = "+sceneTimesStart+", overSceneCount = "+sceneTimesOver);
        // The two scene counters pass to the feed-ads helper for its start and game-over scenes.
        FeedAdsGameHelper.initFeedAdsStatic(sceneTimesStart, sceneTimesOver);
    }

    public static void initGameOverBigAdsStatic() {
        LogUtils.LogD(TAG, "initGameOverBigAdsStatic ");
        // Game-over big ads are set up by the feed-ads helper.
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGame(Activity context) {
        // Must run before any sound method, because the engine field starts null. A second call
        // replaces the engine with a new one.
        sC2dSound = new GameSoundEngine(context);
    }

    /*******************  广告相关 ***********************/
    public static boolean isOpenRemoveAds()
    {
        LogUtils.LogD(TAG, "isOpenRemoveAds");
        // Remove-ads availability from the ads helper.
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
        // AZ test status from the ads helper.
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }
    
    public static boolean isCurrentVersionOnlineParam()
    {
        String methodName = "isCurrentVersionOnlineParam";
        LogUtils.LogD(TAG, "call "+methodName);
        // The version the online parameters were requested for, under "_cur_req_ver".
        String onlineVersion = OnlineConfig.getConfigParams("_cur_req_ver");
        String curVersion = AppVersionUtils.getInstance().getVersionName(UserApp.curApp());
        if(LogUtils.isShowLog())
        {
            LogUtils.LogD(TAG, "Current request online version = "+onlineVersion);
            LogUtils.LogD(TAG, "Current version = "+curVersion);
        }
        // True when that version equals the running version name, meaning the cached parameters
        // belong to this build.
        return onlineVersion.equals(curVersion);
    }

    /**
     * 是否观看视频广告可用
     */
    public static boolean isCustomVideoReadyStatic(int count)
    {
        LogUtils.LogD(TAG, "isCustomVideoReadyStatic"+count);
        // count passes to the helper's readiness check.
        return AdsManagerHelper.getInstance().isVideoReady(count);
    }

    public static boolean isNeedResotreStatic()
    {
        LogUtils.LogD(TAG, "isNeedResotreStatic");
        // Whether purchases need restoring, from the payment template.
        return PayManagerTemplate.isNeedResotreStatic();
    }

    /**
     * 是否显示购买商品价格大于等于30
     */
    public static boolean isShowBuyPriceMoreThen30Static()
    {
        LogUtils.LogD(TAG, "isShowBuyPriceMoreThen30Static");
        // Flag from the payment template.
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }

    public static boolean isShowGameAdsBtnStatic()
    {
        LogUtils.LogD(TAG, "isShowGameAdsBtnStatic");
        // Button visibility from the ads helper.
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }
    public static void jumpGameRecommendStatic()
    {
        LogUtils.LogD(TAG, "jumpGameRecommendStatic");
        // Opens the game recommendation through the payment template.
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        LogUtils.LogD(TAG, "isRequestLocationInEeaOrUnknownStatic");
        // Both EEA methods ask GdprHelper the same question and return the same answer.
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
        // Connectivity is tested with the main activity as context.
        return NetworkUtils.isConnect(context);
    }

    public static boolean isNoInterstitial()
    {
        LogUtils.LogD(TAG, "isNoInterstitial ");
        // Whether interstitials are unavailable, from the ads helper.
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isSupportOfferWallAdsStatic()
    {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        // Offer-wall support from the ads helper.
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    static public boolean isAppInstalled(int appLocalID)
    {
        LogUtils.LogD(TAG, "isAppInstalled");

        final Context activity = UserAppHelper.getInstance().getMainAct();
        // appLocalID is an AppID ordinal. An unknown id checks an empty package name.
        boolean isInstalled = UserApp.checkInstallPkg(activity, getAppPackage(appLocalID));
        return isInstalled;
    }

    public static boolean isAvailable()
    {
        LogUtils.LogD(TAG, "isAvailable");
        String state = Environment.getExternalStorageState();
        LogUtils.LogD(TAG, "isAvailable---state:"+state);
        // Read-only external storage also counts as available.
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
        // The screen size class LARGE or XLARGE counts as a tablet; NORMAL and SMALL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int isAllowedUserNotificationStatic()
    {
        // Always 0.
        return 0;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        LogUtils.LogD(TAG, "isGameFirstScenceLoadEnd");
        // Set by gameFirstSenceLoadEnd, u3DGameStart or startGameForH5Static.
        return isFirstSenceLoadEnd;
    }


    //获取对应平台游戏的的横竖屏方向
    public static void initOrientation()
    {
        LogUtils.LogD(TAG, "initOrientation");
        // The field holds a Configuration.ORIENTATION_* value (portrait 1, landscape 2), both
        // before and after this call.
        orientation = UserAppHelper.getInstance().getMainAct().getResources().getConfiguration().orientation;
    }

    public static boolean isFolderScreenDevice() {
        // Foldable-screen detection from FolderScreenUtils.
        boolean isFolder = FolderScreenUtils.isFolderScreen(UserAppHelper.curApp());
        LogUtils.LogD(TAG, "isFolderScreenDevice:" + isFolder);
        return isFolder;
    }

    public static boolean interstitialIsReadyStatic() {
        LogUtils.LogD(TAG, "interstitialIsReadyStatic");
        // Uses the default scene "" and type "0".
        return isInterstitialReadyStatic("","0");
    }

    //是否视频广告可用
    public static boolean isVideoReadyStatic() {
        LogUtils.LogD(TAG, "isVideoReadyStatic");
        // Readiness from the ads helper.
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    /*****************  社交、系统功能相关 *****************/

    @JavascriptInterface
    public static boolean isRootSystem() {
        LogUtils.LogD(TAG, "isRootSystem");
        // Root detection from UserApp.
        return UserApp.isRootSystem();
    }

    public static boolean isSpliteChannelMode()
    {
        LogUtils.LogD(TAG, "isSpliteChannelMode");
        // Split-channel mode from ChannelUtil.
        return ChannelUtil.instance().isSpliteChannelMode();
    }

    @JavascriptInterface
    public static boolean isWifi()
    {
        LogUtils.LogD(TAG, "isWifi");
        // Reports whether Wi-Fi is switched on, not whether a Wi-Fi network is connected.
        WifiManager wifiManager = (WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }


    /*****************  日志、Crash 相关  *****************/
    public static boolean isSupportLogStatic()
    {
        String methodName = "isSupportLogStatic";
        LogUtils.LogD(TAG, methodName);
        // True only when debug logging is enabled.
        boolean resultValue = LogUtils.isShowLog();
        LogUtils.LogD(TAG, methodName+"---result:"+resultValue);
        return resultValue;
    }

    public static boolean isShowAdsBuyItems() {
        LogUtils.LogD(TAG, "isShowAdsBuyItems");
        // Remove-ads purchase items are shown only when configured and when at least one ad type
        // is on.
        boolean isShowAdsBuyItems = ConstantReflector.getAdsContantValueBool("ShowAdsBuyItems", false);
        if (isShowAdsBuyItems) {
            //后台未开启任何广告类型时，不显示去广告商品
            boolean isShowAdsBanner = ConstantReflector.getAdsContantValueBool("ShowBannerAd",false);
            boolean isShowAdsInterstitial = ConstantReflector.getAdsContantValueBool("ShowInterstitialAd",false);
            boolean isShowAdsSplash = ConstantReflector.getAdsContantValueBool("ShowSplashAd",false);
            boolean isShowAdsVideo = ConstantReflector.getAdsContantValueBool("ShowVideoAd",false);
            // With all four ad flags false, there are no ads to remove, so the items are hidden.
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
        // isOpenGameLogCollect constant, false by default.
        boolean isSupport = ConstantReflector.getAdsContantValueBool("isOpenGameLogCollect", false);
        return isSupport;
    }

    public static boolean isOnlineParamReady()
    {
        LogUtils.LogD(TAG, "isOnlineParamReady---call");
        // True once the launch-time fetch brought new online config.
        return OnlineConfig.getHasFetchedNewConfigAtLaunch();
    }

    public static boolean isSupportPayStatic() {
        LogUtils.LogD(TAG, "isSupportPayStatic");
        // Pay support from the payment template.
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
        // True when the stored install version matches the current version name, meaning no
        // upgrade since install. An empty install version gives false.
        return installVersion != null && installVersion.length() > 0 && installVersion.equals(versionName);
    }

    public static boolean isShowFeedback() {
        LogUtils.LogD(TAG, "isShowFeedback");
        // Feedback visibility from FeedbackBridge.
        return FeedbackBridge.isShowFeedback();
    }

    @JavascriptInterface
    public static boolean isShowEvaluate() {
        LogUtils.LogD(TAG, "isShowEvaluate");
        boolean isShow = true;
        // A version type containing HIDDEN_COMMENT0 hides the evaluate entry. Otherwise the
        // isShowComment constant decides, defaulting to true.
        String channel = UserApp.getAppVerType();
        if(channel.contains("HIDDEN_COMMENT0")) {
            isShow = false;  //隐藏评价
        } else {
            isShow = ConstantReflector.getAdsContantValueBool("isShowComment", true);
        }
        return isShow;
    }

    public static boolean isShowShare() {
        LogUtils.LogD(TAG, "isShowShare");
        // ShowShare defaults to true.
        if(ConstantReflector.getAdsContantValueBool("ShowShare", true)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        LogUtils.LogD(TAG, "isSatisfiedGDPREngagementStatic");
        // GDPR engagement status from GdprHelper.
        boolean isSatisfied = GdprHelper.isSatisfiedGDPREngagement();
        LogUtils.LogD(TAG, "isSatisfiedGDPREngagementStatic---result:"+isSatisfied);
        return isSatisfied;
    }

    //是否显示用户协议
    public static boolean isShowUserProtocolStatic()
    {
        LogUtils.LogD(TAG, "isShowUserProtocolStatic");
        // isShowUserProtocol defaults to true.
        return ConstantReflector.getAdsContantValueBool("isShowUserProtocol", true);
    }

    public static boolean isShowVideoStatic()
    {
        LogUtils.LogD(TAG, "isShowVideoStatic");
        // Video visibility from the ads helper.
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
        // ShowContactInformation defaults to true.
        return ConstantReflector.getAdsContantValueBool("ShowContactInformation", true);
    }

    //是否显示实名制注册
    public static boolean isShowRealNameRegistration()
    {
        LogUtils.LogD(TAG, "isShowRealNameRegistration");
        // ShowRealNameRegistration defaults to true.
        return ConstantReflector.getAdsContantValueBool("ShowRealNameRegistration",true);
    }

    public static boolean isInterstitialReadyStatic(String sceneName) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:"+sceneName);
            // Default type "0".
            return isInterstitialReadyStatic(sceneName, "0");
    }

    public static void initShareSDK(MainGameAct activity)
    {
    }
    public static void initShareSDKInApplication(Context ctx)
    {
    }

    public static boolean isShowMoreSettingStatic() {
        String tag = TAG;
        LogUtils.LogD(tag, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String showMoreSetting = OnlineConfig.getConfigParams("show_more_setting");
        LogUtils.LogD(tag, "在线参数：show_more_setting: " + showMoreSetting);
        boolean isChina = EeaConfigUtil.isLocalConfigInChina();
        LogUtils.LogD(tag, "当前地区：" + (isChina ? "国内" : "国外"));
        // Shown only for a home-region config and when show_more_setting is not exactly "0"; a
        // missing parameter still shows it.
        boolean isShow = isChina && !TextUtils.equals("0", showMoreSetting);
        LogUtils.LogD(tag, "返回游戏是否显示更多设置：" + (isShow ? "显示" : "不显示"));
        return isShow;
    }

    public static boolean isShowOneEntraceForMoreGameStatic()
    {
        LogUtils.LogD(TAG, "isShowOneEntraceForMoreGameStatic");
        // Applies only when the constant is on and the user is still on the install version.
        if (ConstantReflector.getAdsContantValueBool("isShowOneEntraceForMoreGame", false)
                && BaseActHelper.isInstallVersion(UserAppHelper.getInstance().getMainAct())) {
            long createTime = AppUtils.getBuildTime(UserApp.curApp());
            long current = System.currentTimeMillis() / 1000;
            // 3 days is 259200 seconds. The current time is taken in seconds, so the build time is
            // compared in seconds too.
            long freezingInterval = 3 * 24 * 60 * 60;
            // More than 3 days after the build returns false; within 3 days the method returns
            // true.
            if (current - createTime >= freezingInterval) {
                UserApp.LogE(TAG, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
                return false;
            } else {
                UserApp.LogE(TAG, "OneMoreGame 新用户3天内，不显示多玩法");
            }

            return true;
        }

        return false;
    }

    @Deprecated
    public static boolean isShowForeignPolicy() {
        // Deprecated: always false.
        return false;
    }


    public static boolean isShowPolicy() {
        LogUtils.LogD(TAG, "isShowPolicy");
        // Privacy visibility for the main activity.
        return PolicyNavigator.isShowPrivacy(UserAppHelper.getInstance().getMainAct());
    }

    //后台是否控制InsertAds和bidAds同时为关闭状态
    public static boolean isControlInsterAndBidAds() {
        LogUtils.LogD(TAG, "isControlInsterAndBidAds");
        boolean isControl = ConstantReflector.getAdsContantValueBool("controlGameOverBigAds",false);
        int onlineParam = ConvertUtils.ObjectToIntDef(getOnlineConfigParams("controlGameOverBigAds"), 0);
        // Control is active when the local flag is true and the online value is 0, which is also
        // the value used when the parameter is missing.
        return isControl && onlineParam == 0;

    }

    public static void jumpToGPSSettingStatic() {
        LogUtils.LogD(TAG, "jumpToGPSSettingStatic");

        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // No live activity means no settings screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Opens the location source settings.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivitySafely(UserAppHelper.getInstance().getMainAct(), intent);
            }

            //记录调用日志后启动Activity
            public static void startActivitySafely(Context context, Intent intent) {
                // Logs a fixed marker line, then starts the intent; a null intent is ignored.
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
        // No live activity means nothing opens.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one manufacturer has handling here; on other devices the runnable does
                // nothing.
                String device = android.os.Build.MANUFACTURER;
                LogUtils.LogD(TAG, "jumpToPermissionSettingStatic: device:" + device);
                if ("Xiaomi".equalsIgnoreCase(device)) {
                    try {
                        // The vendor permission editor is tried first, with this package as extra.
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("extra_pkgname", getPackageName());
                        startActivityFromActivitySafely(activity, intent);
                    } catch (Exception e) {
                        try {
                            // If the first editor cannot start, a second editor class is tried.
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivityFromActivitySafely(activity, intent);
                        } catch(Exception e1) {
                            // Last fallback: the standard app details settings page for this
                            // package.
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
                // Same marker log and null guard as startActivitySafely, with an activity as the
                // starter.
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
        // Opens the app details settings for this package, started from the calling thread.
        Uri packageURI = Uri.fromParts("package", UserAppHelper.getInstance().getMainAct().getPackageName(), null);
        intent.setData(packageURI);
        startActivitySafely(UserAppHelper.getInstance().getMainAct(), intent);

    }

    public static void jumpToAppSetting()
    {
        UserApp.LogD(TAG, "jumpToAppSetting");
        // App settings are opened by AppUtils.
        AppUtils.jumpToAppSetting();
    }

    public static boolean isShowExternWidgetStatic() {
        LogUtils.LogD(TAG, "isShowExternWidgetStatic");
        Context context = UserAppHelper.getInstance().getMainAct();
        // Without a main activity both widget checks return false.
        if (context != null) {
            return ExternalWidgetBridge.isShowExternWidget(context);
        } else {
            return false;
        }
    }

    public static boolean isSupportQuickAdd() {
        LogUtils.LogD(TAG, "isSupportQuickAdd");
        Context context = UserAppHelper.getInstance().getMainAct();
        // Same activity requirement as isShowExternWidgetStatic.
        if (context != null) {
            return ExternalWidgetBridge.isSupportQuickAdd(context);
        } else {
            return false;
        }
    }


    public static void initWatchConnect() {
        // The connection result is forwarded to the game unchanged.
        WatchConnectManager.getInstance().initWatchConnect(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int result) {
                GameCallbackBridge.initWatchConnect(result);
            }
        });
    }

    public static boolean isShowUnderAgeIconStatic() {
        boolean isShow = false;
        // Shown only for home-region apps (AppLocation 0) whose current language is "cn"; the
        // constant then decides, defaulting to true.
        if ((getAppLocal() == 0) && "cn".equalsIgnoreCase(DevicesUtils.getCurrentLanguage(UserApp.curApp()))) {
            isShow = ConstantReflector.getAdsContantValueBool("ShowUnderAgeIcon", true);
        }
        LogUtils.LogD(TAG, "isShowUnderAgeIconStatic:" + isShow);
        return isShow;
    }

    /**
     * 跳转到系统设置页面
     */
    public static void jumpToSettingStatic() {
        LogUtils.LogD(TAG, "jumpToSettingStatic");
        Activity ctx = (Activity) UserAppHelper.getInstance().getMainAct();
        // Without a live activity nothing opens.
        if (ctx != null && !ctx.isFinishing()) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent toSet = new Intent();
                    // Opens the general system settings screen.
                    toSet.setAction(Settings.ACTION_SETTINGS);
                    startActivityLogged(UserAppHelper.getInstance().getMainAct(), toSet);
                }

                // 记录调用后启动 Activity，intent 为空时不启动
                public static void startActivityLogged(Context context, Intent intent) {
                    // Same marker log and null guard as the other start helpers.
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 杀死进程
     */
    public static void killProcess() {
        LogUtils.LogD(TAG, "killProcess");
        // The process is killed through UserApp.
        UserApp.killProcess();
    }

    /**
     * 敏感词检测完成回调
     */
    private static void checkThirdSensitiveInfoCallback(final String sensitiveInfo) {
        LogUtils.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + sensitiveInfo);
        // An empty or null result becomes "{}", so the game always receives JSON object text.
        GameCallbackBridge.checkThirdSensitiveInfoCallback(TextUtils.isEmpty(sensitiveInfo) ? "{}" : sensitiveInfo);
    }


    /**
     * 删除云存档的结果回调
     */
    private static void deleteCloudArchiveCallback(String cloudPath, int returnCode, String callbackModule, String message) {
        // The bridge receives the code, the helper's msg text and the key; the last parameter is
        // not forwarded.
        GameCallbackBridge.deleteCloudArchiveCallback(returnCode, callbackModule, cloudPath);
    }

    /**
     * 用浏览器打开网页
     */
    private static void openUrlOnUiThread(Activity context, final String url) {
        // Must run on the UI thread; openUrl posts it there.
        BrowserHelper.showBrowser(context, url);
    }

    /**
     * 其它类型登入结果回调
     */
    private static void onServerLoginAppOtherTypeResult(int code, String msgInfo) {
        // Reports the fixed value 2 whatever code arrives.
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * 登入结果回调
     */
    static void serverLoginAppCallback(int code, String msgInfo) {
        // Same fixed value 2 for the app login result.
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * 无界面登入回调
     */
    private static void onServerNoUiLoginAppResult(int code, String msgInfo) {
        // Sends "2" as text to the no-UI login callback, ignoring code and message.
        GameCallbackBridge.serverNoUiLoginCallBack("2");
    }

    /**
     * 游客绑定回调
     */
    static void serverTouristBindThirdLoginCallback(int code, String msg) {
        // The tourist bind result is also reported as the fixed value 2.
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * 登录失败回调
     */
    static void loginErrorCallback(int code, String msg) {
        // Like the other login failures, the game gets type 0 and the message; the code is dropped.
        GameCallbackBridge.loginCallback(0, msg);
    }

    /**
     * vivo游戏中心
     */
    public static boolean launcherByVivoGameCenterStatic() {
        LogUtils.LogD(TAG, "launcherByVivoGameCenterStatic");
        PayManagerTemplate payManage = PayManagerTemplate.getInstance();
        // Whether the app was launched from a game center is decided by the payment channel.
        boolean ret = payManage.launcherByGameCenter();
        return ret;
    }

    public static void launcherMiniGame(String gameId) {
        LogUtils.LogD(TAG, "launcherMiniGame---gameID:" + gameId);
        // Download only logs; a launch reports 0 and an error reports -1 with the error text.
        GameBoxManagerTemplate.getInstance().launcherMiniGame(gameId, new MiniGameListener() {
            @Override
            public void onDownloaded(String path) {
                UserApp.LogD(TAG, "启动小游戏，下载资源成功：" + path);
            }

            @Override
            public void onLaunched() {
                GameCallbackBridge.launcherMiniGameCallback(0, "");
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                UserApp.LogD(TAG, "启动小游戏失败{code:" + errorCode + ", msg:" + errorInfo + "}");
                GameCallbackBridge.launcherMiniGameCallback(-1, errorInfo);
            }
        });
    }

    /**
     * 邮箱意向反馈
     */
    public static boolean linkToMailMessageInfo(String info) {
        LogUtils.LogD(TAG, "linkToMailMessageInfo info " + info);
        Context ctx = UserAppHelper.getInstance().getMainAct();
        // Without an activity, false is returned.
        if (ctx == null) {
            LogUtils.LogD(TAG, "linkToMailMessageInfo ctx null.");
            return false;
        }
        return AppUtils.linkToMailMessageInfo(ctx, info);
    }

    /**
     * 实现微博跳转
     */
    public static boolean linkToWeiboProfileInfo(String webAdress) {
        LogUtils.LogD(TAG, "linkToWeiboProfileInfo---call");
        Context ctx = UserAppHelper.getInstance().getMainAct();
        boolean result = false;
        // Only with an activity and the checked client installed is the link opened and the result
        // true.
        if(ctx != null) {
            //创建意图
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            //检测设备是否安装有微博客户端
            if (AppInfoUtils.getInstance().isWbPackageInstalled(ctx)) {
                //设置要启动微博Activity的Uri
                intent.setData(Uri.parse(webAdress));
                startActivitySafely(ctx, intent);
                result = true;
            }
        }
        // An app_deep_link_analytics event is sent in every case, carrying the address and success
        // or fail.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "linkToWeiboProfileInfo");
        params.put("content", webAdress);
        params.put("result", result ? "success" : "fail");
        StatisticsUtils.onNewEvent("app_deep_link_analytics", params);
        return result;
    }

    /**
     * 加载广告 添加广告场景接口
     * <p>
     * index adssdk序号<br>
     * scene 场景<br>
     * id 对应的广告id<br>
     */
    public static int loadAdsNew(int index, int scene, int id) {
        UserApp.LogD(TAG, "loadAdsNew index = " + index + ", scene = " + scene + ", id = " + id);
        // Index, scene and id pass to the ads view helper, whose result is returned.
        int ret = C2dxAdsViewHelper.loadAdsNew(index, scene, id);
        return ret;
    }


    static public int loadAndShowNewIconAndStreamerAdsStatic(String adKey, int type, int x, int y, int width, int height) {
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + adKey + " type:" + type + " x:" + x + " y:" + y + " width:" + width + " height:" + height);
        // Position and size pass to the native feed facade.
        return FeedNativeFacade.getInstance().loadAndShowNewIconAndStreamerAdsStatic(adKey, type, x, y, width, height);
    }

    static public void loadProductInfoStatic(String skus) {
        LogUtils.LogD(TAG, "loadProductInfoStatic skus = " + skus);
        // The sku list is loaded by the payment template.
        PayManagerTemplate.loadProductInfoStatic(skus);
    }

    /**
     * js日志入口，空实现
     */
    @JavascriptInterface
    static public void log(String content) {}

    /**
     * 游戏强制切换App登入账号
     */
    static public void loginAppServerStatic() {
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        // Account switching is handled by the login service.
        LoginService.serverChangeLoginAccountStatic();
    }

    /**
     * 游戏登入
     * 登入结果通过回调通知游戏端
     */
    static public void loginComStatic(final int inOrOut) {
        // Runs on the UI thread of the game template, which must exist.
        LogUtils.LogD(TAG, "loginComStatic---inOrOut:" + inOrOut);
        ((ProxyActivity) com.common.common.act.v2.AgentActRouter.getInstance().getGameTemplate()).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login type comes from LoginManager. Type "2" uses the third-party SDK path;
                // other types use the common login with inOrOut.
                int model = LoginManager.getAppLoginType(UserAppHelper.getInstance().getMainAct());
                String loginType = String.valueOf(model);
                LoginCallback loginCallback = new LoginCallback() {

                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        // Success sends 1 with the user info as text; failure sends 0 with the
                        // message.
                        GameCallbackBridge.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getMainAct()));
                    }

                    @Override
                    public void onLoginFailed(int errorCode, final String errorMsg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + errorCode + ", msg = " + errorMsg);
                        GameCallbackBridge.loginCallback(0, errorMsg);
                    }
                };
                //登入类型为"2"时走第三方SDK登入
                if (TextUtils.equals("2", loginType)) {
                    LoginService.serverLoginThirdSDKStatic(loginCallback);
                } else {
                    LoginService.loginComStatic(inOrOut, loginType, loginCallback);
                }
            }
        });
    }


    /**
     * 关闭登入loading窗口
     */
    static public void loginDismissDialog() {
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    /**
     * 游戏Facebook登入
     */
    static public void loginFacebookStatic() {
        LogUtils.LogD(TAG, "loginFacebookStatic");
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new FacebookLoginTask());
    }

    static public void loginGetCurrentUserInfo() {
        LogUtils.LogD(TAG, "loginGetCurrentUserInfo");

        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        // No live activity means no callback.
        if (act == null || act.isFinishing()) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false is passed here, whereas serverLoginGetUserInfoStatic passes true.
                String userInfoStr = LoginService.serverLoginGetUserInfoStatic(false);
                LogUtils.LogD(TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                // An empty or null result is sent as "".
                if (TextUtils.isEmpty(userInfoStr)) {
                    GameCallbackBridge.loginGetUserInfoCallback("");
                } else {
                    GameCallbackBridge.loginGetUserInfoCallback(userInfoStr);
                }
            }
        });
    }

    /**
     * 从云端读取玩家数据 玩家数据 1.5版
     */
    static public void loginGetUserDataStatic(String keyInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： " + keyInfo);
        // The key is passed to the login service's 1.5 data fetch.
        LoginService.serverLoginGetDataStatic1_5(keyInfo);
    }

    /**
     * 游戏获取登入状态
     */
    static public int loginServerStateStatic() {
        // Login state from the login service.
        int loginState = LoginService.serverLoginStateStatic();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + loginState);
        return loginState;
    }

    /**
     * 游戏登入，空实现
     */
    static public void loginStatic() {
    }

    /**
     * 同步玩家数据到云端 玩家数据 1.5版
     * <p>
     * keyInfo 数据键<br>
     * valueInfo 数据值
     */
    static public void loginUploadUserDataStatic(String keyInfo, String valueInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:" + keyInfo + " valueInfo:" + valueInfo);
        // Key and value are passed to the login service's 1.5 upload.
        LoginService.serverLoginUploadDataStatic1_5(keyInfo, valueInfo);
    }

    /**
     * 整个订阅管理页面
     */
    public static void manageAllSubscriptionStatic() {
        LogUtils.LogD(TAG, "manageAllSubscriptionStatic");
        // Opens the subscription overview through the payment template.
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    /**
     * 管理订阅
     */
    public static void manageSubscriptionStatic(String sku) {
        LogUtils.LogD(TAG, "manageSubscriptionStatic---sku:" + sku);
        // Opens management for one sku through the payment template.
        PayManagerTemplate.manageSubscriptionStatic(sku);
    }

    /**
     * 判断shareSDK是否需要初始化
     */
    public static boolean needInitShareSDK() {
        LogUtils.LogD(TAG, "needInitShareSDK");
        // ShareSDK is not initialised when sharing is off or on channels containing "google".
        boolean showShare = ConstantReflector.getAdsContantValueBool("ShowShare", true);
        String channel = UserApp.getAppChannelStatic();
        UserApp.LogD(TAG, "判断ShareSDK初始化，showShare:" + showShare + ", channel:" + channel);
        if (!showShare) {
            return false;
        }
        if (channel.contains("google")) {
            return false;
        }
        return true;
    }

    /**
     * 游戏提交订单信息
     */
    public static void newOrderInfoByGameStatic(String itemID, String itemInfo) {
        LogUtils.LogD(TAG, "newOrderInfoByGameStatic");
        // Order information is passed to the payment template.
        PayManagerTemplate.newOrderInfoByGameStatic(itemID, itemInfo);
    }

    /**
     * 强联网游戏提交订单信息
     */
    public static void newOrderInfoByStrongNetGameStatic(String itemID, String itemInfo) {
        LogUtils.LogD(TAG, "newOrderInfoByStrongNetGameStatic");
        // Strong-network order information is passed to the payment template.
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(itemID, itemInfo);
    }

    /**
     * 判断是否有地推包广告
     *
     * adsCode String 下载地推包场景名称<br>
     */
    public static boolean offWallAdsIsReadyStatic(String adsCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + adsCode);
        // Readiness for the scene from the ads helper.
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode);
    }

    /**
     * 调用android统计,游戏ID,数量，费用
     */
    public static void onBuyItem(String item_id, final int number, final double price) {
        LogUtils.LogD(TAG, "onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
        // Item, count and price are reported by the base helper.
        BaseActHelper.onBuyItem(item_id, number, price);
    }

    /**
     * 统计平台记录事件时长 自定义埋点
     */
    @JavascriptInterface
    public static void onDuration(String event_id, final String label, final int du_ms) {
        // Exposed to JavaScript without a log line.
        BaseActHelper.onEventDuration(event_id, label, du_ms);
    }

    /**
     * 统计平台记录事件 自定义埋点
     */
    @JavascriptInterface
    public static void onEvent(String event_id, final String label, final int acc) {
        // Event reported with the app context.
        BaseActHelper.onEvent(UserApp.curApp(), event_id, label, acc);
    }

    /**
     * 上传事件时长
     */
    public static void onEventDuration(String event_id, final int ms) {
        LogUtils.LogD(TAG, "onEventDuration event_id = " + event_id + ",ms = " + ms);
        // Event duration reported by the base helper.
        BaseActHelper.onEventDuration(event_id, ms);
    }

    public static void onEventFirebaseEarnVirtualCurrency(final String virtualCurrencyName, int value) {
        LogUtils.LogD(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtualCurrencyName
                + ", value = " + value);
        // Currency earned, reported to analytics.
        BaseActHelper.onEventFirebaseEarnVirtualCurrency(virtualCurrencyName, value);
    }

    /**
     * firebase提交自定义游戏得分信息
     */
    public static void onEventFirebasePostScore(String playName, String localName, String scoreValue) {
        LogUtils.LogD(TAG, "onEventFirebasePostScore character = " + playName
                + ", level = " + localName + ", score = " + scoreValue);
        // Character, level and score reported to analytics.
        BaseActHelper.onEventFirebasePostScore(playName, localName, scoreValue);
    }

    public static void onEventFirebaseSelectContent(final String contentType, String itemId) {
        LogUtils.LogD(TAG, "onEventFirebaseSelectContent content_type = " + contentType
                + ", item_id = " + itemId);
        // Selected content reported to analytics.
        BaseActHelper.onEventFirebaseSelectContent(contentType, itemId);
    }

    public static void onEventFirebaseShare(final String method, String contentType) {
        LogUtils.LogD(TAG, "onEventFirebaseShare content_type = " + method + ", item_id = " + contentType);
        // Share method and content type reported to analytics.
        BaseActHelper.onEventFirebaseShare(method, contentType);
    }

    public static void onEventFirebaseSpendVirtualCurrency(final String virtualCurrencyName, int value) {
        LogUtils.LogD(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtualCurrencyName
                + ", value = " + value);
        // Currency spent, reported to analytics.
        BaseActHelper.onEventFirebaseSpendVirtualCurrency(virtualCurrencyName,value);
    }

    public static void onEventFirebaseTutorialBegin(final String tutorialId) {
        LogUtils.LogD(TAG, "onEventFirebaseTutorialBegin game = " + tutorialId);
        // Tutorial start reported to analytics.
        BaseActHelper.onEventFirebaseTutorialBegin(tutorialId);
    }

    public static void onEventFirebaseTutorialComplete(final String tutorialId) {
        LogUtils.LogD(TAG, "onEventFirebaseTutorialComplete game = " + tutorialId);
        // Tutorial completion reported to analytics.
        BaseActHelper.onEventFirebaseTutorialComplete(tutorialId);
    }

    public static void onEventFirebaseUnlockAchievement(final String achievement) {
        LogUtils.LogD(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievement);
        // Achievement unlock reported to analytics.
        BaseActHelper.onEventFirebaseUnlockAchievement(achievement);
    }

    /**
     * 从后台回到前台的统计
     */
    public static void onEventHomeApp() {
        // Stops two trace sections when the app reaches home.
        TraceConfig.stopTrace(TraceConfig.ninthTag);
        TraceConfig.stopTrace(TraceConfig.tenthTag);


        //统计终生首次与今日首次回到前台的事件
        boolean isLifeFirst = BaseActHelper.isFirstLuncherInLife();
        boolean isDayFirst = BaseActHelper.isFirstLuncherEveryDay();
        String eventId = "app_home";
        if (isLifeFirst) {
            eventId += "_life_first";
        }
        if (isDayFirst) {
            eventId += "_day_first";
        }

        BaseActHelper.onEvent("app", eventId);

        //标准事件
        HashMap<String, Object> param = new HashMap<>();
        // Standard event parameters: launch count and both first-launch flags.
        param.put("count", BaseActHelper.getUserLauncherCount());
        param.put("life_first", BaseActHelper.isFirstLuncherInLife());
        param.put("day_first", BaseActHelper.isFirstLuncherEveryDay());

        // Time since the "game_act" event is added only when that event was recorded.
        Long value = EventTimer.getInstance().getNowTimeDiffFromEvent("game_act");
        if (value != null) {
            param.put("_duration_ms", value);
        }
        BaseActHelper.onNewEvent("app_home", param);

    }

    /**
     * 事件只上传一次
     */
    public static void onEventOnlyOnce(String event_id, final String label) {
        LogUtils.LogD(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label);
        // Reported once by the base helper.
        BaseActHelper.onEventOnlyOnce(event_id, label);
    }

    /**
     * 统计平台记录事件作为计费点 按event_id，label上传统计
     */
    public static void onEventOrder(String event_id, String label) {
        LogUtils.LogD(TAG, "onEventOrder event_id = " + event_id + ", label = "
                + label);
        // Event reported as a billing point.
        BaseActHelper.onEventOrder(event_id, label);
    }

    /**
     * 关卡失败
     */
    public static void onLevelFail(final String level_id) {
        LogUtils.LogD(TAG, "onLevelFail level_id = " + level_id);
        // Level failure reported by the base helper.
        BaseActHelper.onLevelFail(level_id);
    }

    /**
     * 完成游戏关卡的记录
     */
    public static void onLevelFinish(String level_id) {
        LogUtils.LogD(TAG, "onLevelFinish level_id = " + level_id);
        // Level completion reported by the base helper.
        BaseActHelper.onLevelFinish(level_id);
    }

    /**
     * 关卡开始
     */
    public static void onLevelStart(String level_id) {
        LogUtils.LogD(TAG, "onLevelStart level_id = " + level_id);
        // Level start reported by the base helper.
        BaseActHelper.onLevelStart(level_id);
    }

    /**
     * 按 meta-data 中的 android.app.lib_name 加载游戏so
     */
    public static void onLoadNativeLibraries(Context ctx) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        // A null context does nothing.
        if(ctx == null) {
            return;
        }
        try {
            // The library name is read from the android.app.lib_name meta-data.
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String libName = bundle.getString("android.app.lib_name");
            AppUtils.loadArmV7Library(ctx, libName);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package shows the toast.
            UserApp.showToast(ctx, "加载游戏so失败");
        }
    }

    /**
     * 上传新事件
     */
    public static void onNewEvent(final String eventId) {
        LogUtils.LogD(TAG, "onNewEvent event_id = " + eventId);
        // Event id reported by the base helper.
        BaseActHelper.onNewEvent(eventId);
    }

    /**
     * 新事件开始计时
     */
    public static void onNewEventDurationStart(final String event_id) {
        LogUtils.LogD(TAG, "onNewEventDurationStart eventId = " + event_id);
        // Starts timing the event.
        BaseActHelper.onNewEventDurationStart(event_id);
    }

    /**
     * 新事件只上传一次
     */
    public static void onNewEventOnlyOnce(final String event_id) {
        LogUtils.LogD(TAG, "onNewEventOnlyOnce event_id = " + event_id);
        // Reported once by the base helper.
        BaseActHelper.onNewEventOnlyOnce(event_id);
    }

    /**
     * 上报 AppsFlyer 事件，参数为json
     */
    public static void onNewEventToAppsFlyer(String eventName, String jsonProperties) {
        LogUtils.LogD(TAG, "onNewEventToAppsFlyer event_id = " + eventName + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Keys are copied into a map one by one. Invalid JSON skips the event and prints the
            // stack trace.
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.get(key));
            }
            AppsFlyerHelper.onEvent(eventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报 Firebase 事件，参数为json
     */
    public static void onNewEventToFirebase(String eventName, String jsonProperties) {
        LogUtils.LogD(TAG, "onNewEventToFirebase event_id = " + eventName + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Same JSON-to-map copy as the AppsFlyer variant, but a failure is logged as an error.
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.get(key));
            }
            // 上报 Firebase 事件
            FirebaseHelper.onEventMap(eventName, map);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "onNewEventToFirebase exception: event_id = " + eventName + ",jsonProperties = " + jsonProperties);
        }
    }

    /**
     * 页面结束计时
     */
    public static void onPageEnd(final String page_id) {
        LogUtils.LogD(TAG, "onPageEnd page_id = " + page_id);
        // Ends timing for the page.
        BaseActHelper.onPageEnd(page_id);
    }

    /**
     * 页面开始计时
     */
    public static void onPageStart(final String page_id) {
        LogUtils.LogD(TAG, "onPageStart page_id = " + page_id);
        // Starts timing for the page.
        BaseActHelper.onPageStart(page_id);
    }

    /**
     * 判断是否需要在线下载资源
     */
    public static boolean onlineResStatic() {
        LogUtils.LogD(TAG, "onlineResStatic");
        // onlineRes constant, false by default.
        boolean showRes = ConstantReflector.getAdsContantValueBool("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + showRes);
        return showRes;
    }

    /**
     * 启动其它apk
     */
    public static void openApp(int index) {
        LogUtils.LogD(TAG, "openApp");
        UserApp curApp = UserApp.curApp();
        // index is an AppID ordinal, turned into a package name.
        curApp.openApp(getAppPackage(index));
    }

    public static boolean openAppScheme(String packageName, String schemeUrl) {
        LogUtils.LogD(TAG,"openAppScheme");
        Context context = UserAppHelper.getInstance().getMainAct();
        PackageManager pm = context.getPackageManager();
        boolean isInstall = false;
        try {
            // The app counts as installed only when it is present and enabled.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            isInstall = applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
            UserApp.LogD(TAG, String.format(Locale.ENGLISH,"通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }

        if (isInstall) {
            String uriStr = schemeUrl;
            Uri uri = Uri.parse(uriStr);
            // Opens the scheme URL with ACTION_VIEW; true is returned once the start has been
            // requested.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivitySafely(context, intent);
            return true;
        }

        return false;
    }

    public static void openOppoGameCenterStatic() {

        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());

        // Without a live activity nothing opens.
        if (act == null || act.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }

        // Interstitials are disallowed before opening the center.
        UserApp.setAllowShowInter(false);

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    public static void openPrivacyRecallActStatic() {
        LogUtils.LogD(TAG,"openPrivacyRecallActStatic");
        PrivacyRecallHelper.openPrivacyRecallAct();
    }

    @Deprecated
    public static void openUrl(String url, boolean value) {
        openUrl(url);
    }

    public static void openVivoGameCenterStatic() {

        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());

        if (act == null || act.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }

        // Interstitials are disallowed here as well.
        UserApp.setAllowShowInter(false);

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    public static void pauseAllEffects() {
        LogUtils.LogD(TAG,"pauseAllEffects");
        // Requires initGame.
        sC2dSound.pauseAllEffects();
    }

    public static void pauseEffect(int id) {
        LogUtils.LogD(TAG,"pauseEffect");
        // Pauses one effect by id.
        sC2dSound.pauseEffect(id);
    }

    public static void payClickEventStatic(String sku) {
        LogUtils.LogD(TAG,"payClickEventStatic---sku:" + sku);
        // Pay-click event passed to the payment template.
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        LogUtils.LogD(TAG,"payFailEventStatic---sku:" + sku);
        // Pay-failure event passed to the payment template.
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        LogUtils.LogD(TAG,"payShowEventStatic---sku:" + sku);
        // Pay-show event passed to the payment template.
        PayManagerTemplate.payShowEventStatic(sku);
    }

    public static int playEffect(String filePath, boolean loop) {
        LogUtils.LogD(TAG,"playEffect");
        // Defaults: pitch 1, pan 0.0, gain 1.
        return playEffect(filePath, loop, 1, 0.0F, 1);
    }

    public static boolean playVideoStatic(boolean isH,String adsCode) {
        LogUtils.LogD(TAG,"playVideoStatic showInterstital = " + isH + ", game = " + adsCode);
        // Video playback through the ads helper.
        return AdsManagerHelper.getInstance().playVideoStatic(isH,adsCode);
    }

    public static void preloadEffect(String filePath) {
        LogUtils.LogD(TAG,"preloadEffect");
        // An empty path does nothing.
        if (TextUtils.isEmpty(filePath)) return;
        // Several effects may be passed at once, separated by commas
        if (filePath.contains(",")) {
            // A comma-separated list is split, so "a.mp3,,b.mp3" preloads a.mp3 and b.mp3 and
            // skips the empty piece.
            String[] mp3List = filePath.split(",");
            for (int i = 0; i < mp3List.length; i++) {
                if (!TextUtils.isEmpty(mp3List[i])) {
                    sC2dSound.preloadEffect(mp3List[i]);
                }
            }
        } else {
            sC2dSound.preloadEffect(filePath);
        }
    }

    public static void pullCloudArchive(String archiveName) {
        LogUtils.LogD(TAG,"uploadCloudArchive---key :" + archiveName);
        CloudArchiveHelper.getGameSaveInfo(archiveName, new CloudArchiveHelper.GetArchiveCallback() {
            @Override
            public void onResult(int status, String gameSave, String key, String description) {
                // Status, save data, key and description are passed to the game.
                GameCallbackBridge.pullCloudArchiveCallback(status, gameSave, key, description);
            }
        });
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        LogUtils.LogD("quaryUnFinishOrderFromServerStatic");
        // Unfinished-order query through the payment template.
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static String queryJSSqliteDataByKey(String uId){
        // Reads the value stored under uId in the SQLite-backed storage.
        String value = storage.SqliteStorage.getItemValue(UserAppHelper.curApp(),uId);
        LogUtils.LogD(TAG,"queryJSSqliteDataByKey, key = " + uId + ",value = " + value);
        return value;
    }

    public static void queryOrderfromServerStatic(String order, int isQueryOrder) {
        LogUtils.LogD(TAG,"queryOrderfromServerStatic orderID = "+ order +", status = "+isQueryOrder);
        // Order status query through the payment template.
        PayManagerTemplate.queryOrderfromServerStatic(order,isQueryOrder);
    }

    public static void querySendFileToWatchProgress(String fileName) {
        // The progress query is synchronous; its value is forwarded at once.
        GameCallbackBridge.querySendFileToWatchProgress(WatchConnectManager.getInstance().querySendFileToWatchProgress(fileName));
    }

    public static void ranklistAddRankData(String rankId, String rankUserName, String rankPropertyId, String property, int score) {
        LogUtils.LogD(TAG,"ranklistAddRankData---rankProp:" + rankId + ",userId:" + rankUserName +
                ",rankPropertyName:" + rankPropertyId + ",customName:" + property +
                ",timeSection:" + score);

        // The game id is captured before posting.
        final String rankProduct = UserApp.getGameId();
        final String rankProp = rankId;
        final String userId = rankUserName;
        // The OS country code is read now, on the calling thread.
        final String countryCode = getOsCountryCode();
        final String rankPropertyName = rankPropertyId;
        final String customName = property;
        final int timeSection = score;

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        // Without a live activity no callback is sent.
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.addRankData(rankProduct, rankProp, userId, countryCode, rankPropertyName, customName, timeSection, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistAddRankData---onSuccess:" + data);
                        // Success uses code 0.
                        GameCallbackBridge.ranklistAddRankDataCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistAddRankData-onFail code:" + code + ",msg:" + msg);
                        // -1 when the error code is not a number
                        int recode = -1;
                        try {
                            // A numeric code is parsed, so "404" gives 404; non-numeric text such
                            // as "E1" keeps -1.
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistAddRankDataCallback(recode,msg);
                    }
                });
            }
        });
    }

    public static void ranklistQueryRank() {
        LogUtils.LogD(TAG,"ranklistQueryRank");

        // Captured before posting, as in ranklistAddRankData.
        final String rankProduct = UserApp.getGameId();
        final String countryCode = getOsCountryCode();

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        // Without a live activity no callback is sent.
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.queryRank(rankProduct, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistQueryRank---onSuccess:" + data);
                        // Success uses code 0.
                        GameCallbackBridge.ranklistQueryRankCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistQueryRank-onFail code:" + code + ",msg:" + msg);
                        int recode = -1;
                        try {
                            // Same parse rule: non-numeric codes keep -1.
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistQueryRankCallback(recode,msg);
                    }
                });
            }
        });

    }

    public static void ranklistQueryRankList(String userName, String rankId,
                                             int score, int count, int section, String extraProperty) {
        // Parameters are renamed: rankId becomes customName, score becomes rank, count becomes
        // size, section becomes timeSection.
        LogUtils.LogD(TAG,"ranklistQueryRankList---userId:"+userName+",customName:"+rankId+",rank:"+score+
                ",size:"+count+",timeSection:"+section+",rankPropertyName:"+extraProperty);

        final String rankProduct = UserApp.getGameId();
        final String countryCode = getOsCountryCode();

        final String userId = userName;
        final String customName = rankId;
        final int rank = score;
        final int size = count;
        final int timeSection = section;
        final String rankPropertyName = extraProperty;

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        // Without a live activity no callback is sent.
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.queryRankList(rankProduct, userId, customName,rank,size,timeSection,rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistQueryRankList---onSuccess:" + data);
                        GameCallbackBridge.ranklistQueryRankListCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistQueryRankList-onFail code:" + code + ",msg:" + msg);
                        int recode = -1;
                        try {
                            // Same parse rule for failure codes.
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistQueryRankListCallback(recode,msg);
                    }
                });
            }
        });
    }

    public static void ranklistQueryUserRankList(String userName, String rankId,
                                                 int score, String extraProperty) {
        // rankId becomes customName and score becomes timeSection.
        LogUtils.LogD(TAG,"ranklistQueryUserRankList---userId:"+userName+",customName:"+rankId+
                ",timeSection:"+score+",rankPropertyName:"+extraProperty);

        final String rankProduct = UserApp.getGameId();
        final String countryCode = getOsCountryCode();
        final String userId = userName;
        final String customName = rankId;
        final int timeSection = score;
        final String rankPropertyName = extraProperty;

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        // Without a live activity no callback is sent.
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.queryUserRankList(rankProduct, userId, customName, timeSection, rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistQueryUserRankList---onSuccess:" + data);
                        GameCallbackBridge.ranklistQueryUserRankListCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistQueryUserRankList-onFail code:" + code + ",msg:" + msg);
                        int recode = -1;
                        try {
                            // Same parse rule for failure codes.
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistQueryUserRankListCallback(recode,msg);
                    }
                });
            }
        });
    }

    public static boolean realTimeShowBigAds(){
        LogUtils.LogD(TAG, "realTimeShowBigAds");

        boolean isHWPPS = isHWPPS();
        boolean showbigads = com.common.common.ConstantReflector.getAdsContantValueBool("RealTimeShowBigAds", false);
        // Both the vendor flag and the RealTimeShowBigAds constant must be true.
        boolean result = isHWPPS && showbigads;
        if (result) {
            UserApp.LogD(TAG, "规则判断，当前信息流大图需要：实时请求，实时展示");
            return true;
        } else {
            return false;
        }
    }

    public static void receiveMessageFromWatch() {
        // Three streams: connection state, text messages and file progress, each forwarded to its
        // own callback.
        WatchConnectManager.getInstance().receiveMessageFromWatch(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int status) {
                GameCallbackBridge.receiveMessageConnectStateCallBack(status);
            }

            @Override
            public void onMessage(String msg) {
                GameCallbackBridge.receiveMessageFromWatchCallBack(msg);
            }

            @Override
            public void onFile(String progress) {
                GameCallbackBridge.receiveFileFromWatchCallBack(progress);
            }
        });
    }

    public static void redeemGetAllInfoStatic() {
        LogUtils.LogD(TAG,"redeemGetAllInfoStatic");

        // The game template is cast to MainGameAct without a null check.
        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemGetAllInfo(new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemGetAllInfoStatic---onSuccess---data:" + data);
                        // "1" is the success code passed back to the game
                        GameCallbackBridge.redeemGetAllInfoCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemGetAllInfoStatic---onFail---code:" + code + ",msg:" + msg);
                        // A failure passes the service's code and message unchanged.
                        GameCallbackBridge.redeemGetAllInfoCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void redeemGetCodeStatic(String userId) {
        LogUtils.LogD(TAG,"redeemGetCodeStatic");

        // Same template requirement as redeemGetAllInfoStatic.
        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();

        final String code = userId;
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemGetCode(code, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemGetCodeStatic---onSuccess---data:" + data);
                        // Success code "1".
                        GameCallbackBridge.redeemGetCodeCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemGetCodeStatic---onFail---code:" + code + ",msg:" + msg);
                        GameCallbackBridge.redeemGetCodeCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void redeemOffCodeStatic(String userId, String offcode) {
        LogUtils.LogD(TAG,"redeemOffCodeStatic---code:"+offcode);

        // Same template requirement.
        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();

        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemOffCode(userId, offcode, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemOffCodeStatic---onSuccess---data:" + data);
                        // Success code "1".
                        GameCallbackBridge.redeemOffCodeCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemOffCodeStatic---onFail---code:" + code + ",msg:" + msg);
                        GameCallbackBridge.redeemOffCodeCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void redeemVerifyCodeStatic(String verifyCode) {
        LogUtils.LogD(TAG,"redeemVerifyCodeStatic---code:"+verifyCode);

        // Same template requirement.
        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();

        final String code = verifyCode;
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemVerifyCode(code, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemVerifyCodeStatic---onSuccess---data:" + data);
                        // Success code "1".
                        GameCallbackBridge.redeemVerifyCodeCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemVerifyCodeStatic---onFail---code:" + code + ",msg:" + msg);
                        GameCallbackBridge.redeemVerifyCodeCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void refundProductFinishStatic(String orderNO) {
        LogUtils.LogD(TAG, "refundProductFinishStatic---orderNO:"+orderNO);
        // The finished refund is reported to the payment template.
        PayManagerTemplate.refundProductFinishStatic(orderNO);
    }

    public static void removeAdsWidget(int id) {
        UserApp.LogD(TAG,"showAds index = " + id);
        // The widget is removed by the ads view helper.
        C2dxAdsViewHelper.removeAdsWidget(id);
    }

    public static void removeAdsWidgetStatic(int id) {
        LogUtils.LogD(TAG,"removeAdsWidgetStatic index = " + id);
        // The widget is removed by the ads view helper.
        C2dxAdsViewHelper.removeAdsWidgetStatic(id);
    }

    @JavascriptInterface
    public static void removeFeedAd(){
    }

    public static void removeNewIconAndStreamerAdsStatic(String adsCode, int screenIndex) {
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + adsCode + " index：" + screenIndex);
        // The icon or streamer ad is removed by the feed facade.
        FeedNativeFacade.getInstance().removeNewIconAndStreamerAdsStatic(adsCode, screenIndex);
    }

    public static void reportException(int type, String exceptionType, String error, String errorDetail, boolean override) {
        LogUtils.LogD(TAG, "reportException---call");
        // The exception is reported by the crash reporter.
        BuglyReporter.reportException(type, exceptionType, error, errorDetail, override);
    }

    public static void requestAlbumPermissionStatic() {
        LogUtils.LogD(TAG,"requestAlbumPermissionStatic");
        final MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same album/camera permission check as requestCameraPermissionStatic, but
                // posted to the UI thread first.
                gameAct.checkCameraAlbumPermission(new permission.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean isok) {
                        UserApp.LogD(TAG, "相册权限检查:" + isok);
                        GameCallbackBridge.cameraAlbumPermissionCallback(isok);
                    }
                });
            }
        });
    }

    public static void requestCameraPermissionStatic() {
        LogUtils.LogD(TAG,"requestCameraPermissionStatic");
        final MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        // Called on the caller's thread, not posted.
        gameAct.checkCameraAlbumPermission(new permission.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean isok) {
                UserApp.LogD(TAG, "拍照权限检查:" + isok);
                GameCallbackBridge.cameraAlbumPermissionCallback(isok);
            }
        });
    }

    public static void requestGameOverBigAdsStatic() {
        LogUtils.LogD(TAG, "requestGameOverBigAdsStatic ");
        // Big-ad request through the feed-ads helper.
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    public static void requestNoticificationPermission() {
        LogUtils.LogD(TAG, "requestNoticificationPermission");
        final Activity activity = (Activity)UserAppHelper.getInstance().getMainAct();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Requests the permission without checking configuration, unlike
                    // requestNoticificationPermission(Activity).
                    NotificationPermissionHelper.callNotificationPermission(activity);
                }
            });
        }
    }

    public static void requestOfferWallAdsStatic(String type) {
        UserApp.LogD(TAG,"requestOfferWallAdsStatic adsCode = " + type);
        // Offer-wall request through the ads helper.
        AdsManagerHelper.getInstance().requestOfferWallAds(type);
    }

    public static void requestVideoAdsStatic() {
        LogUtils.LogD(TAG,"requestVideoAdsStatic");
        // Video request through the ads helper.
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    public static void requestVideoStatic(int adScene) {
        LogUtils.LogD(TAG,"requestVideoAdsStatic");
        // The scene passes to the ads helper.
        AdsManagerHelper.getInstance().requestVideo(adScene);
    }

    public static void requsetAlbumStatic() {
        UserApp.LogD(TAG, "requsetAlbumStatic");

        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // The album pick runs only when the template has an activity; only success is reported to
        // the game.
        if (template.getAct() != null) {
            template.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoPickHelper.pickPicFromAlbumWithCompress(template.getAct(),
                            new PhotoPickCallBack() {
                                @Override
                                public void onImagePickSuccess(String path) {
                                    UserApp.LogD(TAG, "图片获取成功:" + path);
                                    GameCallbackBridge.imagePickCallback(path);
                                }
                            });
                }
            });
        }
    }

    public static void requsetCameraStatic() {
        LogUtils.LogD(TAG, "requsetCameraStatic");

        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // The camera pick follows the same rule.
        if (template.getAct() != null) {
            template.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoPickHelper.pickPicFromCameraWithCompress(template.getAct(),
                            new PhotoPickCallBack() {
                                @Override
                                public void onImagePickSuccess(String path) {
                                    UserApp.LogD(TAG, "图片获取成功:" + path);
                                    GameCallbackBridge.imagePickCallback(path);
                                }
                            });
                }
            });
        }
    }

    public static void restartAppStatic() {
        LogUtils.LogD(TAG, "restartAppStatic---call");
        Context context = UserAppHelper.getInstance().getMainAct();
        if (context != null) {
            // PendingIntent for the launch intent; FLAG_IMMUTABLE is required when targeting
            // Android 12 or later.
            PendingIntent restartIntent = PendingIntent.getActivity(context,
                    0,
                    context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 1000 ms later to relaunch after the exit below.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        }

        // The exit happens even without a context, in which case no restart is scheduled.
        UserAppHelper.getInstance().doAppExit();
    }

    /**
     * 游戏支付接口 -- 恢复购买产品
     *
     * @param productID 产品ID
     */
    public static String restoreProductStatic(String productID) {
        LogUtils.LogD("restoreProductStatic---productID:" + productID);
        // Restore through the payment template.
        return PayManagerTemplate.restoreProductStatic(productID);
    }

    public static void resumeAllEffects() {
        LogUtils.LogD(TAG, "resumeAllEffects");

        // Requires initGame.
        sC2dSound.resumeAllEffects();
    }

    public static void resumeEffect(int nSoundId) {
        LogUtils.LogD(TAG, "resumeEffect");

        // Resumes one effect.
        sC2dSound.resumeEffect(nSoundId);
    }

    /*appStart save StartNum*/
    public static void saveStartNum(Context context) {
        LogUtils.LogD(TAG, "saveStartNum");

        // The count is stored as text: "4" becomes "5", and a missing value counts as 0, so the
        // first launch stores "1".
        int nCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0")) + 1;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, nCount + "");
    }

    public static void scanDevicesCancleStatic() {
        LogUtils.LogD(TAG, "scanDevicesCancleStatic");
        // Cancels the device scan.
        DeviceLinkBridge.scanDevicesCancle();
    }

    public static void scanDevicesStatic() {
        LogUtils.LogD(TAG, "scanDevicesStatic");
        // Starts the device scan.
        DeviceLinkBridge.scanDevices();
    }

    public static void sendFileToWatch(String fileUri) {
        WatchConnectManager manager = WatchConnectManager.getInstance();
        manager.sendFileToWatch(fileUri, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int i) {
                // The send result is forwarded to the game.
                GameCallbackBridge.sendFileToWatchSendResultCallBack(i);
            }
        });
    }

    public static boolean sendMessageStatic(byte[] eventBuffer) {
        LogUtils.LogD(TAG, "sendMessage ");
        // Sends the bytes over the device link; the boolean is the bridge's result.
        return DeviceLinkBridge.sendMessage(eventBuffer);
    }

    public static void sendMessageToWatch(String message) {
        WatchConnectManager manager = WatchConnectManager.getInstance();
        manager.sendMessageToWatch(message, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int i) {
                // The send result is forwarded to the game.
                GameCallbackBridge.sendMessageToWatchSendResultCallBack(i);
            }
        });
    }

    public static void serverLoginAppOtherTypeStatic(final int nType) {
        LogUtils.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + nType);
        // The result arrives through the LoginOtherCallback passed here.
        LoginService.serverLoginAppOtherTypeStatic(nType, new LoginOtherCallback());
    }

    public static void serverLoginAppStatic() {
        LogUtils.LogD(TAG, "serverLoginAppStatic");
        // Failures arrive through the listener passed here.
        LoginService.serverLoginAppStatic(new GameActHelperFailListener());
    }

    public static void serverLoginClearInfoStatic() {
        LogUtils.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
        // Local user info is cleared by the login service.
        LoginService.serverLoginClearInfoStatic();
    }

    public static void serverLoginExitStatic() {
        LogUtils.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
        // Logs out through the login service.
        LoginService.serverLoginExitStatic();
    }

    /**
     * 从服务器拿用户游戏数据
     *
     * @param contentInfo 游戏数据标识
     */
    public static void serverLoginGetDataStatic(final String contentInfo) {
        LogUtils.LogD(TAG, "serverLoginGetDataStatic key = " + contentInfo);
        // The key goes to the login service.
        LoginService.serverLoginGetDataStatic(contentInfo);
    }

    public static String serverLoginGetHwUserInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginGetHwUserInfoStatic");
        // Always "".
        return "";
    }

    public static void serverLoginGetUnionCodeStatic(final String actionform,
                                                     final String actionUrl) {
        LogUtils.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        // Form and URL pass to the login service.
        LoginService.serverLoginGetUnionCodeStatic(actionform, actionUrl);
    }

    /**
     * 获取服务后台用户信息
     */
    public static String serverLoginGetUserInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginGetUserInfoStatic ");
        // Passes true, whereas loginGetCurrentUserInfo passes false.
        return LoginService.serverLoginGetUserInfoStatic(true);
    }

    /**
     * 从服务器获取物品信息
     */
    public static String serverLoginSupportItemInfoStatic() {
        // Item info from the login service.
        return LoginService.serverLoginSupportItemInfoStatic();
    }

    @Deprecated
    public static void serverLoginNoUiGetDataStatic(final String contentInfo) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverLoginNoUiGetDataStatic key = " + contentInfo);
    }

    @Deprecated
    public static String serverLoginNoUiGetUserInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
        // Same call as serverLoginGetUserInfoStatic.
        return LoginService.serverLoginGetUserInfoStatic(true);
    }

    @Deprecated
    public static String serverLoginNoUiSupportItemInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginNoUiSupportItemInfoStatic ");
        // Always "".
        return "";
    }

    @Deprecated
    public static void serverLoginNoUiUploadDataStatic(final String contentInfo,
                                                       final String msg) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverLoginNoUiUploadDataStatic key = " + contentInfo + ", value = " + msg);
    }

    public static void serverLoginShowUserCenterStatic() {
        LogUtils.LogD(TAG, "serverLoginShowUserCenterStatic ");

        // Opens the user center through the login service.
        LoginService.serverLoginShowUserCenterStatic();
    }

    /**
     * 获取登录信息
     */
    public static int serverLoginStateStatic() {
        LogUtils.LogD(TAG, "serverLoginStateStatic");
        // Login state from the login service.
        return LoginService.serverLoginStateStatic();
    }

    /**
     * 上传数据信息
     */
    public static void serverLoginUploadDataStatic(final String contentInfo,
                                                   final String msg) {
        LogUtils.LogD(TAG, "serverLoginUploadDataStatic key = " + contentInfo + ", value = " + msg);
        // Key and value pass to the login service.
        LoginService.serverLoginUploadDataStatic(contentInfo, msg);
    }

    @Deprecated
    public static void serverNoUiBindAccountStatic(final String actionform,
                                                   final String subType,
                                                   final String actionUrl,
                                                   final String thirdType) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverNoUiBindAccountStatic type = " + actionform
                + ", subType = " + subType + ", openId = " + actionUrl
                + ", unionCode = " + thirdType);
    }

    /**
     * 用户数据清除
     */
    public static void serverNoUiClearUserDateStatic() {
        LogUtils.LogD(TAG, "serverNoUiClearUserDateStatic ");
        // User data is cleared by the login service.
        LoginService.serverClearUserDataStatic();
    }

    @Deprecated
    public static void serverNoUiGetUnionCodeStatic(final String form,
                                                    final String type,
                                                    final String openId) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverNoUiGetUnionCodeStatic form = " + form + "," +
                "type = " + type + ", openId = " + openId);
    }

    /**
     * 联合登录接口
     */
    public static void serverNoUiLoginAppStatic(final String type,
                                                final String accessToken,
                                                final String openId) {
        LogUtils.LogD(TAG, "serverNoUiLoginAppStatic " +
                "type = " + type + "," +
                "openId = " + accessToken + ", unionPassword = ***");
        // Results arrive through the listener passed here.
        LoginService.serverNoUiLoginAppStatic(type, accessToken, openId, new GameActHelperNoUiLoginListener());
    }

    @Deprecated
    public static void serverNoUiLoginExitStatic() {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverNoUiLoginExitStatic ");
    }

    @Deprecated
    public static void serverNoUiLoginOutStatic(final String form) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverNoUiLoginOutStatic type = " + form);
    }

    @Deprecated
    public static int serverNoUiLoginStateStatic() {
        LogUtils.LogD(TAG, "serverNoUiLoginStateStatic ");
        // Same as serverLoginStateStatic.
        return LoginService.serverLoginStateStatic();
    }

    @Deprecated
    public static void serverNoUiLoginUpDateAccountStatic(final String form,
                                                          final String openId,
                                                          final String subType) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverNoUiLoginUpDateAccountStatic type = " + form + ", openId = " + openId + ", unionCode = " + subType);
    }

    @Deprecated
    public static void serverNoUiUnBindAccountStatic(final String actionform,
                                                     final String subType,
                                                     final String actionUrl,
                                                     final String thirdType) {
        // Deprecated: only logs.
        LogUtils.LogD(TAG, "serverNoUiUnBindAccountStatic type = " + actionform
                + ", subType = " + subType + ", openId = " + actionUrl
                + ", unionCode = " + thirdType);
    }

    /**
     * 绑定游客联合登录
     */
    public static void serverTouristBindThridLoginStatic() {
        LogUtils.LogD(TAG, "serverTouristBindThridLoginStatic");
        // Results arrive through the listener passed here.
        LoginService.serverTouristBindThridLoginStatic(new GameActHelperNoticeListener());
    }

    public static void setAdsVisible(int adsID, boolean visible) {
        UserApp.LogD(TAG, "setAdsVisible index = " + adsID + "visible = " + visible);

        // Visibility is set by the ads view helper.
        C2dxAdsViewHelper.setAdsVisible(adsID, visible);
    }

    public static void setAdsVisibleStatic(int adsID, boolean visible) {
        LogUtils.LogD(TAG, "setAdsVisibleStatic index = " + adsID + ", visible = " + visible);

        // Visibility is set by the ads view helper.
        C2dxAdsViewHelper.setAdsVisibleStatic(adsID, visible);
    }

    public static void setAdsWidgetRectNew(int index, String name, int left, int top, int right, int bottom) {
        UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + index);

        // The rectangle is set by the ads view helper.
        C2dxAdsViewHelper.setAdsWidgetRectNew(index, name, left, top, right, bottom);
    }

    @JavascriptInterface
    public static void setAppChannelId(int channelID) {
        LogUtils.LogD(TAG, "setAppChannelId");

        // Stores the channel id in UserApp.
        UserApp.setAppChannelIdStatic(channelID);
    }

    public static void setAppDebugStatic(int isDebug) {
        LogUtils.LogD(TAG, "setAppDebugStatic debug = " + isDebug);
        // Stores the debug flag in the base helper.
        BaseActHelper.setAppDebugStatic(isDebug);
    }

    public static void setAppParams(SharedPreferences sp) {
        LogUtils.LogD(TAG, "setAppParams");
        // Passes the preferences to UserApp.
        UserApp.setAppParams(sp);
    }

    public static void setAudioFocus(boolean isStartAudio) {
        LogUtils.LogD(TAG, "setAudioFocus");

        // Requires initGame.
        sC2dSound.setAudioFocus(isStartAudio);
    }

    public static void setBannerDstYStatic(int dstY) {
        UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);

        // Banner target Y is passed to the ads helper.
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        UserApp.LogD(TAG, "setBigAdsViewColor index = " + index + ",name = " + name + ",r = " + r + ",g = " + g + ",b = " + b);

        // The colour is set by the ads view helper.
        C2dxAdsViewHelper.setBigAdsViewColor(index, name, r, g, b);
    }

    public static void setDelayInitThirtySDK() {
        LogUtils.LogD(TAG, "setDelayInitThirtySDK");
        // Only sets the flag; delayInitThirtySDK clears it again.
        delayInitThirtySDK = true;
    }

    public static void setEffectsVolume(float volume) {
        LogUtils.LogD(TAG, "setEffectsVolume");

        // Requires initGame.
        sC2dSound.setEffectsVolume(volume);
    }

    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        LogUtils.LogD(TAG, "setExceptionExtrasFromGameStatic");

        // The extra is passed to the crash reporter.
        BuglyReporter.setExceptionExtrasFromGameStatic(key, value);
    }

    public static void setExternWidgetInfoStatic(final String info) {
        LogUtils.LogD(TAG, "setExternWidgetInfoStatic");

        Context context = UserAppHelper.getInstance().getMainAct();
        // Without an activity the info is dropped.
        if (context != null) {
            ExternalWidgetBridge.setExternWidgetInfoStatic(context, info);
        }
    }

    public static void setFeedbackGameInfo(String feedbackGameInfo) {
        LogUtils.LogD(TAG, "setFeedbackGameInfo：" + feedbackGameInfo);

        // The info is passed to FeedbackBridge.
        FeedbackBridge.setGameInfo(feedbackGameInfo);
    }

    public static void setForbiddenBackPressStatic(final boolean isForbidden) {
        LogUtils.LogD(TAG, "游戏调用 setPermitOnKeyDownBack 设置 " + (isForbidden ? "禁止" : "允许") + "返回");
        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // Without a live template nothing changes.
        if (template == null || template.isFinishing() || template.isDestroyed()) {
            return;
        }
        template.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                template.setForbiddenBackPress(isForbidden);
            }
        });
    }

    @JavascriptInterface
    public static void setForbiddenSystemGestureStatic(final boolean isForbiddenSystemGesture) {
        LogUtils.LogD(TAG, "游戏调用 setForbiddenEdgeMenuStatic 禁用侧滑菜单功能：" + isForbiddenSystemGesture);
        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (template == null || template.getAct() == null || template.isFinishing() || template.isDestroyed()) {
            return;
        }
        template.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gesture handling is attached to the engine's own view: the GLSurfaceView for C
                // games, the frame layout for U3D and the JS surface view for JS games. Other app
                // types do nothing.
                if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                    LogUtils.LogD(TAG, "C++游戏，在GLSurfaceView设置手势处理");
                    GLSurfaceView c2dxsurfaceview = template.getGameGLSurfaceView();
                    SystemGestureHelper.handleSystemGestures(template.getAct(), c2dxsurfaceview, isForbiddenSystemGesture);
                } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                    LogUtils.LogD(TAG, "U3d游戏，在GLSurfaceView设置手势处理");
                    FrameLayout frameLayout = template.getU3dFrameLayout();
                    SystemGestureHelper.handleSystemGestures(template.getAct(), frameLayout, isForbiddenSystemGesture);
                } else if (AppType.JS_GAME_APP.equals(UserApp.getAppType())) {
                    LogUtils.LogD(TAG, "JS游戏，在GLSurfaceView设置手势处理");
                    SurfaceView jsSurfaceView = template.getJSSurfaceView();
                    SystemGestureHelper.handleSystemGestures(template.getAct(), jsSurfaceView, isForbiddenSystemGesture);
                }
            }
        });
    }

    public static void setGameCallback(GameCallbackInterface callbackInterface) {
        MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // A missing template silently drops the callback interface.
        if (template != null) {
            template.setCallbackInterface(callbackInterface);
        }
    }

    public static void setGameId(int id) {
        // Ids of 0 or less are ignored; a valid id is stored as text under "GameID".
        if (id <= 0) return;
        UserApp.LogD("设置GameID成功：" + id);
        UserApp.curApp().setSharePrefParamValue("GameID", "" + id);
    }

    public static void setGameLoginAccountId(String uid, String name, String sign) {
        // Login info passes to DevicesUtils.
        DevicesUtils.setGameLoginInfo(uid, name, sign);
    }

    public static void setGameResourceVersion(final String resourceVersionWithOs) {
        LogUtils.LogD(TAG, "setGameResourceVersion resourceVersion = " + resourceVersionWithOs);

        // Resource version passes to DevicesUtils.
        DevicesUtils.setGameResourceVersion(resourceVersionWithOs);
    }

    public static void setGameUserDefalutBooleanValue(Context context, String key, boolean value) {
        LogUtils.LogD(TAG, "setGameUserDefalutBooleanValue");

        // Writes through PrefsHelper, the store that the matching getters read.
        PrefsHelper.getInstance(context).setBooleanValue(key, value);
    }

    public static void setGameUserDefalutIntValue(Context context, String key, int value) {
        LogUtils.LogD(TAG, "setGameUserDefalutIntValue");

        // Same store as getGameUserDefalutIntValue.
        PrefsHelper.getInstance(context).setIntValue(key, value);
    }

    public static void setGameUserDefalutStringValue(Context context, String key, String value) {
        LogUtils.LogD(TAG, "setGameUserDefalutStringValue");
        // Same store as getGameUserDefalutStringValue.
        PrefsHelper.getInstance(context).setStringValue(key, value);
    }

    public static void setGlobeIntent(Intent intent) {
        UserApp.LogD(TAG, "setGlobeIntent---intent");

        // Stores the intent in the base helper.
        BaseActHelper.setGlobeIntent(intent);
    }

    public static void setKeyBoardHeight(int keyBoardHeight) {
        LogUtils.LogD(TAG, "setKeyBoardHeight");

        // Read back by getKeyboardHeightStatic.
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", keyBoardHeight);
    }

    public static void setMultipleTouchEnabledStatic(final boolean enabled) {
        LogUtils.LogD(TAG, "setMultipleTouchEnabledStatic---enable:" + enabled);

        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // The template must be non-null.
        if (template.getAct() != null && !template.getAct().isFinishing()) {
            template.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    template.setMultipleTouchEnabled(enabled);
                }
            });
        }
    }

    public static void setOrientation(int orientationParam) {
        LogUtils.LogD(TAG, "setOrientation");

        // Stores a Configuration orientation value, which the screen-size getters read.
        orientation = orientationParam;
    }

    public static void setPayStatusStatic(int cmd, String msg) {
        LogUtils.LogD(TAG, "buyProductStatic status = " + cmd + ", msg = " + msg);
        // Pay status passes to the payment template.
        PayManagerTemplate.setPayStatusStatic(cmd, msg);
    }

    /**
     * 游戏广告接口 -- 移除广告
     */
    public static void setRemoveAdsStatic() {
        LogUtils.LogD(TAG, "setRemoveAdsStatic");

        // Removal is handled by the ads helper.
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    public static void setRemoveVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
        // Removal is handled by the ads helper.
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    /**
     * 游戏广告接口 -- 恢复广告
     */
    public static void setRestoreAds() {
        LogUtils.LogD(TAG, "setRestoreAds");

        // Restore is handled by the ads helper.
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAdsStatic() {
        LogUtils.LogD(TAG, "setRestoreAdsStatic");

        // Same call as setRestoreAds.
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
        // Restore is handled by the ads helper.
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }





    public static void setSamsungSplitScene() {
        LogUtils.LogD(TAG, "setSamsungSplitScene");
        try {
            // The vendor multi-window class is loaded by reflection. The isMinimized result is not
            // used, and any failure only logs.
            Class<?> multiWindowActivityClicss =
                Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Object multiWindow =
                multiWindowActivityClicss.getConstructor(Context.class).newInstance(UserApp.
                    curApp());
            Method isMinimized = multiWindowActivityClicss.getMethod("isMinimized");
            isMinimized.invoke(multiWindow);
        } catch (Exception e) {
            UserApp.LogD(TAG, "samsung multiwindow error");
        }
    }

    public static void setScreenBrightness(final int brightness) {
        LogUtils.LogD(TAG, "setScreenBrightness");

        // Without a main activity nothing changes.
        if (UserAppHelper.getInstance().getMainAct() == null) {
            return;
        }

        ((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrightnessUtils.setScreenBrightness(((Activity)UserAppHelper.getInstance().getMainAct()),brightness);
            }
        });
    }


    public static void setStatusBarFontColorStatic(int statusBarColor) {
        LogUtils.LogD(TAG, "setStatusBarFontColorStatic, statusBarColor" + statusBarColor);
        Activity activity = ((Activity) UserAppHelper.getInstance().getMainAct());
        // The font colour changes only when the StatusBarStatus config is non-zero and the device
        // has a notch.
        int statusBarStatus = ConstantReflector.getAdsContantValueInt("StatusBarStatus",0);
        int notchHeight = NotchUtils.getInstance(activity).getNotchHeight();
        LogUtils.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus"+statusBarStatus+
                ",notchHeight:"+notchHeight);
        if (statusBarStatus != 0 && notchHeight != 0) {
            BaseActHelper.setStatusBarFontColor(activity, statusBarColor);
        }
    }


    /**
     * 设置用户自定义属性值
     * @param jsonString
     */
    public static void setUserProperty(String jsonString,boolean isSaveToLocal) {
        LogUtils.LogD(TAG, "setUserProperty---jsonString:" + jsonString+",isSaveToLocal:"+isSaveToLocal);
        // isSaveToLocal is used only in the log line.
        EventSender.flushCurrentUserInfo(jsonString);
    }

    public static void setUserPropertyStatic(final String key, final String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key"+key+" value"+value);
        Activity mainAct = (Activity)UserAppHelper.getInstance().getMainAct();
        // Without a live activity the property is dropped.
        if (mainAct != null && !mainAct.isFinishing()) {
            mainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FirebaseHelper.setUserProperty(key, value);
                }
            });
        }
    }

    /**
     * 游戏调用分享接口
     * @param type 0 文字 2 本地图片
     * @param title
     * @param content
     * @param imgFile
     * @param authors
     */
    public static void shareApp(int type, String title, String content, String imgFile, String[] authors){

        LogUtils.LogD(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        // Sharing is handled by ShareHelper.
        ShareHelper.shareApp(type, title, content, imgFile, authors);

    }

    /**
     * 使用安卓原生界面进行分享,分享文本
     * @param title
     * @param content
     * @param imgUrl
     */
    public static void shareAppBySys(String title, String content, String imgUrl) {
        LogUtils.LogD(TAG, "shareAppBySys");
        BaseActHelper.shareAppBySys(UserAppHelper.getInstance().getMainAct(),title, content, imgUrl);
        // Reports 0 to the game right after starting the system share, without waiting for its
        // outcome.
        GameCallbackBridge.afterShareApp(0);
    }
    /**
     * 分享本地图片
     * @param title
     * @param content
     * @param imgUrl
     * @param imgFile
     */
    public static void shareImage(String title, String content, String imgUrl, String imgFile) {
        LogUtils.LogD(TAG, "shareImage");
        // An empty image path does nothing.
        if(TextUtils.isEmpty(imgFile)){
            LogUtils.LogD(TAG, "shareImage: imgFile is null");
            return;
        }
        ShareHelper.shareApp(ShareHelper.TYPE_IMAGE, title, content, imgFile, null);
    }
    /**
     * 使用安卓原生界面分享本地图片
     * @param title
     * @param content
     * @param imgUrl
     * @param imgFile
     */
    public static void shareImageBySys(String title, String content, String imgUrl, String imgFile) {
        LogUtils.LogD(TAG, "shareImageBySys");
        BaseActHelper.shareImageBySys(UserAppHelper.getInstance().getMainAct(), title, content, imgUrl, imgFile);
        // Reports 0 right after starting the system share.
        GameCallbackBridge.afterShareApp(0);
    }
    /**
     * 分享文本
     * @param title
     * @param content
     * @param imgUrl
     */
    public static void shareText(String title, String content, String imgUrl) {
        LogUtils.LogD(TAG, "shareText");
        // Shares text with an empty image file.
        ShareHelper.shareApp(ShareHelper.TYPE_TEXT, title, content, "", null);
    }

    @Deprecated
    public static void startAskAIGCStatic(String gemType, String money, String strengthType,
                                          String cfgId, String mode, String scenes) {
        // Deprecated: only logs.
        LogUtils.LogE(TAG,"startAskAIGCStatic deprecated");
    }

    /**
     * 开始firebase性能追踪
     * @param traceName
     */
    public static void startFirebasePrefTrace(String traceName){
        LogUtils.LogD(TAG, "startFirebasePrefTrace");
        // Starts the named trace.
        TraceConfig.startTrace(traceName);
    }

    /**
     * 播放激励视频广告
     * @param placementCode 广告标识
     */
    public static void showVideoAd(int placementCode){
        LogUtils.LogD(TAG,"showVideoAd");
        // Passes "" as the second argument.
        AdsManagerHelper.getInstance().showVideo(placementCode, "");
    }

    public static void stopEffect(int soundIndex) {
        LogUtils.LogD(TAG,"stopEffect");
        // Requires initGame.
        sC2dSound.stopEffect(soundIndex);

    }

    public static void stopAllEffects(){
        LogUtils.LogD(TAG,"stopAllEffects");
        // Requires initGame.
        sC2dSound.stopAllEffects();
    }

    public static void showAllowedUserNotificationStatic(){
    }

    @JavascriptInterface
    public static void showExitDialog() {
        LogUtils.LogD(TAG,"showExitDialog");
        // Everything is inside a try whose catch is empty, so failures such as a missing template
        // are silent.
        try {
            final Activity act = ((Activity)UserAppHelper.getInstance().getMainAct());
            final MainGameAct gameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
            // The exit dialog opens only when the main activity is the game template's activity.
            if (act == gameAct.getAct()) {
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        gameAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE(TAG, "主Act非游戏Act");
            }
        } catch (Exception error) {
        }
    }

    @JavascriptInterface
    public static void showFeedback() {
        LogUtils.LogD(TAG, "showFeedback");
        // Feedback opens for the main activity.
        BaseActHelper.showFeedback(UserAppHelper.getInstance().getMainAct());
    }

    @JavascriptInterface
    public static void showPreferences() {
        LogUtils.LogD(TAG, "showPreferences");
        // Uses the top activity, which may differ from the main one.
        BaseActHelper.showPreferences(UserApp.getTopAct());
    }

    public static boolean showLogin() {
        LogUtils.LogD(TAG, "showLogin");
        //If login button is hidden, return false
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    @JavascriptInterface
    public static void showToast(String toast) {
        LogUtils.LogD(TAG, "showToast");
        // Falls back to the top activity when there is no main activity.
        if (UserAppHelper.getInstance().getMainAct() != null) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getMainAct(), toast, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), toast, false);
        }
    }

    public static void showEvaluate() {
        // The local CommentType defaults to 0, the online one to 1.
        int commentType = ConstantReflector.getAdsContantValueInt("CommentType", 0);
        int commentTypeOnline = ConvertUtils.ObjectToIntDef(getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        // When both equal 1, the in-app review runs; otherwise showComment decides, and
        // afterComment fires only when it returns true.
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReviewStatic();
            GameCallbackBridge.afterComment();
        } else {
            if (showComment(UserAppHelper.getInstance().getMainAct())) {
                GameCallbackBridge.afterComment();
            }
        }

    }

    public static void showAds(int active, int idx, int x) {
        UserApp.LogD(TAG, "showAds index = " + active + ", scene = " + idx + ", id = " + x);
        // Arguments pass straight to the ads view helper.
        C2dxAdsViewHelper.showAds(active, idx, x);
    }

    public static int showAdsStatic(final int active, final int idx, final int[] surfix, final int[] durabilityLevel, final int[] lucklyScore, final int[] x, final int[] lucklySurfix, final int[] currentTime) {
        LogUtils.LogD(TAG, "showAdsStatic ");
        // The arrays are passed to the ads view helper.
        return C2dxAdsViewHelper.showAdsStatic(active, idx, surfix, durabilityLevel, lucklyScore, x, lucklySurfix, currentTime);
    }

    //show draw video
    public static void showDrawVideoStatic() {
        LogUtils.LogD(TAG, "showDrawVideoStatic ");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    //显示banner广告
    @JavascriptInterface
    public static void showBanner(int position, boolean animation) {
        AdsManagerHelper.getInstance().showBanner(position, animation);
    }

    @JavascriptInterface
    public static void showInterstitialExc(String codeOrId) {
        // Empty interstitial name and type "0".
        AdsManagerHelper.getInstance().showInterstitial(codeOrId, "", "0");
    }

    public static boolean showInterstitialResult(String adsCode) {
        LogUtils.LogD(TAG, "showInterstitialResult game = " + adsCode);
        // Empty name and type "0".
        return showInterstitialResult(adsCode, "", "0");
    }

    public static void showInterstitialStatic() {
        LogUtils.LogD(TAG, "showInterstitialStatic");
        // Empty name and type "0".
        AdsManagerHelper.getInstance().showInterstitial("", "", "0");
    }

    @JavascriptInterface
    public static void showFeedAd() {
    }

    @JavascriptInterface
    public static void showReputationDialog() {

    }

    public static void showIconAds() {
        LogUtils.LogD(TAG, "showIconAds");
        // Icon ads are shown by the ads helper.
        AdsManagerHelper.getInstance().showIconAds();
    }

    public static boolean showMoreGameByDefault() {
        String tag = GameActHelper.TAG;
        UserApp.LogD(tag, "showMoreGameByDefault start");
        try {
            /**
             * 之前弹过mg，返回true，之后一直显示
             * */
            if (getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                UserApp.LogD(tag, "showMoreGameByDefault show more game");
                return true;
            }

            String gameTypeVersion = UserApp.getAppVerType();
            if(gameTypeVersion != null) {
                //检查隐藏mg，返回false
                if(gameTypeVersion.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                }

                //检查隐藏mg，首次游戏不足1天时返回false
                else if(gameTypeVersion.contains("HIDDEN_MORE_GAME")) {
                    // The first play time is stored in seconds and converted to milliseconds; the
                    // current time is also cut to whole seconds.
                    long installedTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime",0)*1000L;
                    int installDay = AppUtils.getIntervalDay(installedTime, ((int) (System.currentTimeMillis() / 1000)) * 1000L);
                    // Less than one full day since first play returns false.
                    if (installDay < 1) return false;
                }
            }

            /**
             * 客户端配置开启时，检查本地记录的首次在线配置
             * */
            boolean userFirstConfigShowMoreGame = ConstantReflector.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
            if (userFirstConfigShowMoreGame) {
                // With the feature on, a stored first online value of 1 hides it permanently; -1
                // means nothing has been stored.
                int userFirstShowMoreGame = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
                /*
                 * 之前配置1，返回false，之后一直隐藏
                 * */
                if (userFirstShowMoreGame == 1) {
                    UserApp.LogD(tag, "showMoreGameByDefault local config:1");
                    return false;
                }
            }

            /**
             * 在线控制
             * */
            boolean needControlMoreGame = ConstantReflector.getAdsContantValueBool("NeedControlMoreGame", false);
            if(needControlMoreGame) {
                // The online ShowMoreGame value; a missing value counts as -1. Only 0 lets the
                // method continue.
                int showmoregame = ConvertUtils.ObjectToIntDef(getOnlineConfigParams(UserAppHelper.getInstance().getMainAct(), "ShowMoreGame"), -1);
                /**
                 * @Name：showmoregame
                 * showmoregame 不为0时（包括未配置的-1），返回false
                 * showmoregame == 0时，继续后面的处理并返回true
                 * */
                if (showmoregame != 0) {
                    UserApp.LogD(tag, "showMoreGameByDefault showMoreGame != 0");

                    /**
                     * 在线配置为1时记录到本地
                     * */
                    if (userFirstConfigShowMoreGame && showmoregame == 1) {
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showmoregame);
                        UserApp.LogD(tag, "showMoreGameByDefault config:1");
                    }

                    return false;
                }

            }

            // 本地存储true并返回可显示
            setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(tag, "showMoreGameByDefault showmoregame = true");
            return true;

        } catch (Exception error) {
            UserApp.LogD(GameActHelper.TAG, "showMoreGameByDefault error:" + error.getMessage());
            // Any exception hides more-games.
            return false;
        }
    }

    public static boolean showMoreGameOnlyOldUser() {
        String tag = GameActHelper.TAG;
        UserApp.LogD(tag, "showMoreGameOnlyOldUser start");
        boolean oldUser = false;
        try {
            // Users who upgraded from another version count as old users.
            oldUser = !BaseActHelper.isInstallVersion(UserAppHelper.getInstance().getMainAct());
            if (oldUser) {
                UserApp.LogD(tag, "showMoreGameOnlyOldUser oldUser:" + oldUser);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean showMoreGameStatic() {
        String tag = GameActHelper.TAG;
        LogUtils.LogD(tag, "showMoreGameStatic");
        boolean result = false;
        // onlyOldUserShowMoreGame selects between the two rules.
        if (ConstantReflector.getAdsContantValueBool("onlyOldUserShowMoreGame", false)) {
            result = showMoreGameOnlyOldUser();
        } else {
            result = showMoreGameByDefault();
        }
        UserApp.LogD(tag, "游戏调用：showMoreGameStatic:" + result);
        return result;
    }

    /**
     * 游戏调用实名认证接口
     */
    public static void showCertification() {
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        // No callback without a main activity.
        if (UserAppHelper.getInstance().getMainAct() == null) {
            return;
        }
        ((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationFacade.startCheckForResult(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean hasCert, boolean isSuccess) {
                        // The game gets 1 when the helper's first result is true.
                        GameCallbackBridge.certificationCallback(hasCert?1:0);
                    }
                });
            }

        });
    }

    /**
     * 游戏调用展示版本信息页面
     */
    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
        if (UserAppHelper.getInstance().getMainAct() == null) {
            return;
        }
        ((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The info page opens for the main activity.
                BanhaoHelper.showBanhaoActivity(UserAppHelper.getInstance().getMainAct());
            }

        });
    }

    //游戏显示banner广告
    public static void showBannerStatic(int idx) {
        LogUtils.LogD(TAG, "showBannerStatic " + idx);
        // Shown without animation.
        AdsManagerHelper.getInstance().showBanner(idx, false);
    }

    //展示激励视频
    public static void showVideoStatic(int idx) {
        LogUtils.LogD(TAG, "showVideoStatic flag = " + idx);
        // Passes "" as the second argument.
        AdsManagerHelper.getInstance().showVideo(idx, "");
    }

    public static void showMiniGame() {
        LogUtils.LogD(TAG, "showMiniGame");
        // The mini game is shown by the ads helper.
        AdsManagerHelper.getInstance().showMiniGame();
    }

    public static void showUpdateClickDialogStatic() {
        LogUtils.LogD(TAG, "showClickDoConfigDialogStatic");
        // The click dialog is shown by UpdateDialogHelper.
        UpdateDialogHelper.showClickDialog();
    }

    /**
     * 更新弹窗配置
     */
    public static void showUpdateDalogStatic() {
        LogUtils.LogD(TAG, "showDoConfigDialogStatic");
        // The config dialog opens for the main activity.
        UpdateDialogHelper.showConfigDialog(UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 判断引流信息流能否开
     */
    public static boolean showYinliuBigAdsStatic(){
        UserApp.LogD(TAG,"游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        String value = BaseActHelper.getOnlineConfigParams("showYinliuBigAds");
        UserApp.LogD(TAG,"引流信息流showYinliuBigAds:"+value);
        // showYinliuBigAds defaults to 1; any value other than 0 returns false.
        int showYinliu = ConvertUtils.ObjectToIntDef(value,1);
        UserApp.LogD(TAG,"引流信息流value:"+showYinliu);
        if (showYinliu != 0) {
            return false;
        }
        String  showYinliuDelayTime = BaseActHelper.getOnlineConfigParams("showYinliuDelayTime");
        // The default delay is 600 seconds; a non-empty but non-numeric parameter keeps 600.
        int showTime = 10*60;
        if(!TextUtils.isEmpty(showYinliuDelayTime)){
            showTime = ConvertUtils.ObjectToIntDef(showYinliuDelayTime,showTime);
        }
        UserApp.LogD(TAG,"引流信息流showYinliuDelayTime:"+showYinliuDelayTime);
        String  liveTimeString = OnlineTimeAgent.instance().getLiveTimeSp();
        int liveTimes = ConvertUtils.ObjectToIntDef(liveTimeString,0);
        UserApp.LogD(TAG,"引流信息流liveTime:"+liveTimes);
        // liveTime 700 against 600 returns true; 300 returns false.
        if (liveTimes >= showTime) {
            UserApp.LogD(TAG,"引流信息流开");
            return true;
        }

        return false;
    }

    public static void startSettingStatic(String jsVoiceCallbackStr) {
        // Only logs.
        LogUtils.LogD(TAG, "startSettingStatic");
    }

    public static void startGameForH5Static() {
        LogUtils.LogD(TAG, "startGameForH5Static");
        MainGameAct gameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // Runs the first-scene setup on every call, without checking isFirstSenceLoadEnd.
        if (gameAct.getAct() != null) {

            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isFirstSenceLoadEnd = true;
                    BaseActHelper.setAppLoadingComplate();
                    // Removes the welcome background before the shared setup list.
                    gameAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                    requestNoticificationPermission(((Activity)UserAppHelper.getInstance().getMainAct()));
                    AppEventHelper.initInGameFirstSceneLoadEnd(gameAct.getAct());

                    LoginService.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                    OnlineConfig.onGameFirstSceneLoad();
                    ThreadPoolManager.uploadThreadInfo();
                    ThreadPoolManager.stopSampling();
                }
            });
        }
    }


    public static void showGDPRInAppStatic(int requestType,String msg) {
        LogUtils.LogD(TAG, "showGDPRInAppStatic---requestType:"+requestType+",msg:"+msg);
        final Activity activity = ((Activity)UserAppHelper.getInstance().getMainAct());
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Request type, status and message are forwarded to the game.
                    GdprHelper.showGDPRInApp(activity, requestType, msg, new NewGDPRDelegate() {
                        @Override
                        public void onComplete(int requestType, int status, String msg) {
                            LogUtils.LogD(TAG, "showGDPRInAppStatic---onComplete---requestType:" + requestType + ",code:" + status + ",msg:" + msg);
                            GameCallbackBridge.showGDPRInAppCallback(requestType,status,msg);
                        }
                    });
                }
            });
        }
    }

    public static void showGDPRDialogStatic() {
        LogUtils.LogD(TAG, "showGDPRDialogStatic");
        ((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Request type 1 and an empty message; the completion result is dropped.
            GdprHelper.showGDPRInApp(UserAppHelper.getInstance().getMainAct(), 1, "", new NewGDPRDelegate()
            {
            @Override
            public void onComplete(int requestType, int status, String msg)
            {
            }
            });
            }
        });
    }


    public static void showPayFailToastStatic(boolean goToBackend) {
        LogUtils.LogD(TAG, "showPayFailToastStatic---call");
        // The toast is shown by the payment template.
        PayManagerTemplate.showPayFailToastStatic(goToBackend);
    }

    public static void startRestoreStatic() {
        LogUtils.LogD(TAG, "startRestoreStatic");
        // Restore starts in the payment template.
        PayManagerTemplate.startRestoreStatic();
    }

    public static void showPhotoCameraAuthorizationStatic(final int type) {
        LogUtils.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:"+type);

        final MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        // The game template must exist.
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.checkCameraAlbumPermission(new PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        UserApp.LogD(TAG, "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + isGranted);
                        // type is echoed back to the game with 1 for granted and 0 for denied.
                        GameCallbackBridge.showPhotoCameraAuthorizationCallback(type,isGranted?1:0);
                    }
                });
            }
        });
    }

    public static boolean showPrivacyRecallStatic() {
        LogUtils.LogD(TAG, "showPrivacyRecallStatic");
        // Whether the privacy recall shows is decided by PrivacyRecallHelper.
        boolean result =  PrivacyRecallHelper.showPrivacyRecall();
        LogUtils.LogD(TAG, "showPrivacyRecallStatic---result:"+result);
        return result;
    }

	/**
     * 展示积分墙广告页面
     * @param adsCode 广告code
     */
    public static void showOfferWallAdsPageStatic(String adsCode) {
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsCode);
        // The page opens through the ads helper.
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }


    /**
     * @return 常量showOfflineAds的配置值，默认0
     */
    public static int showOfflineAdsStatic() {
        LogUtils.LogD(TAG, "showOfflineAdsStatic");
        // showOfflineAds constant, 0 by default.
        int ret = ConstantReflector.getAdsContantValueInt("showOfflineAds", 0);
        return ret;
    }

    /**
     * 显示年龄提示弹窗
     */
    public static void showEligibleAgeAlertStatic() {
        LogUtils.LogD(TAG, "showEligibleAgeAlertStatic");
        // The alert shows for the main activity.
        EligibleAgeFacade.showEligibleAgeAlert((Activity)UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 结束性能采样
     */
    public static void stopFirebasePrefTrace(String opName){
        LogUtils.LogD(TAG, "stopFirebasePrefTrace");
        // Stops the named trace.
        TraceConfig.stopTrace(opName);
    }

    /**
     * 是否支持短代计费
     *
     * @return true/false
     */
    public static boolean supportMsgPayStatic() {
        LogUtils.LogD(TAG, "supportMsgPayStatic");
        // Support flag from the payment template.
        return PayManagerTemplate.supportMsgPayStatic();
    }

    /**
     * 转发无界面登录的结果
     */
    public static void notifyServerNoUiLoginAppResult(final int gameCode, final String gameUrl) {
        // Forwards to the handler, which sends "2".
        onServerNoUiLoginAppResult(gameCode, gameUrl);
    }

    /**
     * 转发其他方式登录的结果
     */
    public static void notifyServerLoginAppOtherTypeResult(int code, String msg) {
        // Forwards to the handler, which sends 2.
        onServerLoginAppOtherTypeResult(code, msg);
    }

    @JavascriptInterface
    public static void LogD(String message) {
        // Log entry for JavaScript callers.
        UserApp.LogD(TAG, message);
    }

    /**
     * 事件统计
     *
     * @param eventId 事件ID
     */
    public static void onEvent(String eventId) {
        LogUtils.LogD(TAG, "onEvent event_id = " + eventId);
        // Event reported by the base helper.
        BaseActHelper.onEvent(eventId);
    }

    /**
     * 事件统计
     *
     * @param eventId 事件ID
     * @param n       次数
     */
    public static void onEvent(String eventId, int n) {
        LogUtils.LogD(TAG, "onEvent event_id = " + eventId + ",n = " + n);
        // Event reported with a count.
        BaseActHelper.onEvent(eventId, n);
    }

    /**
     * 事件统计
     *
     * @param eventId 事件ID
     * @param label   事件名称
     */
    public static void onEvent(String eventId, String label) {
        LogUtils.LogD(TAG, "onEvent event_id = " + eventId + ",label = " + label);
        // Event reported with a label.
        BaseActHelper.onEvent(eventId, label);
    }

    /***
     * 单次事件统计
     * @param eventId 事件ID
     * @param label 事件名称
     */
    public static void onEventOnlyOnce(String eventId, String label, int execOnlyOnce) {
        LogUtils.LogD(TAG, "onEventOnlyOnce event_id = " + eventId
                + ",label = " + label + ",n = " + execOnlyOnce);
        // Once-only event reported by the base helper.
        BaseActHelper.onEventOnlyOnce(eventId, label, execOnlyOnce);
    }

    /**
     * 事件时长统计
     *
     * @param eventId 事件ID
     * @param label   事件名称
     */
    public static void onEventDuration(String eventId, String label, int init) {
        LogUtils.LogD(TAG, "onEventDuration event_id = " + eventId
                + ",label = " + label + ",ms = " + init);
        // Duration reported by the base helper.
        BaseActHelper.onEventDuration(eventId, label, init);
    }

    /**
     * 带JSON属性的事件统计
     * @param setKVs 键值对
     */
    public static void onNewEvent(String eventId, String setKVs) {
        LogUtils.LogD(TAG, "onNewEvent event_id = " + eventId +
                ",jsonProperties = " + setKVs);
        // Event reported with JSON properties.
        BaseActHelper.onNewEvent(eventId, setKVs);
    }

    /**
     * 带JSON属性的单次事件统计
     */
    public static void onNewEventOnlyOnce(String eventId, String setKVs){
        LogUtils.LogD(TAG, "onNewEventOnlyOnce event_id = " + eventId +
                ",jsonProperties = " + setKVs);
        // Once-only event reported with JSON properties.
        BaseActHelper.onNewEventOnlyOnce(eventId, setKVs);
    }

    /**
     * 获取配置参数
     *
     * @param key 参数key
     * @return 参数值
     */
    public static String getOnlineConfigParams(String key, int type) {
        LogUtils.LogD(TAG, "getOnlineConfigParams param = " + key
                + ", platform = " + type);
        // Lookup through the base helper, with a platform type.
        return BaseActHelper.getOnlineConfigParams(key, type);
    }

    public static void setGlobeIntent(String value) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + value);
        // Stores the text in the base helper.
        BaseActHelper.setGlobeIntent(value);
    }

    /**
     * 获取系统剪贴板内容
     *
     * @return 剪贴板内容
     */
    public static String getClipboardMsg() {
        LogUtils.LogD(TAG, "getClipboardMsg");
        // StringBuffer is thread-safe, which matters because the worker appends while this thread
        // reads.
        final StringBuffer clipboard = new StringBuffer("");
        // The read runs on a pooled thread, which prepares a Looper if it has none.
        ThreadPoolManager.runCache(new NamedRunnable("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                String clipboardMsg = getClipboardMsg(UserAppHelper.getInstance().getMainAct());
                clipboard.append(clipboardMsg);
                // Calling quitSafely before loop makes loop() return at once instead of blocking
                // the worker.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });

        int count = 0;
        // Polls every 100 ms up to 5 times, so the caller waits at most about 500 ms; an empty
        // clipboard always costs the full wait.
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt status is restored, and the loop continues.
                Thread.currentThread().interrupt();
            }
            count++;
            if (!"".equals(clipboard.toString()) || count >= 5) {
                break;
            }
        }
        UserApp.LogD(TAG, "ClipbordStr = " + clipboard.toString());
        return clipboard.toString();
    }

    /**
     * 转屏
     *
     * @param action 屏幕方向，只接受0、1、6
     */
    public static void changeScreenOrientation(int action) {
        LogUtils.LogD(TAG, "changeScreenOrientation---type:" + action);
        // Accepted values are ActivityInfo requests: 0 landscape, 1 portrait, 6 sensor landscape.
        // 6 rotates the screen but leaves the orientation field unchanged.
        Integer[] arr = {0, 1, 6};
        List<Integer> specialList = new ArrayList<>(Arrays.asList(arr));
        if (!specialList.contains(action)) {
            return;
        }
        LogUtils.LogD(TAG, "changeScreenOrientation---type1:" + action);
        changeOrientation((Activity) UserAppHelper.getInstance().getMainAct(), action);
    }

    /**
     * 根据屏幕实际尺寸通知游戏画面大小
     */
    public static void updateGlViewSize(Activity activity) {
        Resources resources = activity.getResources();
        // The navigation bar height comes from the system dimen resource.
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                "dimen", "android"));
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);
        Point size = new Point();
        Point realSize = new Point();
        // getSize excludes system decorations; getRealSize gives the full display.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        int realWidth = realSize.x;
        int realHeight = realSize.y;
        // 可用高度加上导航栏高度不小于真实高度时，使用真实高度
        if (realWidth == width && navigationBarHeight + height >= realHeight) {
            // Example: usable 1080x2160, real 1080x2340, bar 126 gives 2286, below 2340, so 2160
            // is kept; with a bar of 180 the real height is used.
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        // The width is always the usable width.
        GameCallbackBridge.notifyScreenSizeChanged(width, height);
    }

    /**
     * 打开网址
     */
    public static void openUrl(String url) {
        LogUtils.LogD(TAG, "openUrl:" + url);
        try {
            Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
            // The browser open is posted to the UI thread.
            mainAct.runOnUiThread(() -> openUrlOnUiThread(mainAct, url));
        } catch (Exception e) {
            // A missing main activity throws inside the try and is only logged.
            UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
            e.printStackTrace();
        }
    }

    /**
     * 生成二维码
     *
     * @param strUrl 二维码中的内容
     * @param width  生成二维码的宽度
     * @param height 生成二维码的高度
     * @return 二维码保存的路径
     */
    public static String createQRcodeSyncStatic(String strUrl,
                                                int width, int top, int height) {
        LogUtils.LogD(TAG, "createQRcodeSyncStatic");
        // Width and height pass to the generator.
        String pathQRCode = QrCodeHelper.getPathQRCode(strUrl, width, height);
        LogUtils.LogD(TAG, "createQRcodeSyncStatic...>" + pathQRCode);
        return pathQRCode;
    }

    /**
     * 异步创建二维码，结果通过回调返回
     *
     * @param strUrl 二维码内容
     * @param width  生成二维码的宽度
     * @param height 生成二维码的高度
     */
    public static void createQRcodeAsyncStatic(final String strUrl,
                                               final int width,
                                               int top, final int height) {
        LogUtils.LogD(TAG, "createQRcodeAsyncStatic");
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Width and height pass to the generator on the thread pool.
                String pathQRCode = QrCodeHelper.getPathQRCode(strUrl, width, height);
                LogUtils.LogD(TAG, "createQRcodeAsyncStatic...>" + pathQRCode);
                GameCallbackBridge.createQRcodeCallback(pathQRCode);
            }
        });
    }

    /**
     * 获取应用版本名
     *
     * @return 版本名
     */
    public static String getVersionName(Context ctx) {
        LogUtils.LogD(TAG, "getVersionName");
        // Version name for the given context.
        return UserApp.getVersionName(ctx);
    }

    /**
     * 获取device ID
     *
     * @return device ID
     */
    public static String getDeviceId(boolean isMD5) {
        LogUtils.LogD(TAG, "getDeviceId checkDev = " + isMD5);
        // The flag passes to UserApp.
        return UserApp.getDeviceId(isMD5);
    }

    /**
     * 前往应用商店
     *
     * @return 操作结果（true/false）
     */
    public static boolean gotoAppStore(String packageName, String appName) {
        LogUtils.LogD(TAG, "gotoAppStore");
        boolean result = false;
        try {
            // A failure shows the no_market_hint toast and returns false.
            result = MarketCommentHelper.gotoMaket(UserAppHelper.getInstance().getMainAct(), packageName, appName);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getMainAct(),
                    UserAppHelper.getInstance().getMainAct().getString(R.string.no_market_hint), false);
        }
        return result;
    }

    public boolean checkShowComment(int type, int count) {
        LogUtils.LogD(TAG, "checkShowComment");
        // Instance method that always returns true.
        return true;
    }

    /**
     * 上报send gift结果
     *
     * @param orderId 订单号
     */
    public static void upSendGivenGiftResultStatic(String orderId) {
        LogUtils.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + orderId);
        // The result passes to GiftQueryApi.
        GiftQueryApi.upSendGivenGiftResult(orderId);
    }

    /**
     * 开始游戏(3D游戏初始化结束，首个场景加载完毕)统计
     */
    public static void u3DGameStart() {
        LogUtils.LogD(TAG, "u3DGameStart");
        // Captured before posting: true only when no first-scene setup has run yet, so repeated
        // calls skip the setup and the home event.
        final boolean isUserAppOnAppInGame = !isFirstSenceLoadEnd;
        final MainGameAct game = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (game.getAct() != null){
            game.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag and loading state are set on the UI thread on every call.
                    isFirstSenceLoadEnd = true;
                    setAppLoadingComplate();
                    game.removeWeclomeBg();
                    if (isUserAppOnAppInGame){
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance()
                                .initInGameFirstSceneLoadEnd(game.getAct());
                        requestNoticificationPermission((Activity) UserAppHelper.getInstance().getMainAct());
                        AppEventHelper.initInGameFirstSceneLoadEnd(game.getAct());
                        LoginService.initInGameFirstSceneLoadEnd(
                                UserAppHelper.getInstance().getMainAct());
                        OnlineConfig.onGameFirstSceneLoad();
                        ThreadPoolManager.uploadThreadInfo();//游戏加载完成后，上报线程池摘要信息
                        ThreadPoolManager.stopSampling();
                    }
                }
            });
        }
        if (isUserAppOnAppInGame){
            // The home event runs on the caller's thread, not in the posted block.
            onEventHomeApp();
        }
    }

    /**
     * 按本地和在线配置请求通知权限
     */
    public static void requestNoticificationPermission(Activity activity) {
        boolean enableOnline = false;
        // The local constant, as 1 or 0, becomes the default for the online value, so an unset
        // online value follows the local one.
        int enabledLocal = ConstantReflector.getAdsContantValueBool("enableNotiPermissionReq", false) ? 1 : 0;
        // Only an effective value of 1 requests the permission: local true with online unset
        // requests it; online "0" does not.
        if (ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("enable_notify_permission_request"),
                enabledLocal) == 1) {
            enableOnline = true;
        }
        LogUtils.LogD(TAG, "requestNoticificationPermission enabledLocal = " + (enabledLocal != 0)
                + ", enableOnline = " + enableOnline);
        if (enableOnline) {
            NotificationPermissionHelper.callNotificationPermission(activity);
        }
    }

    /**
     * 解压
     *
     * @param zipPath    压缩包路径
     * @param outputPath 输出路径
     */
    public static void unZipPathToPath(String zipPath, String outputPath) {
        // Uses an empty mark.
        unZipPathToPath(zipPath, outputPath, "");
    }

    /**
     * 解压，结果通过回调返回
     *
     * @param zipPath    压缩包路径
     * @param outputPath 输出路径
     * @param mark       回调中带回的标记
     */
    public static void unZipPathToPath(String zipPath, String outputPath, final String mark) {
        LogUtils.LogD(TAG, "unZipPathToPath sourcePath " + zipPath + " outputPath "
                + outputPath + " mark " + mark);
        // The mark comes back in the callback's code argument; the game receives 0 for failure and
        // 1 for success.
        ZipManager.getInstance().unZipFile(zipPath, outputPath, mark, new ZipCallback() {
            @Override
            public void onFailure(String code, String msg) {
                LogUtils.LogD(TAG, "压缩结果 :onFailure: " + msg + " for mark: " + code);
                GameCallbackBridge.unZipPathToPathCallback(0, msg, code);
            }

            @Override
            public void onSuccess(String code, String msg) {
                LogUtils.LogD(TAG, "压缩结果 :onSuccess: " + msg + " for mark: " + code);
                GameCallbackBridge.unZipPathToPathCallback(1, msg, code);
            }
        });
    }

    /**
     * 上传云存档
     */
    public static void uploadCloudArchive(String key, String data) {
        LogUtils.LogD(TAG, "uploadCloudArchive---key :" + key);
        CloudArchiveHelper.saveGameInfo(key, data, new CloudArchiveHelper.ResultCallback() {
            @Override
            public void onResult(int code, String archiveKey, String result) {
                // Code, key and result are forwarded to the game.
                GameCallbackBridge.uploadCloudArchiveCallback(code, archiveKey, result);
            }
        });
    }

    /**
     * 购买商品
     *
     * @param productJsonStr 商品ID
     * @param product_id     订单ID
     */
    public static void buyProductStatic(String productJsonStr, String product_id){
        LogUtils.LogD(TAG, "buyProductStatic productID = " + productJsonStr
                + ", orderID = " + product_id);
        // Product and order pass to the payment template.
        PayManagerTemplate.buyProductStatic(productJsonStr, product_id);
    }

    /**
     * 上传游戏数据
     *
     * @param gameData 数据字符串
     */
    public static void uploadGameData(String gameData){
        LogUtils.LogD(TAG, "uploadGameData---gameData :" + gameData);
        // The data is passed to the payment template.
        PayManagerTemplate.uploadGameData(gameData);
    }

    /**
     * 分享
     */
    public static void shareApp(int type, String title, String content, String url, String[] images, int extra) {
        LogUtils.LogD(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        // Sharing with images and an extra value through ShareHelper.
        ShareHelper.shareApp(type, title, content, url, images, extra);
    }

    public static void showBannerStatic(int pos, boolean filterHighMemorySDK) {
        LogUtils.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
        // The second flag passes to the helper.
        AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int bannerTopY) {
        LogUtils.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK
                + ", iBannerTopY = " + bannerTopY);
        AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public static boolean interstitialIsReadyStatic(String game) {
        LogUtils.LogD(TAG, "interstitialIsReadyStatic game = " + game);
        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean interstitialIsReadyStatic(String game, String type) {
        LogUtils.LogD(TAG, "interstitialIsReadyStatic game = " + game + ", type = " + type);
        // Type passes through.
        return isInterstitialReadyStatic(game, type);
    }

    public static boolean isInterstitialReadyStatic(String game, String type) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        // The answer comes from the ads helper.
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type);
    }

    public static boolean showInterstitialResult(String game, String interName) {
        LogUtils.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + interName);
        // Type "0".
        return showInterstitialResult(game, interName, "0");
    }

    public static boolean showInterstitialResult(String game, String interName, String type) {
        LogUtils.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + interName
                + ", type = " + type);
        // The result comes from the ads helper.
        return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, type);
    }

    public static void showInterstitialStatic(String game) {
        LogUtils.LogD(TAG, "showInterstitialStatic game = " + game);
        // Empty name, type "0".
        showInterstitialStatic(game, "", "0");
    }

    public static void showInterstitialStatic(String game, String interName) {
        LogUtils.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + interName);
        // Type "0".
        showInterstitialStatic(game, interName, "0");
    }

    public static void showInterstitialStatic(String game, String interName, String type) {
        LogUtils.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + interName
                + ", type = " + type);
        // The ads helper shows the interstitial.
        AdsManagerHelper.getInstance().showInterstitial(game, interName, type);
    }

    public static void trackVideoStatic(int type) {
        LogUtils.LogD(TAG, "trackVideoStatic type = " + type);
        // Passes an empty game name.
        AdsManagerHelper.getInstance().trackVideo(type, "");
    }

    public static void trackVideoStatic(int type, String game) {
        LogUtils.LogD(TAG, "trackVideoStatic type = " + type + ", game = " + game);
        // Type and game pass to the ads helper.
        AdsManagerHelper.getInstance().trackVideo(type, game);
    }

    public static void trackOfferWallAdsStatic(String adsCode, int type) {
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + type);
        // Code and type pass to the ads helper.
        AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, type);
    }

    /**
     * 音效调用接口
     *
     * @param filePath 声音路径
     * @param loop     是否循环播放
     * @param pitch    播放的音调
     * @param pan      播放时的平衡度
     * @param gain     播放的音量
     */
    public static int playEffect(String filePath, boolean loop, float pitch, float pan, float gain) {
        LogUtils.LogD(TAG, "playEffect");
        // Returns the engine's sound id; requires initGame.
        return sC2dSound.playEffect(filePath, loop, pitch, pan, gain);
    }

    /**
     * 卸载音效
     */
    public static void unloadEffect(String filePath) {
        LogUtils.LogD(TAG, "unloadEffect");
        // Requires initGame.
        sC2dSound.unloadEffect(filePath);
    }

    /**
     * 震动
     *
     * @param mill      震动时间
     * @param shakeType 震动类型
     */
    public static void vibrateStatic(long mill, int shakeType) {
        LogUtils.LogD(TAG, "vibrateStatic---milliseconds:" + mill + ",shakeLevel:" + shakeType);
        // Only the first call checks the permission.
        if (!vibrateCheck){
            vibrateCheck = true;
            if (!PermissionHelper.hasPermission(UserAppHelper.getInstance().getMainAct(), Manifest.permission.VIBRATE)) {
                ToastUtils.getInstances().showToastInThread(UserAppHelper.getInstance().getMainAct(), "没有震动权限", true);
                return;
            }
        }
        if (vibrator == null) {
            vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            // A running vibration is cancelled first.
            vibrator.cancel();
        }
        if (shakeType == 0) {
            // Durations under 20 ms are raised: type 0 gives 40 ms and type n gives 40 + 10n, so
            // type 2 gives 60 ms. 20 ms or more is kept.
            if (mill < 20) {
                mill = 40;
            }
        } else {
            if (mill < 20) {
                mill = 40 + shakeType * 10;
            }
        }
        // Devices without a vibrator do nothing.
        if (vibrator.hasVibrator()) {
            // USAGE_GAME audio attributes tag the vibration as game feedback.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();
            vibrator.vibrate(mill, audioAttributes);
        }
    }

    /**
     * 新账号体系 登录入口
     */
    public static void loginComStatic(int is3rd, LoginCallback loginCallback) {
        LogUtils.LogD(TAG, "loginComStatic");
        // Casts the main activity, which must exist.
        loginComStatic((Activity) UserAppHelper.getInstance().getMainAct(), is3rd, loginCallback);
    }

    /**
     * 在主线程按应用的登录方式登录，结果通过回调通知游戏
     */
    public static void loginComStatic(final Activity activity, final int is3rd, LoginCallback loginCallback) {
        LogUtils.LogD(TAG, "loginComStatic");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login type "2" selects the third-party path.
                String loginType = String.valueOf(LoginManager.getAppLoginType(activity));
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onLoginFailed(int code, String msg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
                        GameCallbackBridge.loginCallback(0, msg);
                    }

                    @Override
                    public void onLoginSuccess(UserInfo info) {
                        UserApp.LogD("COM-Login", "登入成功:" + info.userId);
                        GameCallbackBridge.loginCallback(1, info.toString(UserAppHelper.getInstance().getMainAct()));
                    }
                };
                // Any other type takes the common login with is3rd.
                if (TextUtils.equals("2", loginType)) {
                    LoginService.serverLoginThirdSDKStatic(callback);
                } else {
                    LoginService.loginComStatic(is3rd, loginType, callback);
                }
            }
        });
    }

    /**
     * 上传旧账号数据
     */
    public static void loginGetUserDataStatic(String userName, String userPassword) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userName);
        // userName is only logged; userPassword is passed on as the data key.
        serverLoginGetDataStatic(userPassword);
    }

    public static void startActivitySafely(Context paramContext, Intent paramIntent){
        // Logs a fixed marker line, then starts the intent; a null intent is ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (paramIntent == null){
            return;
        }
        paramContext.startActivity(paramIntent);
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type, so a checked Throwable can
        // leave without a throws clause, and callers can write throw rethrow(e).
        throw (T) thrown;
    }
}
