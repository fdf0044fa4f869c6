// Stand-in for com.tradplus.ads.open.interstitial.InterstitialAdListener (TradPlus SDK, outside SDK, not served).
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.open.TradPlusStandIn;

public interface InterstitialAdListener extends TradPlusStandIn.FullScreenListener {
}
