/*
 * Runs the welcome-screen update check through UpdateDialogHelper, logging just before and after
 * the call.
 */
package com.common.tasks;

import app.platform.bridge.UpdateDialogHelper;

import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

public class DoConfigTask extends Task {

    public static final String TAG = "Launch-DoConfigTask";

    @Override
    public void run() {
        LogUtils.LogD(TAG, "开始检查更新");
        UpdateDialogHelper.onWelcomeLoadConfig();
        LogUtils.LogD(TAG, "结束检查更新");
    }
}
