// Stand-in for com.google.android.play.core.assetpacks (Play Asset Delivery, served by the Play Store host): error codes used by the app.
package com.google.android.play.core.assetpacks;

public final class AssetPackErrorCode {
    public static final int NO_ERROR = 0;
    public static final int PACK_UNAVAILABLE = -2;
}
