/*
 * Singleton facade forwarding every call to the TradplusSdkManager singleton. Its init state,
 * listener queue, OS-version gate and placement lookup are the same as that manager's.
 */
package com.ads.adapters;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * TradPlus 初始化管理的另一个名字：同 TradplusSdkManager。
 */
public class TradPlusManager {

    /**
     * Holds no state of its own; all answers come from TradplusSdkManager.
     */
    private static final TradPlusManager instance = new TradPlusManager();

    public static TradPlusManager getInstance() {
        return instance;
    }

    public boolean canRequestTradPlusAds() {
        return TradplusSdkManager.getInstance().canRequestTradPlusAds();
    }

    public boolean isInit() {
        return TradplusSdkManager.getInstance().isInit();
    }

    public void initSDK(Context context, String appId, SdkInitManager.InitListener listener) {
        TradplusSdkManager.getInstance().initSDK(context, appId, listener);
    }

    public String getTpPlacementId(TPAdInfo adInfo, int adzType) {
        return TradplusSdkManager.getInstance().getTpPlacementId(adInfo, adzType);
    }
}
