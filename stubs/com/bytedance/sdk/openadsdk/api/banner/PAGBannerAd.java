// Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd (Pangle SDK, outside SDK, not served): loadAd
// delivers a banner (or fails on demand, or before PAGSdk.init) whose view is a plain coloured view with the network
// name; it reports showed once attached and clicked when tapped.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.PAGStandIn;

import standin.AdStandIn;

public class PAGBannerAd {

    private final TextView bannerView;
    private PAGBannerAdInteractionListener interactionListener;
    private boolean destroyed;

    private PAGBannerAd(Context context) {
        bannerView = AdStandIn.label(context, PAGStandIn.NAME, "banner", PAGStandIn.COLOR);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }
        });
        AdStandIn.onFirstAttach(bannerView, new Runnable() {
            @Override
            public void run() {
                if (!destroyed && interactionListener != null) {
                    interactionListener.onAdShowed();
                }
            }
        });
    }

    public static void loadAd(String placementId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        // The placement id and the request, with its size and ad string, are ignored here; Pangle
        // loads the banner for them.
        PAGStandIn.load(listener, () -> new PAGBannerAd(PAGStandIn.appContext));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
    }
}
