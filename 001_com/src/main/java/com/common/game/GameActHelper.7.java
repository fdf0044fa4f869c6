package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginManager;
import com.common.common.login.UserInfo;
import com.common.common.utils.AppInfoUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.EventTimer;
import com.common.common.utils.LogUtils;
import com.common.common.utils.StatisticsUtils;
import com.common.game.feed.C2dxAdsViewHelper;
import com.safedk.android.utils.Logger;
import app.platform.bridge.BrowserHelper;
import app.platform.bridge.FeedNativeFacade;
import app.platform.bridge.LoginService;
import app.feature.helpers.AppsFlyerHelper;
import app.feature.helpers.FirebaseHelper;
import app.trace.TraceConfig;
import account.login.LoginCallback;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * 游戏平台辅助类<br>
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {

    /**
     * The tag is "COM-" followed by the fully qualified class name.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    /**
     * 跳转到系统设置页面
     */
    public static void jumpToSettingStatic() {
        LogUtils.LogD(TAG, "jumpToSettingStatic");
        Activity ctx = (Activity) UserAppHelper.getInstance().getMainAct();
        // A null or finishing main activity means the settings page is not opened and the call
        // does nothing.
        if (ctx != null && !ctx.isFinishing()) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent toSet = new Intent();
                    toSet.setAction(Settings.ACTION_SETTINGS);
                    // The main activity is fetched again when the runnable runs instead of reusing
                    // ctx, and it is not re-checked for finishing.
                    startActivityLogged(UserAppHelper.getInstance().getMainAct(), toSet);
                }

                // 记录调用后启动 Activity，intent 为空时不启动
                public static void startActivityLogged(Context context, Intent intent) {
                    // The call is logged before the null check, so it is recorded even when no
                    // activity is started.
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
        UserApp.killProcess();
    }

    /**
     * 敏感词检测完成回调
     */
    private static void handleCheckThirdSensitiveInfoResult(final String sensitiveInfo) {
        LogUtils.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + sensitiveInfo);
        // Null or empty text is replaced with "{}", so the game always receives JSON object text.
        GameCallbackBridge.checkThirdSensitiveInfoCallback(TextUtils.isEmpty(sensitiveInfo) ? "{}" : sensitiveInfo);
    }


    /**
     * 删除云存档的结果回调
     */
    private static void handleDeleteCloudArchiveResult(String cloudPath, int returnCode, String callbackModule, String message) {
        // The message is not forwarded. The cloud path goes last, after the return code and
        // module.
        GameCallbackBridge.deleteCloudArchiveCallback(returnCode, callbackModule, cloudPath);
    }

    /**
     * 用浏览器打开网页
     */
    private static void showUrlInBrowser(Activity context, final String url) {
        BrowserHelper.showBrowser(context, url);
    }

    /**
     * 其它类型登入结果回调
     */
    private static void handleServerLoginOtherTypeResult(int code, String msgInfo) {
        // The game is sent 2 whatever the code and message are.
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * 登入结果回调
     */
    private static void handleServerLoginAppResult(int code, String msgInfo) {
        // The game is sent 2 whatever the code and message are.
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * 无界面登入回调
     */
    private static void handleServerNoUiLoginResult(int code, String msgInfo) {
        // Unlike the other login results, this callback takes the string "2" rather than an int.
        GameCallbackBridge.serverNoUiLoginCallBack("2");
    }

    /**
     * 游客绑定回调
     */
    private static void handleTouristBindResult(int code, String msg) {
        // A tourist bind result reaches the game through the same login result callback, again as
        // 2.
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * vivo游戏中心
     */
    public static boolean launcherByVivoGameCenterStatic() {
        LogUtils.LogD(TAG, "launcherByVivoGameCenterStatic");
        PayManagerTemplate payManage = PayManagerTemplate.getInstance();
        // The game center result is returned to the game unchanged.
        boolean ret = payManage.launcherByGameCenter();
        return ret;
    }

    public static void launcherMiniGame(String gameId) {
        LogUtils.LogD(TAG, "launcherMiniGame---gameID:" + gameId);
        GameBoxManagerTemplate.getInstance().launcherMiniGame(gameId, new MiniGameListener() {
            @Override
            public void onDownloaded(String path) {
                UserApp.LogD(TAG, "启动小游戏，下载资源成功：" + path);
            }

            @Override
            public void onLaunched() {
                // 0 with an empty message means the mini game launched. onDownloaded only logs and
                // does not notify the game.
                GameCallbackBridge.launcherMiniGameCallback(0, "");
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                UserApp.LogD(TAG, "启动小游戏失败{code:" + errorCode + ", msg:" + errorInfo + "}");
                // -1 carries the error text to the game; the error code is only logged.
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
        // Without a main activity the mail link is not attempted and false is returned.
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
        if(ctx != null) {
            //创建意图
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            //检测设备是否安装有微博客户端
            if (AppInfoUtils.getInstance().isWbPackageInstalled(ctx)) {
                //设置要启动微博Activity的Uri
                intent.setData(Uri.parse(webAdress));
                safeStartActivity(ctx, intent);
                result = true;
            }
        }
        // The analytics event is sent in every case, including a null context, with "fail"
        // whenever the link was not started.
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
        // The return code from C2dxAdsViewHelper is passed through unchanged.
        int ret = C2dxAdsViewHelper.loadAdsNew(index, scene, id);
        return ret;
    }


    static public int loadAndShowNewIconAndStreamerAdsStatic(String adKey, int type, int x, int y, int width, int height) {
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + adKey + " type:" + type + " x:" + x + " y:" + y + " width:" + width + " height:" + height);
        // The return value comes straight from FeedNativeFacade; the position and size are passed
        // through without checks.
        return FeedNativeFacade.getInstance().loadAndShowNewIconAndStreamerAdsStatic(adKey, type, x, y, width, height);
    }

    static public void loadProductInfoStatic(String skus) {
        LogUtils.LogD(TAG, "loadProductInfoStatic skus = " + skus);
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
        LoginService.serverChangeLoginAccountStatic();
    }

    /**
     * 游戏登入
     * 登入结果通过回调通知游戏端
     */
    static public void loginComStatic(final int inOrOut) {
        LogUtils.LogD(TAG, "loginComStatic---inOrOut:" + inOrOut);
        ((GameActTemplate) com.common.common.act.v2.AgentActRouter.getInstance().getGameTemplate()).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login type is read when the runnable runs, not when loginComStatic is
                // called. Only the value "2" takes the third-party SDK path, and that path does
                // not receive inOrOut.
                int model = LoginManager.getAppLoginType(UserAppHelper.getInstance().getMainAct());
                String loginType = String.valueOf(model);
                LoginCallback loginCallback = new LoginCallback() {

                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        // The game receives 1 with the user info text on success and 0 with the
                        // error message on failure, so it must treat the second argument
                        // differently depending on the first.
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
        UserAppHelper.getInstance().getMainAct();
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new FacebookLoginTask());
    }

    static public void loginGetCurrentUserInfo() {
        LogUtils.LogD(TAG, "loginGetCurrentUserInfo");

        final Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        // With no live main activity the game gets no user info callback at all.
        if (act == null || act.isFinishing()) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userInfoStr = LoginService.serverLoginGetUserInfoStatic(false);
                LogUtils.LogD(TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                // Both branches pass the text on unchanged except that null becomes "", so the
                // game never receives null.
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
        LoginService.serverLoginGetDataStatic1_5(keyInfo);
    }

    /**
     * 游戏获取登入状态
     */
    static public int loginServerStateStatic() {
        // The state is returned as given by LoginService, with no mapping.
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
        LoginService.serverLoginUploadDataStatic1_5(keyInfo, valueInfo);
    }

    /**
     * 整个订阅管理页面
     */
    public static void manageAllSubscriptionStatic() {
        LogUtils.LogD(TAG, "manageAllSubscriptionStatic");
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    /**
     * 管理订阅
     */
    public static void manageSubscriptionStatic(String sku) {
        LogUtils.LogD(TAG, "manageSubscriptionStatic---sku:" + sku);
        PayManagerTemplate.manageSubscriptionStatic(sku);
    }

    /**
     * 判断shareSDK是否需要初始化
     */
    public static boolean needInitShareSDK() {
        LogUtils.LogD(TAG, "needInitShareSDK");
        // Share defaults to on when the constant is absent. A channel containing "google" turns it
        // off, but only after ShowShare has been checked.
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
        PayManagerTemplate.newOrderInfoByGameStatic(itemID, itemInfo);
    }

    /**
     * 强联网游戏提交订单信息
     */
    public static void newOrderInfoByStrongNetGameStatic(String itemID, String itemInfo) {
        LogUtils.LogD(TAG, "newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(itemID, itemInfo);
    }

    /**
     * 判断是否有地推包广告
     *
     * adsCode String 下载地推包场景名称<br>
     */
    public static boolean offWallAdsIsReadyStatic(String adsCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + adsCode);
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode);
    }

    /**
     * 调用android统计,游戏ID,数量，费用
     */
    public static void onBuyItem(String item_id, final int number, final double price) {
        LogUtils.LogD(TAG, "onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
        BaseActHelper.onBuyItem(item_id, number, price);
    }

    /**
     * 统计平台记录事件时长 自定义埋点
     */
    @JavascriptInterface
    public static void onDuration(String event_id, final String label, final int du_ms) {
        BaseActHelper.onEventDuration(event_id, label, du_ms);
    }

    /**
     * 统计平台记录事件 自定义埋点
     */
    @JavascriptInterface
    public static void onEvent(String event_id, final String label, final int acc) {
        // The current app is used as the context, and this entry point logs nothing itself.
        BaseActHelper.onEvent(UserApp.curApp(), event_id, label, acc);
    }

    /**
     * 上传事件时长
     */
    public static void onEventDuration(String event_id, final int ms) {
        LogUtils.LogD(TAG, "onEventDuration event_id = " + event_id + ",ms = " + ms);
        BaseActHelper.onEventDuration(event_id, ms);
    }

    public static void onEventFirebaseEarnVirtualCurrency(final String virtualCurrencyName, int value) {
        LogUtils.LogD(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtualCurrencyName
                + ", value = " + value);
        BaseActHelper.onEventFirebaseEarnVirtualCurrency(virtualCurrencyName, value);
    }

    /**
     * firebase提交自定义游戏得分信息
     */
    public static void onEventFirebasePostScore(String playName, String localName, String scoreValue) {
        LogUtils.LogD(TAG, "onEventFirebasePostScore character = " + playName
                + ", level = " + localName + ", score = " + scoreValue);
        BaseActHelper.onEventFirebasePostScore(playName, localName, scoreValue);
    }

    public static void onEventFirebaseSelectContent(final String contentType, String itemId) {
        LogUtils.LogD(TAG, "onEventFirebaseSelectContent content_type = " + contentType
                + ", item_id = " + itemId);
        BaseActHelper.onEventFirebaseSelectContent(contentType, itemId);
    }

    public static void onEventFirebaseShare(final String method, String contentType) {
        LogUtils.LogD(TAG, "onEventFirebaseShare content_type = " + method + ", item_id = " + contentType);
        BaseActHelper.onEventFirebaseShare(method, contentType);
    }

    public static void onEventFirebaseSpendVirtualCurrency(final String virtualCurrencyName, int value) {
        LogUtils.LogD(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtualCurrencyName
                + ", value = " + value);
        BaseActHelper.onEventFirebaseSpendVirtualCurrency(virtualCurrencyName,value);
    }

    public static void onEventFirebaseTutorialBegin(final String tutorialId) {
        LogUtils.LogD(TAG, "onEventFirebaseTutorialBegin game = " + tutorialId);
        BaseActHelper.onEventFirebaseTutorialBegin(tutorialId);
    }

    public static void onEventFirebaseTutorialComplete(final String tutorialId) {
        LogUtils.LogD(TAG, "onEventFirebaseTutorialComplete game = " + tutorialId);
        BaseActHelper.onEventFirebaseTutorialComplete(tutorialId);
    }

    public static void onEventFirebaseUnlockAchievement(final String achievement) {
        LogUtils.LogD(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievement);
        BaseActHelper.onEventFirebaseUnlockAchievement(achievement);
    }

    /**
     * 从后台回到前台的统计
     */
    public static void onEventHomeApp() {
        // The two traces are stopped before anything is counted, so the events below are not timed
        // by them.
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
        param.put("count", BaseActHelper.getUserLauncherCount());
        // The flags are read again here rather than reused from isLifeFirst and isDayFirst.
        param.put("life_first", BaseActHelper.isFirstLuncherInLife());
        param.put("day_first", BaseActHelper.isFirstLuncherEveryDay());

        // The time since the "game_act" event is added only when the timer returns a value; a null
        // result leaves "_duration_ms" out of the map.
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
        BaseActHelper.onEventOnlyOnce(event_id, label);
    }

    /**
     * 统计平台记录事件作为计费点 按event_id，label上传统计
     */
    public static void onEventOrder(String event_id, String label) {
        LogUtils.LogD(TAG, "onEventOrder event_id = " + event_id + ", label = "
                + label);
        BaseActHelper.onEventOrder(event_id, label);
    }

    /**
     * 关卡失败
     */
    public static void onLevelFail(final String level_id) {
        LogUtils.LogD(TAG, "onLevelFail level_id = " + level_id);
        BaseActHelper.onLevelFail(level_id);
    }

    /**
     * 完成游戏关卡的记录
     */
    public static void onLevelFinish(String level_id) {
        LogUtils.LogD(TAG, "onLevelFinish level_id = " + level_id);
        BaseActHelper.onLevelFinish(level_id);
    }

    /**
     * 关卡开始
     */
    public static void onLevelStart(String level_id) {
        LogUtils.LogD(TAG, "onLevelStart level_id = " + level_id);
        BaseActHelper.onLevelStart(level_id);
    }

    /**
     * 按 meta-data 中的 android.app.lib_name 加载游戏so
     */
    public static void onLoadNativeLibraries(Context ctx) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        if(ctx == null) {
            return;
        }
        try {
            // The library name comes from the manifest meta-data key android.app.lib_name.
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String libName = bundle.getString("android.app.lib_name");
            AppUtils.loadArmV7Library(ctx, libName);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught, and it is shown as a toast; the game library is
            // then not loaded.
            UserApp.showToast(ctx, "加载游戏so失败");
        }
    }

    /**
     * 上传新事件
     */
    public static void onNewEvent(final String eventId) {
        LogUtils.LogD(TAG, "onNewEvent event_id = " + eventId);
        BaseActHelper.onNewEvent(eventId);
    }

    /**
     * 新事件开始计时
     */
    public static void onNewEventDurationStart(final String event_id) {
        LogUtils.LogD(TAG, "onNewEventDurationStart eventId = " + event_id);
        BaseActHelper.onNewEventDurationStart(event_id);
    }

    /**
     * 新事件只上传一次
     */
    public static void onNewEventOnlyOnce(final String event_id) {
        LogUtils.LogD(TAG, "onNewEventOnlyOnce event_id = " + event_id);
        BaseActHelper.onNewEventOnlyOnce(event_id);
    }

    /**
     * 上报 AppsFlyer 事件，参数为json
     */
    public static void onNewEventToAppsFlyer(String eventName, String jsonProperties) {
        LogUtils.LogD(TAG, "onNewEventToAppsFlyer event_id = " + eventName + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Only a JSON object is accepted here. Text that does not parse, including null,
            // throws, the catch below swallows it, and no event is sent.
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values are copied as JSONObject returns them, so nested objects and arrays reach
                // AppsFlyer as JSON types and not as maps or lists.
                map.put(key, jsonObject.get(key));
            }
            AppsFlyerHelper.onEvent(eventName, map);
        } catch (Exception e) {
            // AppsFlyer failures only print a stack trace, while the Firebase variant below logs
            // through LogUtils.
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
            // The same parsing rule applies here: input that is not a JSON object makes this
            // method log an error and send nothing to Firebase.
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
        BaseActHelper.onPageEnd(page_id);
    }

    /**
     * 页面开始计时
     */
    public static void onPageStart(final String page_id) {
        LogUtils.LogD(TAG, "onPageStart page_id = " + page_id);
        BaseActHelper.onPageStart(page_id);
    }

    /**
     * 判断是否需要在线下载资源
     */
    public static boolean onlineResStatic() {
        LogUtils.LogD(TAG, "onlineResStatic");
        // Online resources default to off when the constant is absent.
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
        // The index is turned into a package name by getAppPackage before the app is opened.
        curApp.openApp(getAppPackage(index));
    }

}
