/*
 * Singleton MAX init manager that succeeds synchronously on the first initSDK. It also tells
 * callers to defer init to the first request and hands out the AppLovin SDK instance.
 */
package com.ads.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin MAX SDK 初始化管理。
 */
public class MaxSdkManager extends SdkInitManager {

    private static final MaxSdkManager instance = new MaxSdkManager();

    public static MaxSdkManager getInstance() {
        return instance;
    }

    private MaxSdkManager() {
        TAG = "MaxSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    /** 是否在第一次请求时才初始化 MAX。 */
    public boolean InitAtRequest() {
        // Hard-wired true, so callers checking it always take the init-at-request path.
        return true;
    }

    public AppLovinSdk getApplovinSdk(Context context) {
        // Returns AppLovinSdk's own per-context instance rather than one held here.
        return AppLovinSdk.getInstance(context);
    }
}
