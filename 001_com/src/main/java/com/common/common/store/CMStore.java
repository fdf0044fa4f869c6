package com.common.common.store;

import android.content.Context;

/**
 * 存储初始化: keeps the application context and the callback the store works with.
 */
public class CMStore {
    private static final String TAG = "COM-CMStore";

    private static Context appContext;
    private static StoreCallback storeCallback;

    public static void init(Context context, StoreCallback callback) {
        storeCallback = callback;
        appContext = callback != null && callback.getAppContext() != null ? callback.getAppContext() : context;
        if (storeCallback != null) {
            storeCallback.log(TAG, "init, debug:" + storeCallback.isDebug());
        }
    }
}
