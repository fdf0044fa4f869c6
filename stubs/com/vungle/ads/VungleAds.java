// Stand-in for com.vungle.ads.VungleAds (Vungle/Liftoff SDK, outside SDK, not served): the bidding token call.
package com.vungle.ads;

import android.content.Context;

public class VungleAds {

    /**
     * Returns a fixed string here, whereas the Vungle SDK returns a generated token.
     */
    public static String getBiddingToken(Context context) {
        return "vungle-standin-token";
    }
}
