// Stand-in for com.vungle.ads.BaseAd (Vungle SDK, outside SDK, not served): the ad object the listeners receive.
package com.vungle.ads;

import android.content.Context;

public abstract class BaseAd {

    final Context context;
    final String placementId;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Built from the placement id here, with or without a load, whereas the Vungle SDK gives the
     * creative id of the loaded ad.
     */
    public String getCreativeId() {
        return "vungle-" + placementId;
    }
}
