// Stand-in for com.applovin.mediation.MaxAdRevenueListener (AppLovin MAX SDK, outside SDK, not served).
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
