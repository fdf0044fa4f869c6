/*
 * Registers the Maticoo SDK for platform id 870; initialization and privacy updates both go
 * through MaticooSdkManager, and the adapter reports itself as a fast app.
 */
package com.ads.adapters;

import android.app.Application;

public class MaticooSdkAdapter extends SdkAdapterBase {
    @Override
    public void initAdsSdk(Application application, String appId) {
        MaticooSdkManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy state is pushed only after the SDK reports itself initialized.
        if (MaticooSdkManager.getInstance().isInit()) {
            MaticooSdkManager.getInstance().updatePrivacyStates();
        }
    }

    public static final int[] PLAT_IDS = {
            870

    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
