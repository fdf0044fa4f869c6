// Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener (Pangle SDK, outside SDK, not served).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {

    void onError(int code, String message);

    void onAdLoaded(PAGAppOpenAd ad);
}
