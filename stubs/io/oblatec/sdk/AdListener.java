// Stand-in for io.oblatec.sdk.AdListener (oblatec audio-ad SDK, outside SDK, not served): the ad unit's callbacks.
package io.oblatec.sdk;

import io.oblatec.sdk.callbackData.AdData;
import io.oblatec.sdk.callbackData.ImpressionData;

public interface AdListener {

    void onAvailabilityChanged(boolean isAdAvailable, AdData adData);

    void onShow();

    void onShowFailed(String placementId, AdUnit.ErrorShowReason reason, String description);

    void onImpression(ImpressionData impressionData);

    void onClick();

    void onClose(AdUnit.CloseReason reason);

    void onPause(AdUnit.StateChangeReason reason);

    void onResume(AdUnit.StateChangeReason reason);

    void onMute(boolean mute);

    void onReward(float amount);

    void onRewardedPopupAppear();

    void onRewardedPopupClosed(AdUnit.CloseReason reason);
}
