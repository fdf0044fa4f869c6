/*
 * Abstract base for adapters registered by platform ids that start an SDK with an app-level id
 * string. By default they do not ask for early start and ignore privacy updates.
 */
package com.ads.adapters;

import android.app.Application;

/**
 * 在应用启动时初始化某个广告 SDK 的适配器（按平台 id 注册）。
 */
public abstract class SdkAdapterBase {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String adsIdStr);

    /** 是否在启动时尽早初始化。 */
    public boolean isFastApp() {
        return false;
    }

    public void updatePrivacyStates() {
    }
}
