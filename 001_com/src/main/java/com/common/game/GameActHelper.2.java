package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.act.v2.template.ProxyActivity;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.EventTracker;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.gson.Gson;

import fileselector.FileSelectorHelper;
import inappmessage.InAppMessageBridge;
import onlineconfig.OnlineConfig;
import platform.AccountLogOffBridge;
import platform.AppEventHelper;
import platform.AssetDownloader;
import platform.ConfigDecryptUtils;
import platform.DeviceIdHelper;
import app.platform.bridge.DeviceLinkBridge;
import app.platform.bridge.GoogleGameFacade;
import app.platform.bridge.LoginService;
import platform.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers bridging the game with the platform: downloads, account and leaderboard services,
 * notifications, storage, and device or channel queries.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static GameSoundEngine sC2dSound;
    /**
     * Guards gameFirstSenceLoadEnd so its initialisation happens once per process. It is never
     * reset.
     */
    private static boolean isFirstSenceLoadEnd = false;

    public static void disconnectStatic() {
        LogUtils.LogD(TAG, "disconnect ");
        DeviceLinkBridge.disconnect();
    }

    /**
     * 游戏调用：注销账号
     */
    public static void doAccountLoginOffStatic() {
        LogUtils.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        LoginService.doAccountLoginOffStatic();
    }

    public static void doAccountLoginOffSuccessStatic() {
        LogUtils.LogD(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        AccountLogOffBridge.doLogOffSuccess();
    }

    public static void downloadGoogleAsset(String moduleName){
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        AssetDownloader.downloadGoogleAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadFailCallBack(String module, int errorCode) {
                GameCallbackBridge.downloadGoogleAssetFailCallBack(module, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String module, long downloaded, long total) {
                GameCallbackBridge.downloadGoogleAssetScheduleCallBack(module, downloaded, total);
            }

            @Override
            public void downloadSuccessCallBack(String module, String path) {
                // A success with an empty path is not forwarded, so the game receives neither a
                // success nor a failure callback for that module.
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
        sC2dSound.end();
    }

    /**
     * java层：退出app ***************************************
     * 游戏调用
     */
    public static void exitAppStatic() {
        LogUtils.LogD(TAG, "exitAppStatic");
        ((Activity) UserAppHelper.getInstance().getMainAct()).finish();
        UserApp.curApp().exitApp();
    }

    /**
     * 游戏调用接口 文件是否在本地：
     */
    public static boolean fileAssetsExists(String fileName) {
        LogUtils.LogD(TAG, "fileAssetsExists");
        AssetManager assetManager = UserApp.curApp().getAssets();
        try {
            // Existence is judged only by whether open throws IOException. Any successful open
            // counts as present.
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
        File file = new File(fileNamePath);
        return file.exists();
    }

    public static void fileSelectorStatic(String fileType) {
        LogUtils.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + fileType);
        ProxyActivity act = (Act) AgentActRouter.getInstance().getGameTemplate();
        // The call is dropped silently when the game template activity is absent, finishing or
        // destroyed.
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        // The selector is started on the template activity's UI thread, not on the calling thread.
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileSelectorHelper.fileSelector(fileType);
            }
        });
    }

    public static void fixOrderResultByPlatStatic(String orderId, String paymentMode, String paymentId) {
        LogUtils.LogD(TAG, "fixOrderResultByPlatStatic");
        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, paymentMode, paymentId);
    }

    public static void gameCenterStatic() {
        LogUtils.LogD(TAG, "gameCenterStatic");
        PayManagerTemplate.gameCenterStatic();
    }

    public static void gameClearLocalNotify(@Nullable String orderId) {
        LogUtils.LogD(TAG, "gameClearLocalNotify..>" + orderId);
        // orderId may be null and is passed through unchanged.
        NotificationHelper.cancelCurNotify(orderId);
    }

    @JavascriptInterface
    public static void gameExitGame() {
        LogUtils.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        // Finishes only the game template activity. exitAppStatic finishes the main activity and
        // then exits the app.
        Act act = (Act) AgentActRouter.getInstance().getGameTemplate();
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        act.finishAct();
    }

    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");

        // Runs at most once per process. The flag is set before the main-activity check, so if
        // there is no main activity the in-game initialisation below is skipped and is not retried
        // on a later call.
        if (isFirstSenceLoadEnd) return;
        isFirstSenceLoadEnd = true;
        // Loading is marked complete even when the main activity is missing and the UI-thread work
        // never runs.
        setAppLoadingComplate();
        if (UserAppHelper.getInstance().getMainAct() == null) return;
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These steps run in this order on the main activity's UI thread. The app is
                // switched to in-game before ads, notification permission, events, login and
                // online config are initialised, and thread sampling is stopped last.
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                requestNoticificationPermission((Activity) UserAppHelper.getInstance().getMainAct());
                AppEventHelper.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                LoginService.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                OnlineConfig.onGameFirstSceneLoad();
                ThreadPoolManager.uploadThreadInfo();
                ThreadPoolManager.stopSampling();
            }
        });
    }

    @Deprecated
    public static String gameGetCurDynamicLinks() {
        LogUtils.LogE(TAG, "gameGetCurDynamicLinks 已过时");
        // Always returns an empty string.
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
        boolean isOpen = NotificationHelper.getNotifyOpenState();
        LogUtils.LogD(TAG, "gameGetNotificationOpenState..>"+ isOpen);
        return  isOpen;
    }

    public static void gameInAppMsgTriggerEvent(String script) {
        LogUtils.LogD(TAG, "gameInAppMsgTriggerEvent..>" + script);
        InAppMessageBridge.triggerEvent(script);
    }

    @JavascriptInterface
    public static boolean gameIsUsingExitDialog() {
        // Inverted: true means the platform does not provide its own exit handling, so this app
        // shows its own exit dialog.
        boolean userUseExitDialog = !PayManagerTemplate.getInstance().supportExit();
        LogUtils.LogD(TAG, "当前App是否为公司退出弹框: " + userUseExitDialog);
        return userUseExitDialog;
    }

    @JavascriptInterface
    public static boolean gameLoadLibrary(String libName) {
        // Returns whatever AppUtils reports for loading the library. The result is only logged
        // here, not acted upon.
        boolean result = AppUtils.loadArmV7Library(UserApp.curApp(),libName);
        LogUtils.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + result);
        return result;
    }

    public static void gameLogPathStatic(String title, String msg) {
        LogUtils.LogD(TAG, "gameLogPathStatic---call");
        ConfigDecryptUtils.gameLogPathStatic(title, msg);
    }

    public static void gameOpenFacebookUrl(String facebookUrl) {
        LogUtils.LogD(TAG, "gameOpenFaceBookUrl..>" + facebookUrl);

        if (facebookUrl.isEmpty())
            return;

        String[] urls = facebookUrl.split("m.facebook.com/");
        if ((urls.length == 2) && (!urls[1].isEmpty())) {
            String deepLink = urls[1];
            try {
                // getApplicationInfo throws when the Facebook app is not installed. The catch
                // below swallows that, and a disabled app also skips this block, so both cases
                // open the original URL in a browser instead.
                ApplicationInfo info = UserAppHelper.curApp().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled) {
                    Uri uri = Uri.parse("fb://page/" + deepLink);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);

                    startActivitySafely(UserAppHelper.curApp(), intent);
                    LogUtils.LogD(TAG, "open Facebook..app.>" + uri);
                    return;
                }
            } catch (Exception igNore) {
            }
        }

        Uri uri = Uri.parse(facebookUrl);
        LogUtils.LogD(TAG, "open Facebook web...>" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(UserAppHelper.curApp(), intent);
    }

    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        int result = GoogleGameFacade.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // With no live main activity the request is dropped and the game never gets the user-info
        // callback.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = GoogleGameFacade.getUserInfo();
                UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + 0 + "---result:" + result);
                // The status passed back is always 0, whatever getUserInfo returned.
                GameCallbackBridge.gameServiceGetUserInfoCallback(0, result);
            }
        });
    }

    public static boolean gameServiceIsShowAchievements() {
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
        // With no live main activity the leaderboard is not shown and the caller gets no
        // indication of it.
        if (currentActivity == null || currentActivity.isFinishing()) return;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameFacade.showLeaderboards(leaderboardId, span);
            }
        });
    }

    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn");
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Sign-in is dropped silently when there is no live main activity.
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
        // Sign-out is dropped silently when there is no live main activity.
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
        GoogleGameFacade.unlockAchievements(type,achieveId,increment);
    }

    public static void gameServiceUpdateScore(String leaderboardId, int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + leaderboardId + ",score:" + score);
        Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        // The score is not submitted when there is no live main activity, and it is not queued for
        // later.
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
        InAppMessageBridge.setInAppMsgOpenState(open);
    }

    @Deprecated
    public static void gameShareDynamicLinks(String dynamicLinks) {
        // Only logs. The link is not shared.
        LogUtils.LogE(TAG, "gameShareDynamicLinks 已过时");
    }

    public static void gameShowDelayNotify(String content) {
        LogUtils.LogD(TAG, "gameShowDelayNotify..>" + content);
        NotificationHelper.showDelayNotify(content);
    }

    public static int getAdsStatusStatic(int adsType, final int placementId) {
        LogUtils.LogD(TAG, "getAdsStatusStatic scene = " + adsType + ", id = " + placementId);
        return C2dxAdsViewHelper.getAdsStatusStatic(adsType, placementId);
    }

    public static String getAllDataFromStore(String storeName) {
        // 获取 SharedPreferences
        SharedPreferences sharedPref = UserAppHelper.curApp().getSharedPreferences(storeName, Context.MODE_PRIVATE);
        // 获取所有的键值对
        Map<String, ?> allEntries = sharedPref.getAll();
        // 创建一个新的 JSONObject 来保存所有的键值对
        JSONObject jsonObject = new JSONObject();
        // A JSONException stops the loop, and the entries added so far are still returned. An
        // empty or missing store returns "{}".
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
                    // JSONObject has no float overload, so the value is widened to double. 0.1f
                    // comes out as 0.10000000149011612.
                    jsonObject.put(key, ((Float) value).doubleValue());
                } else if (value instanceof Long) {
                    jsonObject.put(key, (Long) value);
                } else {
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
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    public static String getAllOnlineConfigJsonParamsStatic() {
        LogUtils.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
        // Unlike getAllOnlineConfigParamsStatic, this variant fires notifyEventAll before reading
        // the parameters.
        OnlineConfig.notifyEventAll();
        Map<String, String> result = OnlineConfig.getAllOnlineParams();
        // Gson renders an empty map as "{}", not as an empty string.
        String json = new Gson().toJson(result);
        LogUtils.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + json);
        return json;
    }

    public static String getAllOnlineConfigParamsStatic() {
        LogUtils.LogD(TAG, "getAllOnlineConfigParamsStatic");
        Map<String, String> result = OnlineConfig.getAllOnlineParams();
        // An empty map yields "" rather than "{}".
        String resultStr = "";
        if (!result.isEmpty()) {
            // Map.toString renders as "{a=1, b=2}". Stripping the first and last characters leaves
            // "a=1, b=2". Keys or values that contain ", " or "=" cannot be split back apart by
            // the caller.
            String str = result.toString();
            resultStr = str.substring(1, str.length() - 1);
        }
        LogUtils.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + resultStr);
        return resultStr;
    }

    public static String getAllUnFinishOrderIDStatic() {
        LogUtils.LogD("getAllUnFinishOrderIDStatic");
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    public static String getAndroidID(Context act) {
        LogUtils.LogD(TAG, "getAndroidID");
        // The Context argument is not used.
        return DeviceIdHelper.getAndroidId();
    }

    /**
     * 游戏调用：返回设备ID
     */
    @JavascriptInterface
    public static String getAndroidId() {
        LogUtils.LogD(TAG, "getAndroidId");
        // This reads the id through UserApp, while getAndroidID reads it through DeviceIdHelper.
        return UserApp.getAndroidId();
    }

    public static String getAndroidValue(String name) {
        LogUtils.LogD(TAG, "getAndroidValue name = " + name);
        return AppUtils.getAndroidValue(name);
    }

    /**
     * Reads through UserApp, while getAndroidValue reads through AppUtils.
     */
    public static String getAndroidValueStatic(String name) {
        LogUtils.LogD(TAG, "getAndroidValueStatic name = " + name);
        return UserApp.getAndroidValueStatic(name);
    }

    @JavascriptInterface
    public static long getAppBuildTime() {
        LogUtils.LogD(TAG, "getAppBuildTime");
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
        return ChannelUtil.instance().getChannelGroup();
    }

    @JavascriptInterface
    public static int getAppChannelId() {
        LogUtils.LogD(TAG, "getAppChannelId");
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
        // Delegates to the base class. This override only adds the log line.
        int debug = BaseActHelper.getAppDebugStatic();
        return debug;
    }

}
