// Stand-in for com.maticoo.sdk.ad.nativead.view.NativeAdView (Maticoo SDK, outside SDK, not served): the container
// of a native ad's views.
package com.maticoo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.nativead.NativeAd;

public class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
