/*
 * Receives the result of one SDK login started by LoginManager. On failure with the cover enabled
 * it builds a dialog whose retry button starts a new login and whose exit button closes the app;
 * without the cover the failure goes to the caller's callback. On success it removes the cover,
 * marks the user as SDK and forwards the info.
 */
package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;

import account.login.LoginCallback;

class ReLoginCallback implements LoginCallback {
    final LoginManager loginManager;
    final LoginCallback callback;
    final boolean showInterrupt;
    final Activity activity;
    ReLoginCallback(LoginManager loginManager, LoginCallback callback, boolean showInterrupt, Activity activity) {
        this.loginManager = loginManager;
        this.callback = callback;
        this.showInterrupt = showInterrupt;
        this.activity = activity;
    }

    @Override
    public void onLoginFailed(int errorId, String content) {
        loginManager.log("onLoginFailed");
        // Any dialog left from an earlier failure is closed first so only one is ever shown.
        if(loginManager.loginDialog !=null && loginManager.loginDialog.isShowing()){
            loginManager.loginDialog.dismiss();
        }
        if (showInterrupt){
            if (activity !=null && !activity.isFinishing()) {
                // Texts are looked up by resource name in the app's own package, so the host app's
                // string resources login_title, login_hint, login_again, exit_app and
                // login_failed_hint supply them.
                int titleId = activity.getResources().getIdentifier("login_title", "string", activity.getPackageName());
                String title = activity.getString(titleId);
                int hintId = activity.getResources().getIdentifier("login_hint", "string", activity.getPackageName());
                String msg = activity.getString(hintId);
                int retryId = activity.getResources().getIdentifier("login_again", "string", activity.getPackageName());
                String login_again = activity.getString(retryId);
                int exitId = activity.getResources().getIdentifier("exit_app", "string", activity.getPackageName());
                String exit_app = activity.getString(exitId);
                int failedHintId = activity.getResources().getIdentifier("login_failed_hint", "string", activity.getPackageName());
                String login_failed_hint = activity.getString(failedHintId);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle(title).setMessage(msg).setPositiveButton(login_again,new RetryClickListener(this)).setNegativeButton(exit_app, new ExitClickListener(this, login_failed_hint));
                // Not cancelable, so back presses and outside taps can't dismiss it; the user has
                // to pick retry or exit.
                builder.setCancelable(false);
                loginManager.loginDialog = builder.create();
                loginManager.loginDialog.show();
            }
        }else{
            if(callback !=null){
                callback.onLoginFailed(errorId, content);
            }
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        loginManager.log("onLoginSuccess");
        loginManager.removeInterruptView();
        // The type is overwritten with SDK whatever the SDK reported.
        userInfo.type = UserInfo.UserType.SDK;
        if(callback !=null){
            callback.onLoginSuccess(userInfo);
        }
    }
}
