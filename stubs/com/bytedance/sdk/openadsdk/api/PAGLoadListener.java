// Stand-in for com.bytedance.sdk.openadsdk.api.PAGLoadListener (Pangle SDK, outside SDK, not served): what every PAG
// load listener answers.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<Ad> {

    void onError(int code, String message);

    void onAdLoaded(Ad ad);
}
