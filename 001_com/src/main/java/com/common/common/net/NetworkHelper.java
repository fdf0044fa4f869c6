/*
 * Instance-style wrapper whose isConnect delegates straight to NetworkUtils.isConnect, so both
 * give the same answer.
 */
package com.common.common.net;

import android.content.Context;

/**
 * 网络状态（实例形式），与 NetworkUtils 相同。
 */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public boolean isConnect(Context context) {
        return NetworkUtils.isConnect(context);
    }
}
