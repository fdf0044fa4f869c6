// Stand-in for com.moloco.sdk.publisher.MolocoAd (Moloco SDK, outside SDK, not served): the ad the callbacks carry.
package com.moloco.sdk.publisher;

public class MolocoAd {

    private final String adUnitId;

    MolocoAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
