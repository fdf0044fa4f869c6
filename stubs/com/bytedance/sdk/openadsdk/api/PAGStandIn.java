// Stand-in switch for the Pangle (PAG) SDK stand-ins (outside SDK, not served; not a Pangle class): the one place
// where a test makes the next Pangle load fail, the context PAGSdk.init kept, and the steps the PAG ad stand-ins
// share.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import standin.AdStandIn;

public final class PAGStandIn {

    public static final String NAME = "Pangle";
    public static final int COLOR = 0xFFAD1457;
    public static final int NO_FILL_CODE = 20001;
    public static final String NO_FILL_MSG = "No fill (stand-in)";

    public static final int NOT_INIT_CODE = 10000;
    public static final String NOT_INIT_MSG = "PAG SDK not initialised (stand-in)";

    /** Set by a test: the next Pangle load (interstitial, rewarded, app open or banner) fails with onError. */
    public static boolean failNextLoad;

    /** The application context PAGSdk.init was given; null until then, and loads fail as with the SDK. */
    public static Context appContext;

    private PAGStandIn() {
    }

    private static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    /** A load, answered posted: onError before PAGSdk.init or when failNextLoad was set, else onAdLoaded(newAd). */
    public static <A> void load(final PAGLoadListener<A> listener, final Supplier<A> newAd) {
        // Failure here comes only from a missing PAGSdk.init or from failNextLoad, never from the
        // server as with Pangle; the flag is read and cleared when load is called, so it fails
        // exactly that one load.
        final boolean fail = takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (appContext == null) {
                    listener.onError(NOT_INIT_CODE, NOT_INIT_MSG);
                } else if (fail) {
                    listener.onError(NO_FILL_CODE, NO_FILL_MSG);
                } else {
                    listener.onAdLoaded(newAd.get());
                }
            }
        });
    }

    /** What getMediaExtraInfo gives: the bid price. */
    public static Map<String, Object> mediaExtraInfo() {
        // A fixed price of 1.0 for every ad, where Pangle reports the loaded ad's own bid.
        Map<String, Object> info = new HashMap<>();
        info.put("price", 1.0);
        return info;
    }

    /**
     * A plain full-screen ad: onAdShowed (posted), onAdClicked on tap, beforeDismissed then onAdDismissed on close, each
     * to the listener the ad holds at that moment.
     */
    public static void showFullScreen(Activity activity, String format,
                                      final Supplier<? extends PAGAdInteractionListener> listener,
                                      final Runnable beforeDismissed) {
        AdStandIn.showFullScreen(activity, NAME, format, COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    listener.get().onAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    beforeDismissed.run();
                    listener.get().onAdDismissed();
                }
            }
        });
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    listener.get().onAdShowed();
                }
            }
        });
    }
}
