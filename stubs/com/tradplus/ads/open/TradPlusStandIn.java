// Stand-in switch for the TradPlus SDK stand-ins (outside SDK, not served; not a TradPlus class): the one place where
// a test makes the next TradPlus load fail, and the ad info every stand-in fill reports.
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public final class TradPlusStandIn {

    public static final String NAME = "TradPlus";
    public static final int COLOR = 0xFF6A1B9A;

    /** Set by a test: the next TradPlus load (reward, interstitial or banner) fails. */
    public static boolean failNextLoad;

    private TradPlusStandIn() {
    }

    public static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    public static TPAdInfo adInfo(String adUnitId) {
        TPAdInfo info = new TPAdInfo();
        info.adSourceName = "Adx";
        info.adSourceId = adUnitId;
        info.adNetworkId = "0";
        info.ecpm = "1.5";
        info.ecpmPrecision = "exact";
        info.networkType = "0";
        info.isBiddingNetwork = false;
        return info;
    }

    public static TPAdError noFill() {
        return new TPAdError(12, "No fill (stand-in)");
    }
}
