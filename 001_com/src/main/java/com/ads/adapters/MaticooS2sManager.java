/*
 * Singleton init manager that succeeds at once on the first initSDK. It also supplies the element
 * list used for native ad options.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * Maticoo S2S 初始化管理。
 */
public class MaticooS2sManager extends SdkInitManager {

    private static final MaticooS2sManager instance = new MaticooS2sManager();

    public static MaticooS2sManager getInstance() {
        return instance;
    }

    private MaticooS2sManager() {
        TAG = "MaticooS2sManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    /** 原生广告需要的元素（传给 NativeAdOptions.Builder.setRequiredElements）。 */
    public java.util.List<Integer> getElementList() {
        // Builds a fresh empty list on every call, so a caller adding to it does not affect later
        // calls.
        return new java.util.ArrayList<>();
    }
}
