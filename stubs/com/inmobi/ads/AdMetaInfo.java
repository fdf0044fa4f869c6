// Stand-in for com.inmobi.ads.AdMetaInfo (InMobi SDK, outside SDK, not served): data of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {

    private final String creativeId;

    AdMetaInfo(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeID() {
        return creativeId;
    }
}
