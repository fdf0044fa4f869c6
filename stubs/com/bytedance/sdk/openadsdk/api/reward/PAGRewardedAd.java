// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd (Pangle SDK, outside SDK, not served): loadAd
// delivers an ad (or fails on demand, or before PAGSdk.init); show displays a plain full-screen view: showed on show,
// clicked on tap, reward and dismissed on close.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGStandIn;

import java.util.Map;

public class PAGRewardedAd {

    private PAGRewardedAdInteractionListener interactionListener;

    private PAGRewardedAd() {
    }

    public static void loadAd(String placementId, PAGRewardedRequest request,
                              final PAGRewardedAdLoadListener listener) {
        PAGStandIn.load(listener, PAGRewardedAd::new);
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        interactionListener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return PAGStandIn.mediaExtraInfo();
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    public void show(Activity activity) {
        // Every close grants the reward, just before onAdDismissed, and onUserEarnedRewardFail
        // never comes; Pangle rewards a completed view only.
        PAGStandIn.showFullScreen(activity, "rewarded", () -> interactionListener,
                () -> interactionListener.onUserEarnedReward(new PAGRewardItem(1, "reward")));
    }
}
