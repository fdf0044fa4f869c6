// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK, outside SDK, not served): initialize builds the SDK's
// service registry (com.unity3d.services.core.di.ServiceProvider) and resolves the init use case InitializeBoldSDK
// through the DI providers, then reports completion (at once, on the caller's thread); load marks a placement loaded (or
// fails on demand); show of a loaded placement displays a plain full-screen view: start on show, click on tap,
// complete on close; show of a placement that is not loaded fails with NOT_READY.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.core.domain.InitializeBoldSDK;
import com.unity3d.services.core.di.ServiceKey;
import com.unity3d.services.core.di.ServiceProvider;

import java.util.HashSet;
import java.util.Set;

import standin.AdStandIn;

public final class UnityAds {

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static final Set<String> LOADED = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        InitializeBoldSDK initialize;
        try {
            initialize = ServiceProvider.initialize(context).resolveService(
                    new ServiceKey("", kotlin.jvm.JvmClassMappingKt.getKotlinClass(InitializeBoldSDK.class)));
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, String.valueOf(e));
            }
            return;
        }
        if (listener != null) {
            listener.onInitializationComplete();
        }
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean fail = UnityAdsStandIn.takeFailNextLoad();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    LOADED.remove(placementId);
                    if (listener != null) {
                        listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill (stand-in)");
                    }
                    return;
                }
                LOADED.add(placementId);
                if (listener != null) {
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        if (!LOADED.remove(placementId)) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement not ready (stand-in)");
                    }
                }
            });
            return;
        }
        AdStandIn.showFullScreen(activity, UnityAdsStandIn.NAME, "video", UnityAdsStandIn.COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsShowClick(placementId);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                }
            }
        });
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsShowStart(placementId);
                }
            }
        });
    }
}
