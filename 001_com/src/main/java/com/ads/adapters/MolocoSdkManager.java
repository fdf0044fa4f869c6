/*
 * Singleton init manager that really starts the Moloco SDK. The SDK's asynchronous status callback
 * is routed back into the base's success or failure handling.
 */
package com.ads.adapters;

import android.content.Context;

import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoInitializationListener;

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

    @Override
    public void initPlatforSDK(Context context) {
        // FIRSTID is set by the base just before this call. On failure, the SDK's message is
        // passed to the listeners, and since the base clears its in-progress flag, a later initSDK
        // starts a fresh attempt.
        Moloco.initialize(FIRSTID, new MolocoInitializationListener() {
            @Override
            public void onMolocoInitializationStatus(boolean success, String message) {
                if (success) {
                    OnInitSuccess("");
                } else {
                    OnInitFaile(message);
                }
            }
        });
    }
}
