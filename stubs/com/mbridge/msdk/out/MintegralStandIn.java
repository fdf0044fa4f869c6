// Stand-in switch for the Mintegral SDK stand-ins (outside SDK, not served; not a Mintegral class): the one place
// where a test makes the next Mintegral load fail, and the image URL the stand-in campaign carries.
package com.mbridge.msdk.out;

public final class MintegralStandIn {

    static final String NAME = "Mintegral";

    /** Set by a test: the next MBBidNativeHandler.bidLoad fails with onAdLoadError. */
    public static boolean failNextLoad;

    /** Image URL of the stand-in campaign (a test may point it at an image it serves). */
    public static String imageUrl = "https://standin.invalid/mintegral/campaign.png";

    private MintegralStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
