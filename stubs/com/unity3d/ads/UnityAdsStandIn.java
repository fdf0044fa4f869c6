// Stand-in switch for the Unity Ads SDK stand-in (outside SDK, not served; not a Unity class): the one place where a
// test makes the next UnityAds.load fail, and where it reads the use cases the SDK resolved.
package com.unity3d.ads;

import com.unity3d.services.core.di.ServiceKey;

public final class UnityAdsStandIn {

    static final String NAME = "UnityAds";
    static final int COLOR = 0xFF212121;

    /** Set by a test: the next UnityAds.load fails with NO_FILL. */
    public static boolean failNextLoad;

    private UnityAdsStandIn() {
    }

    /** The use case UnityAds resolved under (named, type) and keeps, or null */
    public static Object useCase(String named, Class<?> type) {
        ServiceKey key = UnityAds.key(named, type);
        return UnityAds.USE_CASES.get(key);
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
