// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin SDK, outside SDK, not served): the instance MaxSdkManager hands
// out and the mediation provider the adapters set on it.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }
}
