// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK, outside SDK, not served): initialize builds the SDK's
// service registry (com.unity3d.services.core.di.ServiceProvider) and resolves the use cases that the DI providers
// serve (the init use case InitializeBoldSDK first), keeping them, then reports completion (at once, on the caller's
// thread); load resolves the cached-asset use case for the placement (a factory: one a load) and marks the placement
// loaded (or fails on demand); show of a loaded placement displays a plain full-screen view: start on show, click on tap,
// complete on close; show of a placement that is not loaded fails with NOT_READY.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.core.domain.GetCachedAsset;
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration;
import com.unity3d.ads.core.domain.GetLimitedSessionToken;
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo;
import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest;
import com.unity3d.ads.core.domain.GetRequestPolicy;
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad;
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData;
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase;
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse;
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse;
import com.unity3d.ads.core.domain.InitializeBoldSDK;
import com.unity3d.services.core.di.ServiceKey;
import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineScope;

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

    /**
     * Only COMPLETED exists here, unlike Unity Ads, which also has SKIPPED, so every show that
     * reaches close in this stub reports COMPLETED.
     */
    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static final Set<String> LOADED = new HashSet<>();

    /** The use cases resolved from the registry, by key (the cached asset one: of the last load) */
    static final Map<ServiceKey, Object> USE_CASES = new ConcurrentHashMap<>();

    static final ServiceKey CACHED_ASSET = key("", GetCachedAsset.class);

    private static final ServiceKey[] INIT_USE_CASES = {key("", InitializeBoldSDK.class),
            key("init_req", GetRequestPolicy.class), key("operative_event_req", GetRequestPolicy.class),
            key("other_req", GetRequestPolicy.class), key("", GetLatestWebViewConfiguration.class),
            key("", GetLimitedSessionToken.class), key("", GetOpenGLRendererInfo.class),
            key("", GetPrivacyUpdateRequest.class), key("", GetUniversalRequestForPayLoad.class),
            key("", GetUniversalRequestSharedData.class), key("", GetWebViewBridgeUseCase.class),
            key("", HandleGatewayInitializationResponse.class), key("", HandleGatewayUniversalResponse.class),
            key("token_scope", CoroutineScope.class), key("transaction_scope", CoroutineScope.class)};

    static ServiceKey key(String named, Class<?> type) {
        return new ServiceKey(named, kotlin.jvm.JvmClassMappingKt.getKotlinClass(type));
    }

    private UnityAds() {
    }

    /**
     * gameId and testMode are ignored, and completion is reported on the caller's thread before
     * this returns. Unity Ads uses the game ID to fetch its configuration, serves test ads in test
     * mode, and reports the result asynchronously.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        try {
            ServicesRegistry registry = ServiceProvider.initialize(context);
            for (ServiceKey key : INIT_USE_CASES) {
                USE_CASES.put(key, registry.resolveService(key));
            }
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
        ServicesRegistry registry = ServiceProvider.getRegistry();
        if (registry != null) {
            USE_CASES.put(CACHED_ASSET, registry.resolveService(CACHED_ASSET));
        }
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
