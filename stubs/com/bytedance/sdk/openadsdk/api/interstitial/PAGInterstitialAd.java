// Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd (Pangle SDK, outside SDK, not served):
// loadAd delivers an ad (or fails on demand, or before PAGSdk.init); show displays a plain full-screen view: showed on
// show, clicked on tap, dismissed on close.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGStandIn;

import java.util.Map;

public class PAGInterstitialAd {

    private PAGInterstitialAdInteractionListener interactionListener;

    private PAGInterstitialAd() {
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request,
                              final PAGInterstitialAdLoadListener listener) {
        PAGStandIn.load(listener, PAGInterstitialAd::new);
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return PAGStandIn.mediaExtraInfo();
    }

    /**
     * win and loss do nothing here, while Pangle reports these bid results.
     */
    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    public void show(Activity activity) {
        PAGStandIn.showFullScreen(activity, "interstitial", () -> interactionListener, () -> { });
    }
}
