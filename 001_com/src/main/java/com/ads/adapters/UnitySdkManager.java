package com.ads.adapters;

import android.content.Context;

/**
 * Unity Ads SDK 初始化管理。
 */
public class UnitySdkManager extends SdkInitManager {

    private static final UnitySdkManager instance = new UnitySdkManager();

    public static UnitySdkManager getInstance() {
        return instance;
    }

    private UnitySdkManager() {
        TAG = "UnitySdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
