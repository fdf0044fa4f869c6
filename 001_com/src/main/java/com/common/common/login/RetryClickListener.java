/*
 * Retry button of the login-failure dialog: starts another login with the cover on, passing the
 * original caller's callback through.
 */
package com.common.common.login;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ReLoginCallback reLoginCallback;
    RetryClickListener(ReLoginCallback reLoginCallback) {
        this.reLoginCallback = reLoginCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reLoginCallback.loginManager.reLoginThirdSDK(true,reLoginCallback.callback);
    }
}
