// Stand-in for com.maticoo.sdk.ad.nativead.AdLoader (Maticoo SDK, outside SDK, not served): loadAd delivers a plain
// NativeAd, its video loaded through the SDK's player (MaticooVideo), to the options' load listener (or fails on demand).
package com.maticoo.sdk.ad.nativead;

import android.content.Context;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.MaticooStandIn;
import com.maticoo.sdk.core.MaticooVideo;

import standin.AdStandIn;

public class AdLoader {

    private final String placementId;
    private final NativeAdOptions nativeAdOptions;

    private AdLoader(Builder builder) {
        placementId = builder.placementId;
        nativeAdOptions = builder.nativeAdOptions;
    }

    public void loadAd() {
        final boolean fail = MaticooStandIn.takeFailNextLoad();
        final NativeAdListener listener = nativeAdOptions == null ? null : nativeAdOptions.loadListener;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdLoadFailed(placementId, new Error(3001, "No fill (stand-in)"));
                    return;
                }
                MaticooVideo video = new MaticooVideo();
                video.load();
                listener.onAdLoadSuccess(placementId, new NativeAd(placementId, listener, video));
            }
        });
    }

    public static class Builder {
        private final String placementId;
        private NativeAdOptions nativeAdOptions;
        private VideoOptions videoOptions;

        public Builder(Context context, String placementId) {
            this.placementId = placementId;
        }

        public Builder setNativeAdOptions(NativeAdOptions nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
