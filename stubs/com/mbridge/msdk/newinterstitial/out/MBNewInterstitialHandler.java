// Stand-in for com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler (Mintegral SDK, outside SDK, not served): the new interstitial handler, type only
// (adhandler.AdHandlerCache keeps them by unit id; no Mintegral adapter in the repo uses them).
package com.mbridge.msdk.newinterstitial.out;

public class MBNewInterstitialHandler {
}
