// Stand-in for com.maticoo.sdk.ad.nativead.NativeAdOptions (Maticoo SDK, outside SDK, not served): the request of a
// native load: bid request id, size, required asset ids and the load listener.
package com.maticoo.sdk.ad.nativead;

import com.maticoo.sdk.ad.utils.AdSize;

import java.util.List;

public class NativeAdOptions {

    final String requestId;
    final AdSize adSize;
    final List<Integer> requiredElements;
    final NativeAdListener loadListener;

    private NativeAdOptions(Builder builder) {
        requestId = builder.requestId;
        adSize = builder.adSize;
        requiredElements = builder.requiredElements;
        loadListener = builder.loadListener;
    }

    public static class Builder {
        private String requestId;
        private AdSize adSize;
        private List<Integer> requiredElements;
        private NativeAdListener loadListener;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder setRequiredElements(List<Integer> requiredElements) {
            this.requiredElements = requiredElements;
            return this;
        }

        public Builder setLoadListener(NativeAdListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
