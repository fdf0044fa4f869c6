// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest (Pangle SDK, outside SDK, not served): a
// rewarded request, optionally with the bid's ad markup.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {

    private String adString;

    public void setAdString(String adString) {
        // Unread here; Pangle loads this bid.
        this.adString = adString;
    }
}
