// Stand-in for com.moloco.sdk.publisher.AdLoad (Moloco SDK, outside SDK, not served): loading an ad from a bid response.
package com.moloco.sdk.publisher;

public interface AdLoad {

    void load(String bidResponse, Listener listener);

    interface Listener {

        void onAdLoadSuccess(MolocoAd molocoAd);

        void onAdLoadFailed(MolocoAdError molocoAdError);
    }
}
