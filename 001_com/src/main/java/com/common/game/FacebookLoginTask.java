/*
 * A Runnable that starts a Facebook login and reports the outcome through
 * GameCallbackBridge.loginCallback. The status is 1 with the serialised user info on success and 0
 * with the error message on failure.
 */
package com.common.game;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.login.UserInfo;

import account.login.LoginCallback;
import app.platform.bridge.LoginService;

/**
 * 游戏的 Facebook 登录（loginFacebookStatic 在主线程运行）：以 FACEBOOK 类型登录账号服务，
 * 结果和 loginComStatic 一样回调游戏：成功 1 + 用户信息，失败 0 + 错误信息。
 */
public class FacebookLoginTask implements Runnable {

    @Override
    public void run() {
        // The login type is sent as the ordinal of UserInfo.UserType.FACEBOOK, so reordering that
        // enum changes the number the login service receives.
        LoginService.serverLoginAppOtherTypeStatic(UserInfo.UserType.FACEBOOK.ordinal(), new LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                UserApp.LogD("COM-Login", "Facebook登入成功:" + userInfo.userId);
                GameCallbackBridge.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getMainAct()));
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
                UserApp.LogD("COM-Login", "Facebook登入失败， code = " + errorCode + ", msg = " + errorMsg);
                GameCallbackBridge.loginCallback(0, errorMsg);
            }
        });
    }
}
