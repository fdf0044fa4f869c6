// Stand-in for com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener (Pangle SDK, outside SDK, not served): what
// every PAG ad's interaction listener answers.
package com.bytedance.sdk.openadsdk.api;

public interface PAGAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
