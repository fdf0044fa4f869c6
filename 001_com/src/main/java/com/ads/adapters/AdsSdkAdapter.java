/*
 * Binds this adapter to one fixed platform id and hands SDK startup and privacy updates to the
 * SdkManager singleton.
 */
package com.ads.adapters;

import android.app.Application;

public class AdsSdkAdapter extends SdkAdapterBase {

    public static final int[] PLAT_IDS = new int[]{359};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String adsIdStr) {
        SdkManager.getInstance().initSDK(application, adsIdStr, null);
    }

    /**
     * 是否是fastApp
     */
    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public void updatePrivacyStates() {

        // Privacy states are pushed only once the SDK reports it is initialized; before that the
        // call is skipped, not queued.
        if (SdkManager.getInstance().isInit()) {
              SdkManager.getInstance().updatePrivacyStates();
        }
    }
}
