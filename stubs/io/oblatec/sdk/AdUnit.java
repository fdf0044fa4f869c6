// Stand-in for io.oblatec.sdk.AdUnit (oblatec audio-ad SDK, outside SDK, not served): an audio icon ad unit that
// starts loading when created, through the SDK's pieces: the component's AdLoader (built by the generated factory,
// retry manager injected), the ad request and its JSON answer through the Retrofit Gson converters, the audio's
// extractors from the media source's extractor factories; it reports onAvailabilityChanged (false when a test made
// the load fail); showAd puts a plain coloured icon with the network name on the activity: onShow and onImpression
// on show, onClick on tap, onClose on the close button.
package io.oblatec.sdk;

import android.app.Activity;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.oblatec.internal.a0.ExtractorMediaSource;
import io.oblatec.internal.di.OblatecComponent;
import io.oblatec.internal.g.h_2;
import io.oblatec.internal.retrofit.Retrofit;
import io.oblatec.sdk.advertisement.AdLoader;
import io.oblatec.sdk.callbackData.AdData;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import io.oblatec.sdk.callbackData.ImpressionData;

import standin.AdStandIn;

public class AdUnit {

    public enum PlacementType {
        AudioIconAd
    }

    public enum CloseReason {
        AdCompleted
    }

    public enum ErrorShowReason {
        NoAd
    }

    public enum StateChangeReason {
    }

    private final Activity activity;
    private final AdListener listener;
    private final String placementId;
    private int iconSizeDp = 70;
    private int xOffsetDp;
    private int yOffsetDp;
    private boolean available;
    /** The SDK's loader of this unit, its ad request and answer (through the Gson converters), the audio's extractors */
    public final AdLoader loader;
    public final RequestBody request;
    public final Map<String, Object> response;
    public final h_2[] extractors;

    public AdUnit(Activity activity, PlacementType placementType, AdListener listener, String placementId) {
        this.activity = activity;
        this.listener = listener;
        this.placementId = placementId;
        OblatecComponent component = OblatecStandIn.component();
        loader = component.adLoader();
        component.inject(loader);
        Retrofit retrofit = component.retrofit();
        Annotation[] none = new Annotation[0];
        try {
            request = retrofit.<Map<String, Object>>requestBodyConverter(Map.class, none, none)
                    .convert(Collections.singletonMap("placementId", placementId));
            String answer = "{\"placementId\":\"" + placementId + "\",\"media\":\"" + OblatecStandIn.MEDIA + "\"}";
            response = retrofit.<Map<String, Object>>responseBodyConverter(Map.class, none)
                    .convert(ResponseBody.create(MediaType.get("application/json"), answer));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        extractors = new ExtractorMediaSource().createExtractors(Uri.parse(String.valueOf(response.get("media"))),
                Collections.emptyMap());
        final boolean fail = OblatecStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                available = !fail;
                if (AdUnit.this.listener != null) {
                    AdUnit.this.listener.onAvailabilityChanged(available, new AdData(fail ? 0 : 2.0));
                }
            }
        });
    }

    public void setIconSize(int sizeDp) {
        iconSizeDp = sizeDp;
    }

    public void setIconPosition(AdPosition.IconPosition position, int xOffset, int yOffset) {
        xOffsetDp = xOffset;
        yOffsetDp = yOffset;
    }

    public boolean isAdAvailable() {
        return available;
    }

    public boolean isAdCached() {
        return available;
    }

    public void showAd() {
        if (!available) {
            if (listener != null) {
                listener.onShowFailed(placementId, ErrorShowReason.NoAd, "No ad available (stand-in)");
            }
            return;
        }
        available = false;
        final FrameLayout icon = new FrameLayout(activity);
        TextView ad = AdStandIn.label(activity, OblatecStandIn.NAME, "audio", OblatecStandIn.COLOR);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        icon.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTag(AdStandIn.closeTag(OblatecStandIn.NAME));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = icon.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(icon);
                }
                if (listener != null) {
                    listener.onClose(CloseReason.AdCompleted);
                }
            }
        });
        icon.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        int size = dp(iconSizeDp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        icon.setTranslationX(dp(xOffsetDp));
        icon.setTranslationY(dp(yOffsetDp));
        activity.addContentView(icon, params);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow();
                    listener.onImpression(new ImpressionData());
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
