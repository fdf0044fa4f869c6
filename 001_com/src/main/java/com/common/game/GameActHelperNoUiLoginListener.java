/*
 * Connects the account-login callback to two static notification points. It holds no state, so one
 * instance can serve any number of login attempts, and each outcome goes out once without being
 * changed.
 */
package com.common.game;

import com.common.common.login.UserInfo;

import account.login.LoginCallback;
import account.login.LoginNotifier;

/**
 * Callback of serverNoUiLoginAppStatic. A failure goes to
 * GameActHelper.notifyServerNoUiLoginAppResult with the code and message unchanged. A success goes
 * to LoginNotifier with this listener as the source.
 */
public final class GameActHelperNoUiLoginListener implements LoginCallback {
    @Override
    public final void onLoginFailed(int ret, String error) {
        GameActHelper.notifyServerNoUiLoginAppResult(ret, error);
    }

    @Override
    public void onLoginSuccess(UserInfo result) {
        LoginNotifier.notifyLoginResult(this, result);
    }
}
