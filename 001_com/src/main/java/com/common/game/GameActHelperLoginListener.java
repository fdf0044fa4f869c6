/*
 * Login callback that LoginStartTask passes to the login service. A failure goes to
 * LoginStartTask.dispatchLoginFailure, which ends in GameCallbackBridge.loginCallback, and a
 * success goes to LoginNotifier.notifyLoginResult with this listener.
 */
package com.common.game;

import com.common.common.login.UserInfo;

import account.login.LoginCallback;
import account.login.LoginNotifier;

public final class GameActHelperLoginListener implements LoginCallback {
    @Override
    public final void onLoginFailed(int ret, String error) {
        LoginStartTask.dispatchLoginFailure(ret, error);
    }

    @Override
    public void onLoginSuccess(UserInfo result) {
        LoginNotifier.notifyLoginResult(this, result);
    }
}
