/*
 * Singleton init manager whose platform start reports success immediately. The first initSDK
 * therefore finishes synchronously, and every queued listener hears success before it returns.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * InMobi SDK 初始化管理。
 */
public class InMobiSdkManager extends SdkInitManager {

    private static final InMobiSdkManager instance = new InMobiSdkManager();

    public static InMobiSdkManager getInstance() {
        return instance;
    }

    private InMobiSdkManager() {
        TAG = "InMobiSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
