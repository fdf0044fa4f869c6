package com.ads.adapters;

import android.content.Context;

/**
 * Moloco SDK 初始化管理。
 */
public class MolocoSdkManager extends SdkInitManager {

    private static final MolocoSdkManager instance = new MolocoSdkManager();

    public static MolocoSdkManager getInstance() {
        return instance;
    }

    private MolocoSdkManager() {
        TAG = "MolocoSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
