// Stand-in switch for the Vungle SDK stand-ins (outside SDK, not served; not a Vungle class): the one place where a
// test makes the next Vungle load fail.
package com.vungle.ads;

public final class VungleStandIn {

    static final String NAME = "Vungle";
    static final int COLOR = 0xFF2E7D32;

    /** Set by a test: the next Vungle load (banner or interstitial) fails with onAdFailedToLoad. */
    public static boolean failNextLoad;

    private VungleStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
