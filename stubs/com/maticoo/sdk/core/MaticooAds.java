// Stand-in for com.maticoo.sdk.core.MaticooAds (Maticoo SDK, outside SDK, not served): the bidding token call.
package com.maticoo.sdk.core;

public class MaticooAds {

    public static String getBiddingToken(String placementId, long timestamp) {
        return "maticoo-standin-token-" + timestamp;
    }
}
