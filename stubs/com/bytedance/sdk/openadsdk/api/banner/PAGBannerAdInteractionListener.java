// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener (Pangle SDK, outside SDK, not
// served).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
