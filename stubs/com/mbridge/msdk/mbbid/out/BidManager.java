// Stand-in for com.mbridge.msdk.mbbid.out.BidManager (Mintegral SDK, outside SDK, not served): the bid token call.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidManager {

    public static String getBuyerUid(Context context) {
        // A fixed string, not Mintegral's token.
        return "mintegral-standin-buyeruid";
    }
}
