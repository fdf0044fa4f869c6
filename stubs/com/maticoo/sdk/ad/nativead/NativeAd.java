// Stand-in for com.maticoo.sdk.ad.nativead.NativeAd (Maticoo SDK, outside SDK, not served): plain assets;
// registerViewForInteraction makes the app's view report the display once attached and a click when it or one of the
// click views is tapped.
package com.maticoo.sdk.ad.nativead;

import android.view.View;

import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.core.MaticooStandIn;

import java.util.List;

import standin.AdStandIn;

public class NativeAd {

    private final String placementId;
    private NativeAdListener listener;

    NativeAd(String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getHeadline() {
        return MaticooStandIn.NAME + " ad";
    }

    public String getBody() {
        return "Maticoo stand-in native banner";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return new MediaContent(MaticooStandIn.NAME + " media");
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            }
        };
        adView.setOnClickListener(click);
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        AdStandIn.onFirstAttach(adView, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(placementId);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
