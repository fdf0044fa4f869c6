// Stand-in switch for the Mintegral SDK stand-ins (outside SDK, not served; not a Mintegral class): the one place
// where a test makes the next Mintegral load fail, and the image URL the stand-in campaign carries.
package com.mbridge.msdk.out;

import com.android.volley.ServerUrl;

public final class MintegralStandIn {

    static final String NAME = "Mintegral";

    /** Set by a test: the next MBBidNativeHandler.bidLoad fails with onAdLoadError. */
    public static boolean failNextLoad;

    /** Image URL of the stand-in campaign: the ad bid server's creative image, sent on to the game server stand-in. */
    static String imageUrl() {
        return ServerUrl.rewrite("https://adbid.game-service.example/AdServ/creative/campaign.png");
    }

    private MintegralStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
