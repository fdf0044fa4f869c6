// Stand-in for com.moloco.sdk.publisher.RewardedInterstitialAdShowListener (Moloco SDK, outside SDK, not served).
package com.moloco.sdk.publisher;

public interface RewardedInterstitialAdShowListener {

    void onAdShowSuccess(MolocoAd molocoAd);

    void onAdShowFailed(MolocoAdError molocoAdError);

    void onAdClicked(MolocoAd molocoAd);

    void onAdHidden(MolocoAd molocoAd);

    void onRewardedVideoStarted(MolocoAd molocoAd);

    void onRewardedVideoCompleted(MolocoAd molocoAd);

    void onUserRewarded(MolocoAd molocoAd);
}
