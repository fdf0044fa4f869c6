package com.ads.adapters;

import android.content.Context;

/**
 * Mintegral SDK 初始化管理。
 */
public class MintegralSdkManager extends SdkInitManager {

    /**
     * Singleton Mintegral init manager whose platform start succeeds immediately, so queued
     * listeners are answered inside the first initSDK.
     */
    private static final MintegralSdkManager instance = new MintegralSdkManager();

    public static MintegralSdkManager getInstance() {
        return instance;
    }

    private MintegralSdkManager() {
        TAG = "MintegralSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
