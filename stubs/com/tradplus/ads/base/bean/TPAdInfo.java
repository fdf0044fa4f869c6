// Stand-in for com.tradplus.ads.base.bean.TPAdInfo (TradPlus SDK, outside SDK, not served): the public fields the
// adapters read about the ad source that filled.
package com.tradplus.ads.base.bean;

public class TPAdInfo {

    public String adSourceName;
    public String adSourceId;
    public String adNetworkId;
    public String ecpm;
    public String ecpmPrecision;
    public String networkType;
    public boolean isBiddingNetwork;
}
