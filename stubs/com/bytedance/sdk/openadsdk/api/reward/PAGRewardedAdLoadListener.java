// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener (Pangle SDK, outside SDK, not served).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {

    void onError(int code, String message);

    void onAdLoaded(PAGRewardedAd ad);
}
