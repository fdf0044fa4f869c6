// Stand-in switch for the InMobi SDK stand-in (outside SDK, not served; not an InMobi class): the one place where a
// test makes the next InMobi load fail.
package com.inmobi.ads;

public final class InMobiStandIn {

    static final String NAME = "InMobi";
    static final int COLOR = 0xFFEF6C00;

    /** Set by a test: the next InMobiBanner.load fails with onAdLoadFailed. */
    public static boolean failNextLoad;

    private InMobiStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
