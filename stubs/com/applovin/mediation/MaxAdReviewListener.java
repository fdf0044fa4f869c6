// Stand-in for com.applovin.mediation.MaxAdReviewListener (AppLovin MAX SDK, outside SDK, not served).
package com.applovin.mediation;

public interface MaxAdReviewListener {

    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
