package com.common.game;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.feature.helpers.BuglyReporter;
import app.feature.helpers.PhotoPickHelper;
import app.platform.bridge.DeviceLinkBridge;
import app.platform.bridge.ExternalWidgetBridge;
import app.platform.bridge.FeedbackBridge;
import app.platform.bridge.LoginService;
import app.platform.bridge.WatchConnectManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.PrefsHelper;
import com.common.game.callback.GameCallbackInterface;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import gesture.SystemGestureHelper;

/**
 * Static entry points the game layer calls into the platform. Most methods log, then delegate to a
 * bridge, service or ads helper. Asynchronous results go back to the game through
 * GameCallbackBridge.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Starts as portrait and is overwritten by setOrientation with whatever int the game passes.
     * No range check is applied.
     */
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set to true by setDelayInitThirtySDK and never reset within this class, so once requested
     * the delay stays in effect for the process lifetime.
     */
    private static boolean delayelayInitThirtySDK = false;
    // sdkAPI 目前用到的 SP 参数
    public static String SP_KEY_START_COUNT = "StartCount"; // 记录程序启动次数

    /**
     * The effect and volume methods below call this directly with no null check, so it must be
     * assigned before any of them run.
     */
    static private GameSoundEngine sC2dSound;

    public static void requsetAlbumStatic() {
        UserApp.LogD(TAG, "requsetAlbumStatic");

        // The picker must be started on the UI thread, so the call is posted there. Nothing
        // happens if the template has no activity yet. Only success is forwarded to the game, with
        // the compressed image path.
        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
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

        // Same flow as the album picker, using the camera as the source. Only a successful capture
        // reaches imagePickCallback.
        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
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
            // The launch intent is wrapped so the alarm can start the app again after this process
            // exits. FLAG_IMMUTABLE is required when targeting Android 12 or later.
            // FLAG_UPDATE_CURRENT with request code 0 makes a repeat call reuse the same
            // PendingIntent and replace its extras instead of stacking a second one.
            PendingIntent restartIntent = PendingIntent.getActivity(context,
                    0,
                    context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake a sleeping device, so the relaunch fires
            // about 1000 ms after this call, or when the device next wakes. The delay gives
            // doAppExit time to tear the process down before the new launch.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        }

        // The exit always runs, even when there is no main activity. In that case the app closes
        // without any scheduled restart.
        UserAppHelper.getInstance().doAppExit();
    }

    /**
     * 游戏支付接口 -- 恢复购买产品
     *
     * @param productID 产品ID
     */
    public static String restoreProductStatic(String productID) {
        // This log line carries no TAG, unlike the other methods here.
        LogUtils.LogD("restoreProductStatic---productID:" + productID);
        return PayManagerTemplate.restoreProductStatic(productID);
    }

    public static void resumeAllEffects() {
        LogUtils.LogD(TAG, "resumeAllEffects");

        sC2dSound.resumeAllEffects();
    }

    public static void resumeEffect(int nSoundId) {
        LogUtils.LogD(TAG, "resumeEffect");

        sC2dSound.resumeEffect(nSoundId);
    }

    /*appStart save StartNum*/
    public static void saveStartNum(Context context) {
        LogUtils.LogD(TAG, "saveStartNum");

        // The count is stored as a string. Missing defaults to "0", so the first start saves "1",
        // and a stored "4" becomes "5". A stored value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException, and nothing is saved.
        int nCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0")) + 1;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, nCount + "");
    }

    public static void scanDevicesCancleStatic() {
        LogUtils.LogD(TAG, "scanDevicesCancleStatic");
        DeviceLinkBridge.scanDevicesCancle();
    }

    public static void scanDevicesStatic() {
        LogUtils.LogD(TAG, "scanDevicesStatic");
        DeviceLinkBridge.scanDevices();
    }

    public static void sendFileToWatch(String fileUri) {
        WatchConnectManager manager = WatchConnectManager.getInstance();
        // The integer send result is passed to the game unchanged, on whatever thread the manager
        // reports it.
        manager.sendFileToWatch(fileUri, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int i) {
                GameCallbackBridge.sendFileToWatchSendResultCallBack(i);
            }
        });
    }

    public static boolean sendMessageStatic(byte[] eventBuffer) {
        LogUtils.LogD(TAG, "sendMessage ");
        return DeviceLinkBridge.sendMessage(eventBuffer);
    }

    public static void sendMessageToWatch(String message) {
        WatchConnectManager manager = WatchConnectManager.getInstance();
        // Same as sendFileToWatch, with a separate game callback so the game can tell message
        // results from file results.
        manager.sendMessageToWatch(message, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int i) {
                GameCallbackBridge.sendMessageToWatchSendResultCallBack(i);
            }
        });
    }

    public static void serverLoginAppOtherTypeStatic(final int nType) {
        LogUtils.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + nType);
        LoginService.serverLoginAppOtherTypeStatic(nType, new LoginOtherCallback());
    }

    public static void serverLoginAppStatic() {
        LogUtils.LogD(TAG, "serverLoginAppStatic");
        LoginService.serverLoginAppStatic(new GameActHelperFailListener());
    }

    public static void serverLoginClearInfoStatic() {
        LogUtils.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
        LoginService.serverLoginClearInfoStatic();
    }

    public static void serverLoginExitStatic() {
        LogUtils.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
        LoginService.serverLoginExitStatic();
    }

    /**
     * 从服务器拿用户游戏数据
     *
     * @param contentInfo 游戏数据标识
     */
    public static void serverLoginGetDataStatic(final String contentInfo) {
        LogUtils.LogD(TAG, "serverLoginGetDataStatic key = " + contentInfo);
        LoginService.serverLoginGetDataStatic(contentInfo);
    }

    public static String serverLoginGetHwUserInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginGetHwUserInfoStatic");
        // Always returns an empty string, whatever the login state.
        return "";
    }

    public static void serverLoginGetUnionCodeStatic(final String actionform,
                                                     final String actionUrl) {
        LogUtils.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        LoginService.serverLoginGetUnionCodeStatic(actionform, actionUrl);
    }

    /**
     * 获取服务后台用户信息
     */
    public static String serverLoginGetUserInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginGetUserInfoStatic ");
        return LoginService.serverLoginGetUserInfoStatic(true);
    }

    /**
     * 从服务器获取物品信息
     */
    public static String serverLoginSupportItemInfoStatic() {
        return LoginService.serverLoginSupportItemInfoStatic();
    }

    /**
     * Kept for existing callers. It only logs and sends no request to the server.
     */
    @Deprecated
    public static void serverLoginNoUiGetDataStatic(final String contentInfo) {
        LogUtils.LogD(TAG, "serverLoginNoUiGetDataStatic key = " + contentInfo);
    }

    @Deprecated
    public static String serverLoginNoUiGetUserInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
        // Deprecated alias that gives the same result as serverLoginGetUserInfoStatic.
        return LoginService.serverLoginGetUserInfoStatic(true);
    }

    @Deprecated
    public static String serverLoginNoUiSupportItemInfoStatic() {
        // Always returns an empty string.
        LogUtils.LogD(TAG, "serverLoginNoUiSupportItemInfoStatic ");
        return "";
    }

    @Deprecated
    public static void serverLoginNoUiUploadDataStatic(final String contentInfo,
                                                       final String msg) {
        LogUtils.LogD(TAG, "serverLoginNoUiUploadDataStatic key = " + contentInfo + ", value = " + msg);
    }

    public static void serverLoginShowUserCenterStatic() {
        LogUtils.LogD(TAG, "serverLoginShowUserCenterStatic ");

        LoginService.serverLoginShowUserCenterStatic();
    }

    /**
     * 获取登录信息
     */
    public static int serverLoginStateStatic() {
        LogUtils.LogD(TAG, "serverLoginStateStatic");
        return LoginService.serverLoginStateStatic();
    }

    /**
     * 上传数据信息
     */
    public static void serverLoginUploadDataStatic(final String contentInfo,
                                                   final String msg) {
        LogUtils.LogD(TAG, "serverLoginUploadDataStatic key = " + contentInfo + ", value = " + msg);
        LoginService.serverLoginUploadDataStatic(contentInfo, msg);
    }

    @Deprecated
    public static void serverNoUiBindAccountStatic(final String actionform,
                                                   final String subType,
                                                   final String actionUrl,
                                                   final String thirdType) {
        LogUtils.LogD(TAG, "serverNoUiBindAccountStatic type = " + actionform
                + ", subType = " + subType + ", openId = " + actionUrl
                + ", unionCode = " + thirdType);
    }

    /**
     * 用户数据清除
     */
    public static void serverNoUiClearUserDateStatic() {
        LogUtils.LogD(TAG, "serverNoUiClearUserDateStatic ");
        LoginService.serverClearUserDataStatic();
    }

    @Deprecated
    public static void serverNoUiGetUnionCodeStatic(final String form,
                                                    final String type,
                                                    final String openId) {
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
        // The three values are passed to the service in the order received. Success and failure
        // are reported through the listener.
        LoginService.serverNoUiLoginAppStatic(type, accessToken, openId, new GameActHelperNoUiLoginListener());
    }

    @Deprecated
    public static void serverNoUiLoginExitStatic() {
        LogUtils.LogD(TAG, "serverNoUiLoginExitStatic ");
    }

    @Deprecated
    public static void serverNoUiLoginOutStatic(final String form) {
        LogUtils.LogD(TAG, "serverNoUiLoginOutStatic type = " + form);
    }

    @Deprecated
    public static int serverNoUiLoginStateStatic() {
        LogUtils.LogD(TAG, "serverNoUiLoginStateStatic ");
        // Deprecated alias that returns the same state as serverLoginStateStatic.
        return LoginService.serverLoginStateStatic();
    }

    @Deprecated
    public static void serverNoUiLoginUpDateAccountStatic(final String form,
                                                          final String openId,
                                                          final String subType) {
        LogUtils.LogD(TAG, "serverNoUiLoginUpDateAccountStatic type = " + form + ", openId = " + openId + ", unionCode = " + subType);
    }

    @Deprecated
    public static void serverNoUiUnBindAccountStatic(final String actionform,
                                                     final String subType,
                                                     final String actionUrl,
                                                     final String thirdType) {
        LogUtils.LogD(TAG, "serverNoUiUnBindAccountStatic type = " + actionform
                + ", subType = " + subType + ", openId = " + actionUrl
                + ", unionCode = " + thirdType);
    }

    /**
     * 绑定游客联合登录
     */
    public static void serverTouristBindThridLoginStatic() {
        LogUtils.LogD(TAG, "serverTouristBindThridLoginStatic");
        LoginService.serverTouristBindThridLoginStatic(new GameActHelperNoticeListener());
    }

    public static void setAdsVisible(int adsID, boolean visible) {
        UserApp.LogD(TAG, "setAdsVisible index = " + adsID + "visible = " + visible);

        C2dxAdsViewHelper.setAdsVisible(adsID, visible);
    }

    public static void setAdsVisibleStatic(int adsID, boolean visible) {
        LogUtils.LogD(TAG, "setAdsVisibleStatic index = " + adsID + ", visible = " + visible);

        C2dxAdsViewHelper.setAdsVisibleStatic(adsID, visible);
    }

    public static void setAdsWidgetRectNew(int index, String name, int left, int top, int right, int bottom) {
        UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + index);

        C2dxAdsViewHelper.setAdsWidgetRectNew(index, name, left, top, right, bottom);
    }

    @JavascriptInterface
    public static void setAppChannelId(int channelID) {
        LogUtils.LogD(TAG, "setAppChannelId");

        UserApp.setAppChannelIdStatic(channelID);
    }

    public static void setAppDebugStatic(int isDebug) {
        LogUtils.LogD(TAG, "setAppDebugStatic debug = " + isDebug);
        // The int flag is passed to the base class as is. This method does not interpret it.
        BaseActHelper.setAppDebugStatic(isDebug);
    }

    public static void setAppParams(SharedPreferences sp) {
        LogUtils.LogD(TAG, "setAppParams");
        UserApp.setAppParams(sp);
    }

    public static void setAudioFocus(boolean isStartAudio) {
        LogUtils.LogD(TAG, "setAudioFocus");

        sC2dSound.setAudioFocus(isStartAudio);
    }

    public static void setBannerDstYStatic(int dstY) {
        UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);

        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        UserApp.LogD(TAG, "setBigAdsViewColor index = " + index + ",name = " + name + ",r = " + r + ",g = " + g + ",b = " + b);

        C2dxAdsViewHelper.setBigAdsViewColor(index, name, r, g, b);
    }

    public static void setDelayInitThirtySDK() {
        LogUtils.LogD(TAG, "setDelayInitThirtySDK");
        delayelayInitThirtySDK = true;
    }

    public static void setEffectsVolume(float volume) {
        LogUtils.LogD(TAG, "setEffectsVolume");

        sC2dSound.setEffectsVolume(volume);
    }

    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        LogUtils.LogD(TAG, "setExceptionExtrasFromGameStatic");

        BuglyReporter.setExceptionExtrasFromGameStatic(key, value);
    }

    public static void setExternWidgetInfoStatic(final String info) {
        LogUtils.LogD(TAG, "setExternWidgetInfoStatic");

        // Without a main activity the widget info is dropped, not queued.
        Context context = UserAppHelper.getInstance().getMainAct();
        if (context != null) {
            ExternalWidgetBridge.setExternWidgetInfoStatic(context, info);
        }
    }

    public static void setFeedbackGameInfo(String feedbackGameInfo) {
        LogUtils.LogD(TAG, "setFeedbackGameInfo：" + feedbackGameInfo);

        FeedbackBridge.setGameInfo(feedbackGameInfo);
    }

    public static void setForbiddenBackPressStatic(final boolean isForbidden) {
        LogUtils.LogD(TAG, "游戏调用 setPermitOnKeyDownBack 设置 " + (isForbidden ? "禁止" : "允许") + "返回");
        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // Returns silently when there is no template or it is finishing or destroyed, so a late
        // call never posts to a dead activity. In that case the back-press setting is simply not
        // applied.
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
        // Same guard as the back-press setter, with an extra check that getAct() is non-null
        // because the runnable below uses it.
        if (template == null || template.getAct() == null || template.isFinishing() || template.isDestroyed()) {
            return;
        }
        template.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The gesture handler gets the view that hosts the game for this app type: the
                // GLSurfaceView for C_GAME_APP, the FrameLayout for U3D_GAME_APP, and the
                // SurfaceView for JS_GAME_APP. Any other app type matches no branch, and the call
                // has no effect.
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
        // With no template the callback is not stored, and the game receives no callbacks through
        // it.
        if (template != null) {
            template.setCallbackInterface(callbackInterface);
        }
    }

    public static void setGameId(int id) {
        // Ids of zero or below are ignored, keeping any earlier stored value. Accepted ids are
        // stored as a string under "GameID", so 42 is saved as "42".
        if (id <= 0) return;
        UserApp.LogD("设置GameID成功：" + id);
        UserApp.curApp().setSharePrefParamValue("GameID", "" + id);
    }

    public static void setGameLoginAccountId(String uid, String name, String sign) {
        DevicesUtils.setGameLoginInfo(uid, name, sign);
    }

    public static void setGameResourceVersion(final String resourceVersionWithOs) {
        LogUtils.LogD(TAG, "setGameResourceVersion resourceVersion = " + resourceVersionWithOs);

        DevicesUtils.setGameResourceVersion(resourceVersionWithOs);
    }

    public static void setGameUserDefalutBooleanValue(Context context, String key, boolean value) {
        LogUtils.LogD(TAG, "setGameUserDefalutBooleanValue");

        PrefsHelper.getInstance(context).setBooleanValue(key, value);
    }

    public static void setGameUserDefalutIntValue(Context context, String key, int value) {
        LogUtils.LogD(TAG, "setGameUserDefalutIntValue");

        PrefsHelper.getInstance(context).setIntValue(key, value);
    }

    public static void setGameUserDefalutStringValue(Context context, String key, String value) {
        LogUtils.LogD(TAG, "setGameUserDefalutStringValue");
        PrefsHelper.getInstance(context).setStringValue(key, value);
    }

    public static void setGlobeIntent(Intent intent) {
        UserApp.LogD(TAG, "setGlobeIntent---intent");

        BaseActHelper.setGlobeIntent(intent);
    }

    public static void setKeyBoardHeight(int keyBoardHeight) {
        LogUtils.LogD(TAG, "setKeyBoardHeight");

        // Stored as an int under "KeyboardHeight". A later call overwrites the value.
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", keyBoardHeight);
    }

    public static void setMultipleTouchEnabledStatic(final boolean enabled) {
        LogUtils.LogD(TAG, "setMultipleTouchEnabledStatic---enable:" + enabled);

        final MainGameAct template = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // Skips the post when the activity is missing or already finishing, so the touch setting
        // is dropped rather than applied to a closing screen.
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

        // A static field, so the value is shared by every reader in the process and kept until the
        // next call.
        orientation = orientationParam;
    }

    public static void setPayStatusStatic(int cmd, String msg) {
        LogUtils.LogD(TAG, "buyProductStatic status = " + cmd + ", msg = " + msg);
        PayManagerTemplate.setPayStatusStatic(cmd, msg);
    }

    /**
     * 游戏广告接口 -- 移除广告
     */
    public static void setRemoveAdsStatic() {
        LogUtils.LogD(TAG, "setRemoveAdsStatic");

        AdsManagerHelper.getInstance().setRemoveAds();
    }

    public static void setRemoveVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    /**
     * 游戏广告接口 -- 恢复广告
     */
    public static void setRestoreAds() {
        LogUtils.LogD(TAG, "setRestoreAds");

        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAdsStatic() {
        LogUtils.LogD(TAG, "setRestoreAdsStatic");

        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

}
