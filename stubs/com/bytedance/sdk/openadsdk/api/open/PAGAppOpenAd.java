// Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd (Pangle SDK, outside SDK, not served): loadAd delivers
// an ad (or fails on demand, or before PAGSdk.init); show displays a plain full-screen view: showed on show, clicked on
// tap, dismissed on close.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public class PAGAppOpenAd {

    private PAGAppOpenAdInteractionListener interactionListener;

    private PAGAppOpenAd() {
    }

    public static void loadAd(String placementId, PAGAppOpenRequest request,
                              final PAGAppOpenAdLoadListener listener) {
        PAGStandIn.load(listener, PAGAppOpenAd::new);
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        PAGStandIn.showFullScreen(activity, "app open", () -> interactionListener, () -> { });
    }
}
