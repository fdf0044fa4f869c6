/*
 * Singleton init manager that reports success at once, with an empty message, because no SDK start
 * call is made before ads can be requested.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * Vungle SDK 初始化管理。
 */
public class VungleSdkManager extends SdkInitManager {

    private static final VungleSdkManager instance = new VungleSdkManager();

    public static VungleSdkManager getInstance() {
        return instance;
    }

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
