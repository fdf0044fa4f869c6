package com.common.game;

import app.platform.bridge.ShareHelper;
import app.platform.bridge.GiftQueryApi;
import platform.QrCodeHelper;
import app.platform.bridge.LoginService;
import platform.GameLoadBridge;
import app.trace.TraceConfig;
import config.OnlineConfig;
import zip.ZipManager;
import zip.ZipCallback;
import account.login.LoginCallback;
import cloud.zenvador.CloudArchiveHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.ConfigHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginTypeHelper;
import com.common.common.login.UserInfo;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.MarketCommentHelper;
import com.common.common.utils.ToastUtils;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.safedk.android.utils.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    /**
     * Log tag for every message from this helper.
     */
    public final static String TAG = "COM-" + GameActHelper.class.getName();

    /**
     * Set once the first scene has loaded. It decides whether u3DGameStart runs the one-time
     * setup.
     */
    private static boolean isFirstSenceLoadEnd = false;

    private static GameSoundEngine sC2dSound;

    /**
     * 账号
     */
    private enum AppID {
        /**
         * 新浪
         */
        Sina,
        /**
         * 微信
         */
        Wechat,
        /**
         * QQ
         */
        QQ,
        /**
         * QQ空间
         */
        QQZone,
        /**
         * Facebook
         */
        Facebook,
        /**
         * Twitter
         */
        Twitter
    }

    /**
     * 终端
     */
    private enum DeviceType {
        /**
         * UUID
         */
        UUID,
        /**
         * MAC
         */
        MAC,
        /**
         * IDFA
         */
        IDFA,
        /**
         * ANDROID ID
         */
        ANDROIDID,
        /**
         * IMEI
         */
        IMEI,
        /**
         * IMSI
         */
        IMSI
    }

    /**
     * 结束性能采样
     */
    public static void stopFirebasePrefTrace(String opName){
        LogUtils.LogD(TAG, "stopFirebasePrefTrace");
        TraceConfig.stopTrace(opName);
    }

    /**
     * 是否支持短代计费
     *
     * @return true/false
     */
    public static boolean supportMsgPayStatic() {
        LogUtils.LogD(TAG, "supportMsgPayStatic");
        return PayManagerTemplate.supportMsgPayStatic();
    }

    /**
     * 转发无界面登录的结果
     */
    public static void notifyServerNoUiLoginAppResult(final int gameCode, final String gameUrl) {
        onServerNoUiLoginAppResult(gameCode, gameUrl);
    }

    /**
     * 转发其他方式登录的结果
     */
    public static void notifyServerLoginAppOtherTypeResult(int code, String msg) {
        onServerLoginAppOtherTypeResult(code, msg);
    }

    @JavascriptInterface
    public static void LogD(String message) {
        UserApp.LogD(TAG, message);
    }

    /**
     * 事件统计
     *
     * @param eventId 事件ID
     */
    public static void onEvent(String eventId) {
        LogUtils.LogD(TAG, "onEvent event_id = " + eventId);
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
        BaseActHelper.onEventDuration(eventId, label, init);
    }

    /**
     * 带JSON属性的事件统计
     * @param setKVs 键值对
     */
    public static void onNewEvent(String eventId, String setKVs) {
        LogUtils.LogD(TAG, "onNewEvent event_id = " + eventId +
                ",jsonProperties = " + setKVs);
        BaseActHelper.onNewEvent(eventId, setKVs);
    }

    /**
     * 带JSON属性的单次事件统计
     */
    public static void onNewEventOnlyOnce(String eventId, String setKVs){
        LogUtils.LogD(TAG, "onNewEventOnlyOnce event_id = " + eventId +
                ",jsonProperties = " + setKVs);
        BaseActHelper.onNewEventOnlyOnce(eventId, setKVs);
    }

    /**
     * 获取配置参数
     *
     * @param key 参数key
     * @return 参数值
     */
    public static String getOnlineConfigParams(String key, int type) {
        // type is logged as the platform and passed through unchanged.
        LogUtils.LogD(TAG, "getOnlineConfigParams param = " + key
                + ", platform = " + type);
        return BaseActHelper.getOnlineConfigParams(key, type);
    }

    public static void setGlobeIntent(String value) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + value);
        BaseActHelper.setGlobeIntent(value);
    }

    /**
     * 获取系统剪贴板内容
     *
     * @return 剪贴板内容
     */
    public static String getClipboardMsg() {
        LogUtils.LogD(TAG, "getClipboardMsg");
        final StringBuffer clipboard = new StringBuffer("");
        // The clipboard is read on a pool thread while this thread polls the buffer. StringBuffer
        // is used because one thread appends and another reads.
        ThreadPoolManager.runCache(new NamedRunnable("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                Looper.prepare();
                String clipboardMsg = getClipboardMsg(UserAppHelper.getInstance().getMainAct());
                clipboard.append(clipboardMsg);
                Looper.loop();
            }
        });

        // Polls every 100 ms and gives up after 5 rounds, so the caller waits about 500 ms at
        // most. An empty clipboard and a read that has not finished in time both return "".
        int count = 0;
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and keeps looping. Later sleeps then throw at once,
                // so the loop still ends after the 5 rounds without further waiting.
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
        // Only 0, 1 and 6 are accepted. Any other value returns quietly after the first log line.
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
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                "dimen", "android"));
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);
        Point size = new Point();
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        int realWidth = realSize.x;
        int realHeight = realSize.y;
        // 可用高度加上导航栏高度不小于真实高度时，使用真实高度
        if (realWidth == width && navigationBarHeight + height >= realHeight) {
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        GameCallbackBridge.notifyScreenSizeChanged(width, height);
    }

    /**
     * 打开网址
     */
    public static void openUrl(String url) {
        LogUtils.LogD(TAG, "openUrl:" + url);
        // Only the cast and the post are inside the try. Errors thrown later inside
        // openUrlOnUiThread, on the UI thread, are not caught here.
        try {
            Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
            mainAct.runOnUiThread(() -> openUrlOnUiThread(mainAct, url));
        } catch (Exception e) {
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
        // Builds the file on the calling thread and blocks until its path is ready.
        String createQRcodeSyncStatic = QrCodeHelper.getPathQRCode(strUrl, width, height);
        LogUtils.LogD(TAG, "createQRcodeSyncStatic...>" + createQRcodeSyncStatic);
        return createQRcodeSyncStatic;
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
        // Builds the QR code on the app thread pool and returns the path through
        // createQRcodeCallback, never from this method.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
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
        return UserApp.getVersionName(ctx);
    }

    /**
     * 获取device ID
     *
     * @return device ID
     */
    public static String getDeviceId(boolean isMD5) {
        LogUtils.LogD(TAG, "getDeviceId checkDev = " + isMD5);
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
        // If the market call throws, a no-market toast is shown and false is returned.
        try {
            result = MarketCommentHelper.gotoMaket(UserAppHelper.getInstance().getMainAct(), packageName, appName);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getMainAct(),
                    UserAppHelper.getInstance().getMainAct().getString(R.string.no_market_hint), false);
        }
        return result;
    }

    public boolean checkShowComment(int type, int count) {
        LogUtils.LogD(TAG, "checkShowComment");
        // Always true, and both arguments are ignored.
        return true;
    }

    /**
     * 上报send gift结果
     *
     * @param orderId 订单号
     */
    public static void upSendGivenGiftResultStatic(String orderId) {
        LogUtils.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + orderId);
        GiftQueryApi.upSendGivenGiftResult(orderId);
    }

    /**
     * 开始游戏(3D游戏初始化结束，首个场景加载完毕)统计
     */
    public static void u3DGameStart() {
        LogUtils.LogD(TAG, "u3DGameStart");
        // Captured before the UI post. The flag only becomes true when the posted runnable runs,
        // so the one-time setup below runs for the first load only.
        final boolean isUserAppOnAppInGame = !isFirstSenceLoadEnd;
        // The game template must be a MainGameAct, or this cast throws ClassCastException.
        final MainGameAct game = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // With no activity nothing is posted and the flag stays false. onEventHomeApp still fires,
        // and a later call will take the first-load path again.
        if (game.getAct() != null){
            game.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isFirstSenceLoadEnd = true;
                    setAppLoadingComplate();
                    game.removeWeclomeBg();
                    if (isUserAppOnAppInGame){
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance()
                                .initInGameFirstSceneLoadEnd(game.getAct());
                        requestNoticificationPermission((Activity) UserAppHelper.getInstance().getMainAct());
                        GameLoadBridge.initInGameFirstSceneLoadEnd(game.getAct());
                        LoginService.initInGameFirstSceneLoadEnd(
                                UserAppHelper.getInstance().getMainAct());
                        OnlineConfig.onGameFirstSceneLoad();
                        // Runs before stopSampling, so the summary covers the whole load.
                        ThreadPoolManager.uploadThreadInfo();//游戏加载完成后，上报线程池摘要信息
                        ThreadPoolManager.stopSampling();
                    }
                }
            });
        }
        if (isUserAppOnAppInGame){
            onEventHomeApp();
        }
    }

    /**
     * 按本地和在线配置请求通知权限
     */
    public static void requestNoticificationPermission(Activity activity) {
        boolean enableOnline = false;
        // The local switch, as 1 or 0, is passed as the fallback for the online value. With local
        // on and online "0", no request is made. Only an online or fallback value of exactly 1
        // enables it.
        int enabledLocal = ConfigHelper.getAdsContantValueBool("enableNotiPermissionReq", false) ? 1 : 0;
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
        // Unzips with "" as the mark.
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
        // The game gets 1 on success and 0 on failure, together with the message and the code
        // string from ZipCallback. That code string is logged as the mark.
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
        PayManagerTemplate.buyProductStatic(productJsonStr, product_id);
    }

    /**
     * 上传游戏数据
     *
     * @param gameData 数据字符串
     */
    public static void uploadGameData(String gameData){
        LogUtils.LogD(TAG, "uploadGameData---gameData :" + gameData);
        PayManagerTemplate.uploadGameData(gameData);
    }

    /**
     * 分享
     */
    public static void shareApp(int type, String title, String content, String url, String[] images, int extra) {
        LogUtils.LogD(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        ShareHelper.shareApp(type, title, content, url, images, extra);
    }

    public static void showBannerStatic(int pos, boolean filterHighMemorySDK) {
        LogUtils.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
        AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int bannerTopY) {
        LogUtils.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK
                + ", iBannerTopY = " + bannerTopY);
        AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public static boolean interstitialIsReadyStatic(String game) {
        LogUtils.LogD(TAG, "interstitialIsReadyStatic game = " + game);
        // Uses the default type "0".
        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean interstitialIsReadyStatic(String game, String type) {
        LogUtils.LogD(TAG, "interstitialIsReadyStatic game = " + game + ", type = " + type);
        return isInterstitialReadyStatic(game, type);
    }

    public static boolean isInterstitialReadyStatic(String game, String type) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type);
    }

    public static boolean showInterstitialResult(String game, String interName) {
        LogUtils.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + interName);
        // Uses the default type "0".
        return showInterstitialResult(game, interName, "0");
    }

    public static boolean showInterstitialResult(String game, String interName, String type) {
        LogUtils.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + interName
                + ", type = " + type);
        return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, type);
    }

    public static void showInterstitialStatic(String game) {
        LogUtils.LogD(TAG, "showInterstitialStatic game = " + game);
        // Uses an empty interName and type "0".
        showInterstitialStatic(game, "", "0");
    }

    public static void showInterstitialStatic(String game, String interName) {
        LogUtils.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + interName);
        // Uses type "0".
        showInterstitialStatic(game, interName, "0");
    }

    public static void showInterstitialStatic(String game, String interName, String type) {
        LogUtils.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + interName
                + ", type = " + type);
        AdsManagerHelper.getInstance().showInterstitial(game, interName, type);
    }

    public static void trackVideoStatic(int type) {
        LogUtils.LogD(TAG, "trackVideoStatic type = " + type);
        // Reports with an empty game string.
        AdsManagerHelper.getInstance().trackVideo(type, "");
    }

    public static void trackVideoStatic(int type, String game) {
        LogUtils.LogD(TAG, "trackVideoStatic type = " + type + ", game = " + game);
        AdsManagerHelper.getInstance().trackVideo(type, game);
    }

    public static void trackOfferWallAdsStatic(String adsCode, int type) {
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + type);
        AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, type);
    }

    /**
     * 音效调用接口
     *
     * @param filePath 声音路径
     * @param loop     是否循环播放
     * @param volume   播放的音量
     * @param pitch    播放的波调
     * @param pan      播放时的平衡度
     */
    public static int playEffect(String filePath, boolean loop, float volume, float pitch, float pan) {
        LogUtils.LogD(TAG, "playEffect");
        // sC2dSound must be assigned before any effect call, or this throws NullPointerException.
        return sC2dSound.playEffect(filePath, loop, volume, pitch, pan);
    }

    /**
     * 卸载音效
     */
    public static void unloadEffect(String filePath) {
        LogUtils.LogD(TAG, "unloadEffect");
        // Same as playEffect: sC2dSound must already be set.
        sC2dSound.unloadEffect(filePath);
    }

    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;

    /**
     * 震动
     *
     * @param mill      震动时间
     * @param shakeType 震动类型
     */
    public static void vibrateStatic(long mill, int shakeType) {
        LogUtils.LogD(TAG, "vibrateStatic---milliseconds:" + mill + ",shakeLevel:" + shakeType);
        // The permission is checked on the first call only. vibrateCheck is set before the check,
        // so a missing permission shows the toast once and skips that one call. Later calls go on
        // without checking.
        if (!vibrateCheck){
            vibrateCheck = true;
            if (!PermissionHelper.hasPermission(UserAppHelper.getInstance().getMainAct(), Manifest.permission.VIBRATE)) {
                ToastUtils.getInstances().showToastInThread(UserAppHelper.getInstance().getMainAct(), "没有震动权限", true);
                return;
            }
        }
        // The Vibrator is fetched once and then reused. Any vibration still running is cancelled
        // before a new one starts.
        if (vibrator == null) {
            vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }
        // Durations under 20 ms are raised. Type 0 becomes 40 ms, and type n becomes 40 + 10n, so
        // type 2 gives 60 ms. Durations of 20 ms or more are used as given.
        if (shakeType == 0) {
            if (mill < 20) {
                mill = 40;
            }
        } else {
            if (mill < 20) {
                mill = 40 + shakeType * 10;
            }
        }
        // On devices without a vibrator nothing happens, and no error is reported.
        if (vibrator.hasVibrator()) {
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
                String loginType = String.valueOf(LoginTypeHelper.getAppLoginType(activity));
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
                // Login type "2" goes through the third-party SDK path, and is3rd is not passed
                // there. Every other type goes to loginComStatic with is3rd.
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
        // Only the password is forwarded. userName is just logged.
        serverLoginGetDataStatic(userPassword);
    }

    public static void startActivitySafely(Context paramContext, Intent paramIntent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored. The log line above is written either way.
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
        // Generic erasure makes this cast unchecked, so the original Throwable is thrown
        // unwrapped. The method never returns. The RuntimeException return type lets callers write
        // "throw rethrow(e)" so the compiler sees an exit.
        throw (T) thrown;
    }
}
