// Stand-in switch for the Unity Ads SDK stand-in (outside SDK, not served; not a Unity class): the one place where a
// test makes the next UnityAds.load fail.
package com.unity3d.ads;

public final class UnityAdsStandIn {

    static final String NAME = "UnityAds";
    static final int COLOR = 0xFF212121;

    /** Set by a test: the next UnityAds.load fails with NO_FILL. */
    public static boolean failNextLoad;

    private UnityAdsStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
