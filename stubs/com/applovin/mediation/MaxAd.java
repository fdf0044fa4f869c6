// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX SDK, outside SDK, not served): the loaded ad's data.
package com.applovin.mediation;

public interface MaxAd {

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
