package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.login.LoginManager;
import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

/**
 * 登录模块初始化：建立 LoginManager，记下本应用的登录方式（常量 AppLoginType）。
 */
public class LoginInitTask extends Task {

    private static final String TAG = "Launch-LoginInitTask";

    @Override
    public void run() {
        LoginManager.getInstance();
        LogUtils.LogD(TAG, "AppLoginType = " + LoginManager.getAppLoginType(UserApp.curApp()));
    }
}
