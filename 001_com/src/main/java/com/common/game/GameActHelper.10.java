package com.common.game;

import platform.BanhaoHelper;
import app.platform.bridge.CertificationFacade;
import app.platform.bridge.EligibleAgeFacade;
import platform.FirstSceneHelper;
import app.platform.bridge.LoginService;
import app.platform.bridge.PrivacyRecallHelper;
import app.platform.bridge.ShareHelper;
import app.platform.bridge.UpdateDialogHelper;
import app.feature.helpers.EventSender;
import app.feature.helpers.FirebaseHelper;
import gdpr.GdprHelper;
import permission.PermissionResultCallback;
import app.trace.TraceConfig;
import app.live.OnlineTimeAgent;
import online.OnlineConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.BrightnessUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.NotchUtils;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();




    /**
     * This is set only when the first game scene finishes loading in startGameForH5Static. Nothing
     * here resets it.
     */
    private static boolean isFirstSenceLoadEnd = false;





    public static void setSamsungSplitScene() {
        LogUtils.LogD(TAG, "setSamsungSplitScene");
        try {
            // The class is looked up by reflection, so on devices without it the
            // ClassNotFoundException is caught and only logged.
            Class<?> multiWindowActivityClicss =
                Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Object multiWindow =
                multiWindowActivityClicss.getConstructor(Context.class).newInstance(UserApp.
                    curApp());
            Method isMinimized = multiWindowActivityClicss.getMethod("isMinimized");
            // The return value of isMinimized is not used. The call is made only for its side
            // effects.
            isMinimized.invoke(multiWindow);
        } catch (Exception e) {
            UserApp.LogD(TAG, "samsung multiwindow error");
        }
    }

    public static void setScreenBrightness(final int brightness) {
        LogUtils.LogD(TAG, "setScreenBrightness");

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
        int statusBarStatus = ConstantReflector.getAdsContantValueInt("StatusBarStatus",0);
        int notchHeight = NotchUtils.getInstance(activity).getNotchHeight();
        LogUtils.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus"+statusBarStatus+
                ",notchHeight:"+notchHeight);
        // The font colour changes only when the StatusBarStatus constant is non-zero and the
        // device reports a notch. Otherwise the call does nothing.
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
        EventSender.flushCurrentUserInfo(jsonString);
    }

    public static void setUserPropertyStatic(final String key, final String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key"+key+" value"+value);
        Activity mainAct = (Activity)UserAppHelper.getInstance().getMainAct();
        // The property is dropped silently when there is no main activity or it is finishing.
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
        // Success (0) is reported right after the system share UI is launched, not after the user
        // actually shares.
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
        // Without a file there is nothing to share. The call returns early and the game gets no
        // share callback.
        if(TextUtils.isEmpty(imgFile)){
            LogUtils.LogD(TAG, "shareImage: imgFile is null");
            return;
        }
        // Type 2 is the local-image share type documented on shareApp.
        ShareHelper.shareApp(2, title, content, imgFile, null);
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
        // As with text sharing, 0 is reported as soon as the system share UI is launched.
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
        // Type 0 is text sharing, so no image file or authors are passed.
        ShareHelper.shareApp(0, title, content, "", null);
    }

    @Deprecated
    public static void startAskAIGCStatic(String gemType, String money, String strengthType,
                                          String cfgId, String mode, String scenes) {
        LogUtils.LogE(TAG,"startAskAIGCStatic deprecated");
    }

    /**
     * 开始firebase性能追踪
     * @param traceName
     */
    public static void startFirebasePrefTrace(String traceName){
        LogUtils.LogD(TAG, "startFirebasePrefTrace");
        TraceConfig.startTrace(traceName);
    }

    /**
     * 播放激励视频广告
     * @param placementCode 广告标识
     */
    public static void showVideoAd(int placementCode){
        LogUtils.LogD(TAG,"showVideoAd");
        AdsManagerHelper.getInstance().showVideo(placementCode, "");
    }

    public static void stopEffect(int soundIndex) {
        LogUtils.LogD(TAG,"stopEffect");
        sC2dSound.stopEffect(soundIndex);

    }

    public static void stopAllEffects(){
        LogUtils.LogD(TAG,"stopAllEffects");
        sC2dSound.stopAllEffects();
    }

    private static GameSoundEngine sC2dSound;

    public static void showAllowedUserNotificationStatic(){
    }

    @JavascriptInterface
    public static void showExitDialog() {
        LogUtils.LogD(TAG,"showExitDialog");
        try {
            final Activity act = ((Activity)UserAppHelper.getInstance().getMainAct());
            // The cast fails if the game template is not a MainGameAct. That exception, like any
            // other here, is swallowed, so no dialog appears and nothing is reported.
            final MainGameAct gameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
            // The exit dialog is shown only when the current main activity is the game's own
            // activity.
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
        BaseActHelper.showFeedback(UserAppHelper.getInstance().getMainAct());
    }

    @JavascriptInterface
    public static void showPreferences() {
        LogUtils.LogD(TAG, "showPreferences");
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
        if (UserAppHelper.getInstance().getMainAct() != null) {
            // This falls back to the top activity when no main activity is registered.
            UserApp.showToastInThread(UserAppHelper.getInstance().getMainAct(), toast, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), toast, false);
        }
    }

    public static void showEvaluate() {
        int commentType = ConstantReflector.getAdsContantValueInt("CommentType", 0);
        // An unset online CommentType defaults to 1, so the in-app review path depends only on the
        // client constant unless the online value is set to something else.
        int commentTypeOnline = ConvertUtils.ObjectToIntDef(getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReviewStatic();
            GameCallbackBridge.afterComment();
        } else {
            // On this path the game is told a comment happened only when showComment reports true.
            // The in-app review path above always reports it.
            if (showComment(UserAppHelper.getInstance().getMainAct())) {
                GameCallbackBridge.afterComment();
            }
        }

    }

    public static void showAds(int active, int idx, int x) {
        UserApp.LogD(TAG, "showAds index = " + active + ", scene = " + idx + ", id = " + x);
        C2dxAdsViewHelper.showAds(active, idx, x);
    }

    public static int showAdsStatic(final int active, final int idx, final int[] surfix, final int[] durabilityLevel, final int[] lucklyScore, final int[] x, final int[] lucklySurfix, final int[] currentTime) {
        LogUtils.LogD(TAG, "showAdsStatic ");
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
        AdsManagerHelper.getInstance().showInterstitial(codeOrId, "", "0");
    }

    public static boolean showInterstitialResult(String adsCode) {
        LogUtils.LogD(TAG, "showInterstitialResult game = " + adsCode);
        // This delegates to the three-argument overload with an empty second argument and "0".
        return showInterstitialResult(adsCode, "", "0");
    }

    public static void showInterstitialStatic() {
        LogUtils.LogD(TAG, "showInterstitialStatic");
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
                    // The stored first play time is in seconds. Multiplying by 1000L makes the
                    // product a long, so large values cannot overflow int; 1,700,000,000 s becomes
                    // 1,700,000,000,000 ms.
                    long installedTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime",0)*1000L;
                    // The current time is cut to whole seconds before scaling back to
                    // milliseconds, so both arguments have the same second-level precision.
                    int installDay = AppUtils.getIntervalDay(installedTime, ((int) (System.currentTimeMillis() / 1000)) * 1000L);
                    if (installDay < 1) return false;
                }
            }

            /**
             * 客户端配置开启时，检查本地记录的首次在线配置
             * */
            boolean userFirstConfigShowMoreGame = ConstantReflector.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
            if (userFirstConfigShowMoreGame) {
                // -1 means no online value has been recorded yet. Only a recorded 1 hides the
                // entry, and it hides it for good.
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
                // An unset or non-numeric ShowMoreGame maps to -1, which hides the entry just like
                // 1 does. Only an explicit 0 lets the method reach the sticky true below.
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
            return false;
        }
    }

    public static boolean showMoreGameOnlyOldUser() {
        String tag = GameActHelper.TAG;
        UserApp.LogD(tag, "showMoreGameOnlyOldUser start");
        boolean oldUser = false;
        try {
            // A user counts as old when this is not an install version. An exception leaves the
            // result false.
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
        // The client constant chooses the rule: either only old users see more games, or the
        // layered default rule applies.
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
        if (UserAppHelper.getInstance().getMainAct() == null) {
            return;
        }
        ((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationFacade.startCheckForResult(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean hasCert, boolean isSuccess) {
                        // Only hasCert is forwarded, as 1 or 0. isSuccess is not passed to the
                        // game.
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
                BanhaoHelper.showBanhaoActivity(UserAppHelper.getInstance().getMainAct());
            }

        });
    }

    //游戏显示banner广告
    public static void showBannerStatic(int idx) {
        LogUtils.LogD(TAG, "showBannerStatic " + idx);
        AdsManagerHelper.getInstance().showBanner(idx, false);
    }

    //展示激励视频
    public static void showVideoStatic(int idx) {
        LogUtils.LogD(TAG, "showVideoStatic flag = " + idx);
        AdsManagerHelper.getInstance().showVideo(idx, "");
    }

    public static void showMiniGame() {
        LogUtils.LogD(TAG, "showMiniGame");
        AdsManagerHelper.getInstance().showMiniGame();
    }

    public static void showUpdateClickDialogStatic() {
        LogUtils.LogD(TAG, "showClickDoConfigDialogStatic");
        UpdateDialogHelper.showClickDialog();
    }

    /**
     * 更新弹窗配置
     */
    public static void showUpdateDalogStatic() {
        LogUtils.LogD(TAG, "showDoConfigDialogStatic");
        UpdateDialogHelper.showConfigDialog(UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 判断引流信息流能否开
     */
    public static boolean showYinliuBigAdsStatic(){
        UserApp.LogD(TAG,"游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        String value = BaseActHelper.getOnlineConfigParams("showYinliuBigAds");
        UserApp.LogD(TAG,"引流信息流showYinliuBigAds:"+value);
        // An unset or non-numeric showYinliuBigAds defaults to 1, which disables the feed. Only an
        // explicit 0 allows it.
        int showYinliu = ConvertUtils.ObjectToIntDef(value,1);
        UserApp.LogD(TAG,"引流信息流value:"+showYinliu);
        if (showYinliu != 0) {
            return false;
        }
        String  showYinliuDelayTime = BaseActHelper.getOnlineConfigParams("showYinliuDelayTime");
        // The default delay is 600, in the same unit as the stored live time. An empty value keeps
        // 600, and a non-numeric one falls back to 600 through the conversion default.
        int showTime = 10*60;
        if(!TextUtils.isEmpty(showYinliuDelayTime)){
            showTime = ConvertUtils.ObjectToIntDef(showYinliuDelayTime,showTime);
        }
        UserApp.LogD(TAG,"引流信息流showYinliuDelayTime:"+showYinliuDelayTime);
        String  liveTimeString = OnlineTimeAgent.instance().getLiveTimeSp();
        int liveTimes = ConvertUtils.ObjectToIntDef(liveTimeString,0);
        UserApp.LogD(TAG,"引流信息流liveTime:"+liveTimes);
        // With the default delay, a live time of 599 returns false and 600 returns true. A missing
        // live time counts as 0.
        if (liveTimes >= showTime) {
            UserApp.LogD(TAG,"引流信息流开");
            return true;
        }

        return false;
    }

    public static void startSettingStatic(String jsVoiceCallbackStr) {
        LogUtils.LogD(TAG, "startSettingStatic");
    }

    public static void startGameForH5Static() {
        LogUtils.LogD(TAG, "startGameForH5Static");
        MainGameAct gameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (gameAct.getAct() != null) {

            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Everything below runs on the UI thread. The flag is set first so it is
                    // already true while the first-scene initialisers run.
                    isFirstSenceLoadEnd = true;
                    BaseActHelper.setAppLoadingComplate();
                    gameAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                    requestNoticificationPermission(((Activity)UserAppHelper.getInstance().getMainAct()));
                    FirstSceneHelper.initInGameFirstSceneLoadEnd(gameAct.getAct());

                    LoginService.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                    OnlineConfig.onGameFirstSceneLoad();
                    // Thread info is uploaded before sampling stops, so what was sampled up to the
                    // first scene is sent.
                    ThreadPoolManager.uploadThreadInfo();
                    ThreadPoolManager.stopSampling();
                }
            });
        }
    }


    public static void showGDPRInAppStatic(int requestType,String msg) {
        LogUtils.LogD(TAG, "showGDPRInAppStatic---requestType:"+requestType+",msg:"+msg);
        final Activity activity = ((Activity)UserAppHelper.getInstance().getMainAct());
        // With no live activity the dialog is not shown, and showGDPRInAppCallback is never
        // called.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
            // Request type 1 is fixed, and the completion result is discarded, so the game gets no
            // callback from this entry point.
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
        PayManagerTemplate.showPayFailToastStatic(goToBackend);
    }

    public static void startRestoreStatic() {
        LogUtils.LogD(TAG, "startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    public static void showPhotoCameraAuthorizationStatic(final int type) {
        LogUtils.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:"+type);

        final MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.checkCameraAlbumPermission(new PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        UserApp.LogD(TAG, "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + isGranted);
                        // The requested type is echoed back with the result, 1 for granted and 0
                        // for denied.
                        GameCallbackBridge.showPhotoCameraAuthorizationCallback(type,isGranted?1:0);
                    }
                });
            }
        });
    }

    public static boolean showPrivacyRecallStatic() {
        LogUtils.LogD(TAG, "showPrivacyRecallStatic");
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
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }


    /**
     * @return 常量showOfflineAds的配置值，默认0
     */
    public static int showOfflineAdsStatic() {
        LogUtils.LogD(TAG, "showOfflineAdsStatic");
        int ret = ConstantReflector.getAdsContantValueInt("showOfflineAds", 0);
        return ret;
    }

    /**
     * 显示年龄提示弹窗
     */
    public static void showEligibleAgeAlertStatic() {
        LogUtils.LogD(TAG, "showEligibleAgeAlertStatic");
        EligibleAgeFacade.showEligibleAgeAlert((Activity)UserAppHelper.getInstance().getMainAct());
    }

}
