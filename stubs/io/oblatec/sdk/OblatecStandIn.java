// Stand-in switch for the oblatec SDK stand-ins (outside SDK, not served; not an oblatec class): the one place where
// a test makes the next oblatec load fail.
package io.oblatec.sdk;

public final class OblatecStandIn {

    static final String NAME = "Oblatec";
    static final int COLOR = 0xFF5D4037;

    /** Set by a test: the next AdUnit's load fails (onAvailabilityChanged(false, ...)). */
    public static boolean failNextLoad;

    private OblatecStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
