// Stand-in for com.maticoo.sdk.ad.nativead.NativeAd (Maticoo SDK, outside SDK, not served): plain assets;
// registerViewForInteraction makes the app's view report the display once attached (the ad's video plays then) and a
// click when it or one of the click views is tapped; destroy releases the video.
package com.maticoo.sdk.ad.nativead;

import android.view.View;

import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.core.MaticooStandIn;
import com.maticoo.sdk.core.MaticooVideo;

import java.util.List;

import standin.AdStandIn;

public class NativeAd {

    private final String placementId;
    private NativeAdListener listener;
    private final MaticooVideo video;

    NativeAd(String placementId, NativeAdListener listener, MaticooVideo video) {
        this.placementId = placementId;
        this.listener = listener;
        this.video = video;
    }

    /** The ad's video (the SDK's player) */
    public MaticooVideo getVideo() {
        return video;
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
                video.play();
                if (listener != null) {
                    listener.onAdDisplayed(placementId);
                }
            }
        });
    }

    public void destroy() {
        video.release();
        listener = null;
    }
}
