// Stand-in for com.inmobi.ads.InMobiBanner (InMobi SDK, outside SDK, not served): load(payload) "loads" a plain
// coloured view with the network name into the banner (or fails on demand), reports fetch and load, the impression
// once attached and a click when tapped. No auto refresh, no animation.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class InMobiBanner extends FrameLayout {

    public enum AnimationType {
        ANIMATION_OFF
    }

    private final long placementId;
    private BannerAdEventListener listener;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType animationType) {
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load(byte[] response) {
        final boolean fail = InMobiStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (fail) {
                    InMobiAdRequestStatus status = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL,
                            "No fill (stand-in)");
                    listener.onAdFetchFailed(InMobiBanner.this, status);
                    listener.onAdLoadFailed(InMobiBanner.this, status);
                    return;
                }
                TextView ad = AdStandIn.label(getContext(), InMobiStandIn.NAME, "banner", InMobiStandIn.COLOR);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!destroyed && listener != null) {
                            listener.onAdClicked(InMobiBanner.this, new HashMap<Object, Object>());
                        }
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdStandIn.onFirstAttach(InMobiBanner.this, new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && listener != null) {
                            listener.onAdImpression(InMobiBanner.this);
                        }
                    }
                });
                AdMetaInfo info = new AdMetaInfo("inmobi-" + placementId);
                listener.onAdFetchSuccessful(InMobiBanner.this, info);
                listener.onAdLoadSucceeded(InMobiBanner.this, info);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
