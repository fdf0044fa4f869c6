/*
 * A static login bridge whose only shared state is currentUser. A successful signIn sets it, and
 * clearing, exit or account deletion resets it. Every login entry point picks a UserInfo.UserType
 * and goes through signIn, which sends the lower-cased type name to SignInService and converts the
 * returned account. The data and account calls check currentUser first and report "not logged in"
 * to the game through GameCallbackBridge instead of calling the service. currentUser is neither
 * volatile nor locked.
 */
package app.platform.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

import com.common.common.UserAppHelper;
import com.common.common.login.LoginManager;
import com.common.common.login.UserInfo;
import com.common.common.utils.LogUtils;
import com.common.game.GameCallbackBridge;

import account.login.LoginCallback;
import signin.SignInService;

/**
 * 账号登录服务的静态入口：登录、无界面登录、游客绑定、账号数据存取、退出与注销。
 * 登录由账号服务（signin.SignInService）完成，当前登录用户保存在内存里。
 */
public class LoginService {

    private static final String TAG = "COM-Login";

    /** 登录状态：0 未登录，1 已登录 */
    private static final int STATE_NOT_LOGIN = 0;
    private static final int STATE_LOGIN = 1;

    /**
     * null means not logged in. serverLoginStateStatic and every data method branch on this.
     */
    private static UserInfo currentUser;

    /**
     * unionId is filled with the openId and userName with the nickname.
     */
    private static UserInfo toUserInfo(SignInService.Account account, UserInfo.UserType type) {
        UserInfo info = new UserInfo();
        info.userId = account.userId;
        info.openId = account.openId;
        info.unionId = account.openId;
        info.nickName = account.nickName;
        info.userName = account.nickName;
        info.type = type;
        return info;
    }

    private static void signIn(final UserInfo.UserType type, String openId, final LoginCallback callback) {
        signIn(type, openId, null, callback);
    }

    /** accessToken: the game's own token of the account (no-UI login); null where the service signs in itself */
    private static void signIn(final UserInfo.UserType type, String openId, String accessToken, final LoginCallback callback) {
        LogUtils.LogD(TAG, "signIn type:" + type);
        // For example, UserType.TOURIST is sent as "tourist". Locale.ROOT keeps the lower-casing
        // independent of the device language.
        SignInService.signIn(type.name().toLowerCase(Locale.ROOT), openId, accessToken, new SignInService.Callback() {
            @Override
            public void onSuccess(SignInService.Account account) {
                // The previous user is replaced only on success. A failure leaves the earlier
                // login in place.
                currentUser = toUserInfo(account, type);
                LogUtils.LogD(TAG, "signIn success userId:" + currentUser.userId);
                if (callback != null) {
                    callback.onLoginSuccess(currentUser);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.LogD(TAG, "signIn failed code:" + code + " msg:" + message);
                if (callback != null) {
                    callback.onLoginFailed(code, message);
                }
            }
        });
    }

    /**
     * 首个场景加载完成：按配置做一次强制登录
     */
    public static void initInGameFirstSceneLoadEnd(Context context) {
        LogUtils.LogD(TAG, "initInGameFirstSceneLoadEnd");
        // Hands off to LoginManager and does not touch currentUser here.
        LoginManager.getInstance().forceLogin();
    }

    /**
     * Only logs. Nothing in this class waits for an activity result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LogD(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }

    /**
     * 通用登录入口（应用的登录方式不是第三方 SDK 时）
     */
    public static void loginComStatic(int inOrOut, String loginType, LoginCallback callback) {
        LogUtils.LogD(TAG, "loginComStatic inOrOut:" + inOrOut + " loginType:" + loginType);
        // inOrOut and loginType are only logged. Every call signs in as a tourist with no openId.
        signIn(UserInfo.UserType.TOURIST, null, callback);
    }

    /**
     * 第三方（支付）SDK 登录
     */
    public static void serverLoginThirdSDKStatic(LoginCallback callback) {
        LogUtils.LogD(TAG, "serverLoginThirdSDKStatic");
        signIn(UserInfo.UserType.SDK, null, callback);
    }

    /**
     * 带界面的服务器登录
     */
    public static void serverLoginAppStatic(LoginCallback callback) {
        LogUtils.LogD(TAG, "serverLoginAppStatic");
        signIn(UserInfo.UserType.APP, null, callback);
    }

    /**
     * 指定类型登录，nType 为 UserInfo.UserType 的序号
     */
    public static void serverLoginAppOtherTypeStatic(int nType, LoginCallback callback) {
        LogUtils.LogD(TAG, "serverLoginAppOtherTypeStatic nType:" + nType);
        UserInfo.UserType[] types = UserInfo.UserType.values();
        // An out-of-range number, such as -1 or values().length, falls back to TOURIST instead of
        // throwing.
        signIn(nType >= 0 && nType < types.length ? types[nType] : UserInfo.UserType.TOURIST, null, callback);
    }

    /**
     * 无界面登录：用游戏给的第三方账号 openId 与 accessToken 登录
     */
    public static void serverNoUiLoginAppStatic(String type, String accessToken, String openId, LoginCallback callback) {
        LogUtils.LogD(TAG, "serverNoUiLoginAppStatic type:" + type);
        UserInfo.UserType userType = UserInfo.UserType.TOURIST;
        for (UserInfo.UserType t : UserInfo.UserType.values()) {
            // A type matches on its name ignoring case, or on its ordinal written as a decimal
            // string. So "sdk", "SDK" and the SDK ordinal all select SDK, and no match keeps
            // TOURIST.
            if (t.name().equalsIgnoreCase(type) || String.valueOf(t.ordinal()).equals(type)) {
                userType = t;
            }
        }
        signIn(userType, openId, accessToken, callback);
    }

    /**
     * 游客账号绑定第三方登录
     */
    public static void serverTouristBindThridLoginStatic(LoginCallback callback) {
        LogUtils.LogD(TAG, "serverTouristBindThridLoginStatic");
        // The current user's openId is passed along. If nobody is logged in, openId is null, the
        // same as in serverLoginThirdSDKStatic.
        String openId = currentUser != null ? currentUser.openId : null;
        signIn(UserInfo.UserType.SDK, openId, callback);
    }

    /**
     * 切换账号：退出当前账号后重新登录，结果回调游戏
     */
    public static void serverChangeLoginAccountStatic() {
        LogUtils.LogD(TAG, "serverChangeLoginAccountStatic");
        // The account is cleared first, so if the new sign-in fails, the old account stays signed
        // out and the game receives status 0.
        serverLoginClearInfoStatic();
        signIn(UserInfo.UserType.APP, null, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                GameCallbackBridge.loginAppServerCallback(1, userInfo.userId);
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {
                GameCallbackBridge.loginAppServerCallback(0, "");
            }
        });
    }

    public static int serverLoginStateStatic() {
        // Reflects local state only and is not checked against the server.
        return currentUser != null ? STATE_LOGIN : STATE_NOT_LOGIN;
    }

    /**
     * 当前用户信息文本，未登录为 ""
     */
    public static String serverLoginGetUserInfoStatic(boolean log) {
        if (currentUser == null) {
            return "";
        }
        // The text format comes from UserInfo.toString(Context).
        String info = currentUser.toString(UserAppHelper.curApp());
        if (log) {
            LogUtils.LogD(TAG, "serverLoginGetUserInfoStatic:" + info);
        }
        return info;
    }

    /**
     * 支持的登录方式，逗号分隔的 UserInfo.UserType 序号
     */
    public static String serverLoginSupportItemInfoStatic() {
        // Only the tourist and SDK ordinals are listed, although other types can be requested by
        // number.
        return UserInfo.UserType.TOURIST.ordinal() + "," + UserInfo.UserType.SDK.ordinal();
    }

    public static void serverLoginShowUserCenterStatic() {
        LogUtils.LogD(TAG, "serverLoginShowUserCenterStatic: no user center");
        // Since there is no user center, the close callback fires at once.
        GameCallbackBridge.serverLoginUserCenterCloseCallBack();
    }

    public static void serverLoginGetUnionCodeStatic(String actionform, String actionUrl) {
        LogUtils.LogD(TAG, "serverLoginGetUnionCodeStatic actionform:" + actionform + " actionUrl:" + actionUrl);
        // actionform and actionUrl are ignored. The game receives the current unionId, which holds
        // the openId, or "" when nobody is logged in.
        GameCallbackBridge.serverNoUiLoginGetUnionCodeCallBack(currentUser != null ? currentUser.unionId : "");
    }

    /**
     * 清除本地登录信息
     */
    public static void serverLoginClearInfoStatic() {
        LogUtils.LogD(TAG, "serverLoginClearInfoStatic");
        // The service sign-out happens only when someone is logged in. Local state is cleared
        // either way.
        if (currentUser != null) {
            SignInService.signOut(currentUser.userId);
        }
        currentUser = null;
    }

    /**
     * 退出登录
     */
    public static void serverLoginExitStatic() {
        LogUtils.LogD(TAG, "serverLoginExitStatic");
        serverLoginClearInfoStatic();
        GameCallbackBridge.serverLoginStateExitCallBack();
    }

    /**
     * 注销账号：删除服务端账号与数据，并退出
     */
    public static void doAccountLoginOffStatic() {
        LogUtils.LogD(TAG, "doAccountLoginOffStatic");
        if (currentUser != null) {
            // Server deletion is requested only for a logged-in user, but the game always receives
            // the exit callback.
            SignInService.deleteAccount(currentUser.userId);
        }
        currentUser = null;
        GameCallbackBridge.serverLoginStateExitCallBack();
    }

    /**
     * 清除服务端的用户数据
     */
    public static void serverClearUserDataStatic() {
        LogUtils.LogD(TAG, "serverClearUserDataStatic");
        if (currentUser != null) {
            // When nobody is logged in, this does nothing and reports nothing.
            SignInService.clearData(currentUser.userId);
        }
    }

    /**
     * 读取服务端数据：未登录回调状态 0，否则 1 与数据
     */
    public static void serverLoginGetDataStatic(String contentInfo) {
        if (currentUser == null) {
            GameCallbackBridge.serverLoginGetDataCallBack(0, "", "");
            return;
        }
        String value = SignInService.getData(currentUser.userId, contentInfo);
        // A null value from the service is sent as "", still with status 1.
        GameCallbackBridge.serverLoginGetDataCallBack(1, currentUser.userId, value == null ? "" : value);
    }

    /**
     * 上传数据到服务端：未登录回调状态 0，成功 1
     */
    public static void serverLoginUploadDataStatic(String contentInfo, String msg) {
        if (currentUser == null) {
            GameCallbackBridge.serverLoginUploadDataCallBack(0, "");
            return;
        }
        // Status 1 is reported as soon as putData returns. No result from the service is checked.
        SignInService.putData(currentUser.userId, contentInfo, msg);
        GameCallbackBridge.serverLoginUploadDataCallBack(1, currentUser.userId);
    }

    /**
     * 1.5 版读取数据：code 0 成功，1 未登录，2 无数据
     */
    public static void serverLoginGetDataStatic1_5(String keyInfo) {
        if (currentUser == null) {
            GameCallbackBridge.loginGetUserDataCallback(1, "", "not login");
            return;
        }
        String value = SignInService.getData(currentUser.userId, keyInfo);
        // Both null and "" count as no data. They are reported as code 2, with the key echoed as
        // the third argument.
        if (TextUtils.isEmpty(value)) {
            GameCallbackBridge.loginGetUserDataCallback(2, "", keyInfo);
        } else {
            GameCallbackBridge.loginGetUserDataCallback(0, value, keyInfo);
        }
    }

    /**
     * 1.5 版上传数据：0 成功，1 未登录
     */
    public static void serverLoginUploadDataStatic1_5(String keyInfo, String valueInfo) {
        if (currentUser == null) {
            GameCallbackBridge.loginUploadUserDataCallback(1, keyInfo);
            return;
        }
        // The codes here differ from serverLoginUploadDataStatic: 0 means success and 1 means not
        // logged in.
        SignInService.putData(currentUser.userId, keyInfo, valueInfo);
        GameCallbackBridge.loginUploadUserDataCallback(0, keyInfo);
    }
}
