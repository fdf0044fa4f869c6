// Stand-in for com.google.android.play.core.assetpacks (Play Asset Delivery, served by the Play Store host): where a pack's files are.
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() { return assetsPath; }
}
