/*
 * Exit button of the login-failure dialog: shows the failure text as a toast, then schedules an
 * ExitRunnable to close the app.
 */
package com.common.common.login;

import android.content.DialogInterface;
import android.os.Handler;

import com.common.common.utils.ToastUtils;

class ExitClickListener implements DialogInterface.OnClickListener {
    final ReLoginCallback reLoginCallback;
    final String message;
    ExitClickListener(ReLoginCallback reLoginCallback, String message) {
        this.reLoginCallback = reLoginCallback;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtils.getInstances().showToast(reLoginCallback.activity, message);
        // Handler() binds to the calling thread's looper, which is the UI thread for dialog
        // clicks, so the shutdown runs after this click handler returns.
        new Handler().postDelayed(new ExitRunnable(this), 0);
    }
}
