/*
 * Singleton facade forwarding both calls to the MintegralSdkManager singleton. Init state and the
 * listener queue are therefore shared with direct users of that manager.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * Mintegral 初始化管理的另一个名字：同 MintegralSdkManager。
 */
public class MintegralInitManager {

    private static final MintegralInitManager instance = new MintegralInitManager();

    public static MintegralInitManager getInstance() {
        return instance;
    }

    public boolean isInit() {
        return MintegralSdkManager.getInstance().isInit();
    }

    public void initSDK(Context context, String appId, SdkInitManager.InitListener listener) {
        MintegralSdkManager.getInstance().initSDK(context, appId, listener);
    }
}
