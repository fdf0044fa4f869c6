/*
 * Lazy singleton with double-checked locking. Its one method hands a login callback to
 * LoginService's third-party SDK login.
 */
package com.common.common.helper;

import com.common.common.utils.LogUtils;

import account.login.LoginCallback;
import app.platform.bridge.LoginService;

/**
 * Entry to the pay SDK's account functions.
 */
public class PayManagerHelper {
    private static final String TAG = "COM-PayManagerHelper";

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PayManagerHelper instance;

    private PayManagerHelper() {
    }

    public static PayManagerHelper getInstance() {
        if (instance == null) {
            synchronized (PayManagerHelper.class) {
                if (instance == null) {
                    instance = new PayManagerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 第三方(支付SDK)账号登录：走账号服务的第三方 SDK 登录.
     */
    public void thirdUserLogin(LoginCallback callback) {
        LogUtils.LogD(TAG, "thirdUserLogin");
        // Returns nothing; the login result reaches the caller only through the callback.
        LoginService.serverLoginThirdSDKStatic(callback);
    }
}
