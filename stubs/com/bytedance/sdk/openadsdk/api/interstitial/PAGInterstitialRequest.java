// Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest (Pangle SDK, outside SDK, not
// served): an interstitial request, optionally with the bid's ad markup.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {

    private String adString;

    public void setAdString(String adString) {
        // Unread here; Pangle loads this bid.
        this.adString = adString;
    }
}
