// Stand-in for com.google.android.play.core.assetpacks (Play Asset Delivery, served by the Play Store host): status codes used by the app.
package com.google.android.play.core.assetpacks;

public final class AssetPackStatus {
    public static final int UNKNOWN = 0;
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int TRANSFERRING = 3;
    public static final int COMPLETED = 4;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;
    public static final int NOT_INSTALLED = 8;
}
