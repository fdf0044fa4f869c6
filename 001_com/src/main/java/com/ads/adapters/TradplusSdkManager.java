/*
 * Singleton TradPlus init manager that succeeds synchronously. It adds an OS-version gate on
 * requests and a lookup of the ad source id from a TradPlus callback.
 */
package com.ads.adapters;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * TradPlus SDK 初始化管理。
 */
public class TradplusSdkManager extends SdkInitManager {

    private static final TradplusSdkManager instance = new TradplusSdkManager();

    public static TradplusSdkManager getInstance() {
        return instance;
    }

    private TradplusSdkManager() {
        TAG = "TradplusSdkManager ";
    }

    /** 该网络的 SDK 替身没有单独的启动调用，拿到应用 id 即可用。 */
    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    /** Android 15 以上不请求 tp 广告。 */
    public boolean canRequestTradPlusAds() {
        // API level 35 is Android 15. For example, a device on API 34 gets true, while API 35 or
        // higher gets false and a debug line.
        boolean can = android.os.Build.VERSION.SDK_INT < 35;
        if (!can) {
            com.jh.utils.LogUtil.LogDByDebug(TAG + "Android 15 以上 不请求 tp 广告");
        }
        return can;
    }

    /** 广告源的 placement id（TradPlus 回调里的广告源信息）。 */
    public String getTpPlacementId(TPAdInfo adInfo, int adzType) {
        if (adInfo == null) {
            return "";
        }
        // Null info or a null adSourceId both give an empty string, so callers never receive null;
        // adzType is not used.
        return adInfo.adSourceId == null ? "" : adInfo.adSourceId;
    }
}
