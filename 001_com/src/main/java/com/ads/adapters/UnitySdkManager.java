/*
 * Singleton that starts the Unity Ads SDK through the shared SdkInitManager flow. The SDK's
 * completion or failure comes back asynchronously and is passed on as OnInitSuccess or
 * OnInitFaile.
 */
package com.ads.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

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

    @Override
    public void initPlatforSDK(Context context) {
        // FIRSTID is inherited from SdkInitManager, and false turns the SDK's test mode off.
        UnityAds.initialize(context, FIRSTID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Success passes an empty message; failure forwards the SDK's message text.
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                OnInitFaile(message);
            }
        });
    }
}
