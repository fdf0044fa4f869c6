// Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener (Pangle SDK, outside SDK,
// not served).
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {

    void onError(int code, String message);

    void onAdLoaded(PAGInterstitialAd ad);
}
