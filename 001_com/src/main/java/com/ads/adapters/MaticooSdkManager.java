/*
 * Singleton init manager that succeeds synchronously on the first initSDK. Its privacy update does
 * nothing.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * Maticoo SDK 初始化管理（启动时初始化）。
 */
public class MaticooSdkManager extends SdkInitManager {

    private static final MaticooSdkManager instance = new MaticooSdkManager();

    public static MaticooSdkManager getInstance() {
        return instance;
    }

    private MaticooSdkManager() {
        TAG = "MaticooSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    /**
     * Empty; calling it changes no state.
     */
    public void updatePrivacyStates() {
    }
}
