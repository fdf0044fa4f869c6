// Stand-in switch for the Maticoo SDK stand-ins (outside SDK, not served; not a Maticoo class): the one place where a
// test makes the next Maticoo load fail.
package com.maticoo.sdk.core;

public final class MaticooStandIn {

    public static final String NAME = "Maticoo";
    public static final int COLOR = 0xFFC62828;

    /** Set by a test: the next AdLoader.loadAd fails with onAdLoadFailed. */
    public static boolean failNextLoad;

    private MaticooStandIn() {
    }

    public static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
