// Stand-in for com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler (Mintegral SDK, outside SDK, not served): the interstitial video handler, type only
// (adhandler.AdHandlerCache keeps them by unit id; no Mintegral adapter in the repo uses them).
package com.mbridge.msdk.interstitialvideo.out;

public class MBInterstitialVideoHandler {
}
