/*
 * Singleton init manager for the oblatec audio ad SDK. It succeeds synchronously on the first
 * initSDK, and its privacy update does nothing.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * oblatec 音频广告 SDK 初始化管理。
 */
public class SdkManager extends SdkInitManager {

    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    private SdkManager() {
        TAG = "SdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    public void updatePrivacyStates() {
    }
}
