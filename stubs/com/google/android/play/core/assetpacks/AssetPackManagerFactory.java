// Stand-in for com.google.android.play.core.assetpacks (Play Asset Delivery, served by the Play Store host): manager factory.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static AssetPackManager instance;

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssetPackManager(context.getApplicationContext());
        }
        return instance;
    }
}
