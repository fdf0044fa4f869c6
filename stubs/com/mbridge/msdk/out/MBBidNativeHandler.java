// Stand-in for com.mbridge.msdk.out.MBBidNativeHandler (Mintegral SDK, outside SDK, not served): bidLoad delivers one
// plain campaign (or fails on demand); registerView makes the app's view report the impression once attached and a
// click when tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdStandIn;

public class MBBidNativeHandler {

    private final String unitId;
    private NativeListener.NativeAdListener adListener;
    private boolean released;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        Object id = properties == null ? null : properties.get("unit_id");
        unitId = id == null ? "" : String.valueOf(id);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void bidLoad(String bidToken) {
        // The bid token is ignored: this stub posts one fixed campaign, or onAdLoadError when
        // MintegralStandIn.failNextLoad was set, where Mintegral would load the ad that the token
        // names.
        final boolean fail = MintegralStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (released || adListener == null) {
                    return;
                }
                if (fail) {
                    adListener.onAdLoadError("No fill (stand-in)");
                    return;
                }
                List<Campaign> campaigns = new ArrayList<>();
                campaigns.add(new Campaign(MintegralStandIn.NAME + " ad", "Mintegral stand-in native banner",
                        MintegralStandIn.imageUrl(), "Install"));
                adListener.onAdLoaded(campaigns, 1);
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!released && adListener != null) {
                    adListener.onAdClick(campaign);
                }
            }
        });
        AdStandIn.onFirstAttach(view, new Runnable() {
            @Override
            public void run() {
                if (!released && adListener != null) {
                    adListener.onLoggingImpression(1);
                }
            }
        });
    }

    public String getCreativeIdWithUnitId() {
        return "mintegral-" + unitId;
    }

    public void bidRelease() {
        released = true;
    }
}
