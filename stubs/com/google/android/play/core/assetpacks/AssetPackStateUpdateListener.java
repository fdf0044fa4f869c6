// Stand-in for com.google.android.play.core.assetpacks (Play Asset Delivery, served by the Play Store host): state listener.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
