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

/**
 * 游戏调用的静态方法
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static final String GAME_KV_FILE_TAG = "GameActHelper";
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";

    // 游戏调用记录的音效管理
    private static GameSoundEngine sC2dSound = null;

    // 是否第一个场景加载完毕
    private static boolean isFirstSenceLoadEnd = false;

    // 正在使用的方向
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;
    private static boolean delayelayInitThirtySDK = false;

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    public static String SP_KEY_START_COUNT = "StartCount";

    private static boolean getOnlineOsCountryCodeIng = false;

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1;
    private Dialog qDialog = null;

    public static String[] SYS_LANGUAGE = new String[]{
            "EN", "ZH_CN", "ZH",
            "FR", "IT", "DE",
            "ES", "ES_MX", "AF",
            "RU", "KO", "JA",
            "HU", "PT", "AR",
            "NO", "PL", "TR",
            "UK", "RO", "BG",
            "HI", "ID", "VI",
            "BD", "MS_MY",
    };

    /**
     * 厂家游戏兑换码校验
     *
     * @param cpCode cp配置给游戏的兑换码
     */
    @Deprecated
    public static void ExchangeCodeVerifyStatic(String cpCode) {
        // Revoked: every call answers the game at once with code "-1" and an empty payload.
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
        LogUtils.LogE(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        // Revoked: always answers with code "-1" and an empty payload.
        GameCallbackBridge.exchangeCodeConfirmCallback("-1", "");
    }

    /**
     * 判断是否为测试机
     */
    public static boolean IsPocoTestStatic() {
        LogUtils.LogD(TAG, "IsPocoTestStatic");
        String appKey = AppUtils.getAppKey(ChannelConfig.CHANNELKEY_AGENT_GP.name, UserApp.curApp());
        // Test mode is on if the marker file <external storage>/APP_TOOLS/<appKey>_pocoTest exists
        // or the IsPocoTest constant is true. Either one is enough.
        String fileDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey + "_pocoTest";

        boolean fileResult = new File(fileDirectory).exists();
        boolean localResult = ConstantReflector.getAdsContantValueBool("IsPocoTest", false);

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
        // An empty tag falls back to the default log tag.
        if (tag.isEmpty()) {
            //如果为空，则使用默认标记，用户不需要看
            UserApp.LogD(msg);
        } else {
            UserApp.LogD(tag, msg);
        }
    }

    // 服务端登录结果，转给登录回调处理
    public static void onServerLoginAppResult(int code, String msg) {
        serverLoginAppCallback(code, msg);
    }

    // 游客绑定第三方登录结果，转给绑定回调处理
    public static void onServerTouristBindThridLoginResult(int code, String msg) {
        serverTouristBindThridLoginCallback(code, msg);
    }

    /**
     * 判断是否要展示结束界面信息流大图广告
     */
    public static boolean ShowGameOverBigAdsStatic() {
        // Without interstitial control the big ad is always allowed. With it, an interstitial that
        // is ready or already on screen suppresses the big ad.
        boolean controlInsterAndBidAds = isControlInsterAndBidAds();
        boolean result = true;
        if (controlInsterAndBidAds) {
            boolean isReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isShow = AdsManagerHelper.getInstance().interstitialIsShow();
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
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    /**
     * 百度联盟统计onPause
     *
     */
    public static void baiduStatisticsOnPause(MainGameAct act) {
        LogUtils.LogD(TAG, "baiduStatisticsOnPause");
        String dAppKey = UserApp.getAndroidValueStatic("BDAPPKEY");
        // Baidu stats run only when BDAPPKEY is set. The SDK is reached by reflection so it need
        // not be bundled, and any failure, including a missing class, is logged and ignored.
        if (!dAppKey.equals("") && dAppKey.length() > 0) {
            try {
                Class<?> sta = Class.forName("com.baidu.mobstat.StatService");
                Method onPasuseMethod = sta.getMethod("onPause", new Class[]{Context.class});
                onPasuseMethod.invoke(sta.newInstance(), new Object[]{act});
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
        String dAppKey = UserApp.getAndroidValueStatic("BDAPPKEY");
        // Same guard and reflection as the onPause hook, so resume and pause stay paired.
        if (!dAppKey.equals("") && dAppKey.length() > 0) {
            try {
                Class<?> sta = Class.forName("com.baidu.mobstat.StatService");
                Method onResumeMethod = sta.getMethod("onResume", new Class[]{Context.class});
                onResumeMethod.invoke(sta.newInstance(), new Object[]{act});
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
        return PayManagerTemplate.buyProductStatic(productID);
    }

    /**
     * 支付成功服务器回调
     *
     * @param payInfo 支付信息，JsonObject格式字符串，游戏输入
     */
    public static void buySuccessCallBackFormUserStatic(String payInfo) {
         LogUtils.LogD(TAG, "buySuccessCallBackFormUserStatic");
         PayManagerTemplate.buySuccessCallBackFormUserStatic(payInfo);
    }

    public static boolean canShowOppoGameCenterStatic(){
        boolean local = ConstantReflector.getAdsContantValueBool("canShowOppoGameCenter", false);
        // Local defaults to false and online to true, so the local constant has to enable the
        // entry, while the online parameter can only veto it.
        boolean online = ConvertUtils.ObjectToBooleanDef(BaseActHelper.getOnlineConfigParams("canShowOppoGameCenter"), true);
        boolean result = local && online;

        UserApp.LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心" + "{local:" + local + ", online:" + online +"}" + ", return:" + result);
        return result;
    }

    public static boolean canShowVivoGameCenterStatic(){
        boolean local = ConstantReflector.getAdsContantValueBool("canShowVivoGameCenter", false);
        // Same rule as the Oppo entry: local must enable it, and online can only turn it off.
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
        LogUtils.LogE(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        // Revoked: always answers with status -1, so the account is never touched.
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    public static void cancelFileToWatch(String path) {
        WatchConnectManager.getInstance().cancelFileToWatch(path, new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int code) {
                // The cancel result code is passed through unchanged.
                GameCallbackBridge.cancelFileToWatchCancelResultCallBack(code);
            }
        });
    }

    public static void cancelUserNotificationInfoStatic() {
    }

    /**
     * The tracked orientation is updated only for plain portrait and landscape. Sensor variants
     * are requested on the activity but leave the static orientation field unchanged.
     */
    private static void changeOrientation(final Activity o, final int i) {
        if (i == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else if (i == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
        o.setRequestedOrientation(i);
    }

    /**
     * 切换横竖屏
     */
    public static void changeScreenOrientation() {
        LogUtils.LogD(TAG, "changeScreenOrientation");
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        int orientation = activity.getRequestedOrientation();
        // When unspecified, the current configuration decides which way to flip. Requested values
        // other than the five handled here are only logged and nothing changes.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // 当前配置是自适应时,切换成横屏或竖屏
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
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
            UserApp.LogD(TAG, "getRequestedOrientation()=" + activity.getRequestedOrientation());
        }
    }

    /**
     * 检查存储首次安装的versionName/versionCode,无缓存就存
     * @param context 上下文
     * */
    public static void checkAndSaveFirstInstallVersion(Context context){
        LogUtils.LogD(TAG, "checkAndSaveFirstInstallVersion");
        // Each key is written only while empty, so the first installed version survives later
        // upgrades. The version code is stored as a string.
        if(TextUtils.isEmpty(
                UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, ""))){
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME,
                    getVersionName());
        }
        if(TextUtils.isEmpty(
                UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, ""))){
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE,
                    getVersionCode()+"");
        }
    }

    /**
     * 检查是否已经实名认证
     */
    public static void checkCertificationed() {
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Unlike checkNeedCertification, a missing main activity here returns with no callback to
        // the game.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationFacade.startCheckForResult(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean needCertificated) {
                        // 1 means certified and 0 means not. needCertificated is not reported.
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

        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);

        UserApp.LogD(TAG, "渠道大写：" + channel);
        // Upper-casing with Locale.ENGLISH keeps the match independent of the device locale. Only
        // domestic OPPO channels run the check; oversea and foreign variants are told no
        // certification is needed.
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "调用检测认证结果");
            Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
            if (activity == null) {
                // Without a main activity the game is still answered, with 0, so it never waits on
                // a reply.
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
                            // The value is inverted: 1 means certification is still required, 0
                            // means it is done or not needed.
                            GameCallbackBridge.needCertificationCallback(!isCertificated ? 1 : 0);
                        }
                    });
                }
            });
        } else {
            UserApp.LogD(TAG, "回调游戏不需要显示实名认证");
            GameCallbackBridge.needCertificationCallback(0);
        }
    }

    /**
     * 查看是否需要限制广告游戏的展示。
     * */
    public static int checkNeedLimitShowGamesStatic()
    {
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        // Only users on their install version are limited. Anyone who installed an earlier version
        // always gets 0.
        boolean isInstallVersion = BaseActHelper.isInstallVersion(UserApp.curApp());
        if(!isInstallVersion)
        {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        // AppLocation 1 marks a foreign build. Either that or the notLimitShowGame constant skips
        // every online check.
        boolean foreignApp = ConstantReflector.getAdsContantValueInt("AppLocation" , 0) == 1;
        boolean notLimitShowGame = ConstantReflector.getAdsContantValueBool("notLimitShowGame", false);
        if(foreignApp || notLimitShowGame)
        {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }
        else
        {
            // A missing online switch counts as 1. Value 0 lifts the limit, 1 limits until enough
            // live time has built up, and any other value always limits.
            int gamelimitswitchtempvalue = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("gameLimitSwitch"),  1);
            UserApp.LogD(TAG, "gamelimitstr:" + gamelimitswitchtempvalue);
            if(gamelimitswitchtempvalue == 0){
                return 0;
            }
            else if(gamelimitswitchtempvalue == 1){
                int time_can_show_games = 3600;
                // The threshold drops from 3600 to 60 in debug builds. Example: a stored live time
                // of 1800 returns 1 in release but 0 in debug.
                if(BaseActHelper.getAppDebugStatic() == 1){
                    time_can_show_games = 60;
                }
                //查看在线时长，是否已经超过time_can_show_games，如果超过则显示；否则不显示。
                String lt = OnlineTimeAgent.instance().getLiveTimeSp();
                // An unparsable or missing live time becomes 0, which keeps the limit on under
                // switch value 1.
                int liveTime = ConvertUtils.ObjectToIntDef(lt, 0);
                UserApp.LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + liveTime);
                if(liveTime >= time_can_show_games){
                    return 0;
                }
                else{
                    return 1;
                }
            }
            else{
                return 1;
            }
        }
    }

    /**
     * 检查控制开关控制显示更新入口
     * return:bool,是否显示更新入口
     */
    public static boolean checkShowUpdateEntranceStatic() {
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
        // The sensitive-word result arrives asynchronously and is forwarded unchanged to the game
        // callback.
        AmazonVideoManager.checkThirdSensitiveInfo(type, checkInfo, scene, result -> checkThirdSensitiveInfoCallback(result));
    }

    public static void clearAppAllDataStatic() {
        LogUtils.LogD(TAG, "clearAppAllDataStatic");
        ActivityManager actManager = (ActivityManager) UserAppHelper.curApp().getSystemService(Context.ACTIVITY_SERVICE);
        // This wipes all app data, after which the system ends the app process. Nothing after this
        // call can rely on local state.
        actManager.clearApplicationUserData();
    }

    /**
     * 关闭插屏广告
     */
    public static void closeInterstitialStatic() {
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    // 连接蓝牙接口
    public static void connectBluetoothStatic(int watchType) {
        LogUtils.LogD(TAG, "connectBluetoothStatic");
        DeviceLinkBridge.connectBluetooth(watchType);
    }

    public static void copy2SystemDCIM(String path) {
        LogUtils.LogD(TAG, "copy2SystemDCIM---copyFile:" + path);
        Context context = UserAppHelper.getInstance().getMainAct();
        FileCopyHelper.getInstance().copy2SystemDCIM(context, path, new FileCopyHelper.CopyFileCallback() {
            @Override
            public void onCopyFileResult(int copyFileErrCode) {
                LogUtils.LogD(TAG, "copy2SystemDCIM---onCopyFileResult---status:" +copyFileErrCode);
                // The copy error code is forwarded as-is for the game to interpret.
                GameCallbackBridge.copy2SystemDCIMCallback(copyFileErrCode);
            }
        });
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(final String msg) {
        LogUtils.LogD(TAG, "copyMsgToClipboard");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Clipboard access is posted to the UI thread, and the activity is captured before
        // posting.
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
        // QR generation runs on the app thread pool and the path comes back through the game
        // callback, not the return value.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The padding argument is not passed on; the margin given is always 0.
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
        // This runs on the caller's thread and blocks it until the file path is ready.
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
        // The flag is cleared before the game template runs its own delayed init.
        delayelayInitThirtySDK = false;
        ((MainGameAct) AgentActRouter.getInstance().getGameTemplate()).delayInitThirtySDK();
    }

    /**
     * 判断是否延时展示插屏广告
     * 在线参数为11时延时；在线参数或本地配置为10时不延时；
     * 否则本地配置为11或等于渠道ID时延时
     */
    public static boolean delayPlayInterstital() {
        LogUtils.LogD(TAG, "delayPlayInterstital");

        // The online value defaults to 12, which matches no rule, so a missing online parameter
        // leaves the decision to local config. An online 11 wins outright. Otherwise a 10 from
        // either source blocks the delay. Example: online unset with local 11 gives true, but
        // online 10 with local 11 gives false.
        int isShowPause = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("delayShowPlayInter"), 12);
        int defPause = ConstantReflector.getAdsContantValueInt("delayShowPlayInter", 10);
        if (isShowPause == 11) {
            return true;
        }

        if (isShowPause == 10 || defPause == 10) {
            return false;
        }

        if (defPause == 11) {
            return true;
        } else if (defPause == UserApp.getAppChannelIdStatic()) {
            return true;
        }

        return false;
    }

    public static boolean delayShowBigAdsStatic() {
        boolean delayShowBigAds;
        // The channel match is case-sensitive and needs lowercase "huawei". Only when that matches
        // and realTimeShowBigAds holds is the online flag ignored.
        if (UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds()) {
            UserApp.LogD(TAG, "游戏调用，华为市场，华为广告延时展示信息流大图。");
            delayShowBigAds = true;
        } else {
            // A missing online delayShowBigAds means no delay.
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
        // The key is captured so the async result can tell the game which record it belongs to.
        CloudArchiveHelper.deleteGameInfo(key, (code, msg, data) -> deleteCloudArchiveCallback(key, code, msg, data));
    }

}
