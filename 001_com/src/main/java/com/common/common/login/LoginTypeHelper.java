/*
 * Static pass-through to LoginManager.getAppLoginType with the same context; nothing is cached.
 */
package com.common.common.login;

import android.content.Context;

/**
 * LoginManager.getAppLoginType 的别名
 */
public class LoginTypeHelper {

    public static int getAppLoginType(Context context) {
        return LoginManager.getAppLoginType(context);
    }
}
