// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest (Pangle SDK, outside SDK, not served): a
// banner request of a size, optionally with the bid's ad markup.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {

    final PAGBannerSize size;
    private String adString;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    public void setAdString(String adString) {
        // Unread here; Pangle loads this bid.
        this.adString = adString;
    }
}
