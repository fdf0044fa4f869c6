// Stand-in for com.tradplus.ads.open.reward.TPReward (TradPlus SDK, outside SDK, not served): loads (or fails on
// demand), then showAd displays a plain full-screen view: impression and video start on show, click on tap, video
// end, reward and close on close.
package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.open.TradPlusStandIn;

public class TPReward {

    private final TradPlusStandIn.FullScreenAd ad;
    private RewardAdListener adListener;

    public TPReward(Activity activity, String adUnitId) {
        ad = new TradPlusStandIn.FullScreenAd(adUnitId, "rewarded", () -> adListener);
    }

    public void setAdListener(RewardAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        ad.load();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd(Activity activity, String sceneId) {
        ad.show(activity, info -> adListener.onAdReward(info));
    }

    public void onDestroy() {
        adListener = null;
        ad.destroy();
    }
}
