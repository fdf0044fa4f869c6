// Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener (Pangle SDK, outside SDK, not
// served).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
