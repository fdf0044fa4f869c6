/*
 * Reaches pieces bundled inside third-party ad SDKs through those SDKs' own entry points and
 * checks how they are wired: extractor lists, sample-data overloads, capability flag packing, DRM
 * session swaps, DI-built loaders, Gson body converters, and the init flows of the Unity and
 * Moloco managers. The two init tests go through init, which hands SdkInitManager.initSDK a
 * listener and idles the main looper so the callback has run before the result is read. classNames
 * turns object arrays into class-name lists, so order and types compare with one assert.
 */
package mediajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.ads.adapters.MolocoSdkManager;
import com.ads.adapters.SdkInitManager;
import com.ads.adapters.UnitySdkManager;
import com.google.gson.JsonIOException;
import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.video.exo.drm.s_2;
import com.maticoo.sdk.video.exo.drm.u_2;
import com.maticoo.sdk.video.exo.upstream.m_2;
import com.moloco.sdk.adapter.AdLoadExtensionsKt;
import com.moloco.sdk.adapter.mediation.MediationType;
import com.moloco.sdk.common_adapter_internal.BidRequestConfig;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsStandIn;
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK;
import com.unity3d.ads.core.domain.GetCachedAsset;
import com.unity3d.ads.core.domain.GetInitRequestPolicy;
import com.unity3d.ads.core.domain.GetOtherRequestPolicy;
import com.unity3d.ads.core.domain.GetRequestPolicy;
import com.unity3d.ads.core.domain.InitializeBoldSDK;

import io.oblatec.internal.b.q0_2;
import io.oblatec.internal.g.x_2;
import io.oblatec.internal.gson.GsonConverterFactory;
import io.oblatec.internal.p0.g_2;
import io.oblatec.internal.retrofit.Converter;
import io.oblatec.internal.retrofit.Retrofit;
import io.oblatec.sdk.AdUnit;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The outside SDKs' pieces in the tree, each reached through its host SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {

    /**
     * Keeps the array's order, so the asserts check factory order as well as types.
     */
    private static List<String> classNames(Object[] items) {
        List<String> names = new ArrayList<>();
        for (Object o : items) {
            names.add(o.getClass().getName());
        }
        return names;
    }

    // An oblatec ad unit's load takes the audio's extractors from both extractor factories (through
    // ExtractorsHelper); TrackOutput's short sampleData forms go through SampleDataHelper to the full forms with part
    // 0; the renderer capability flags are split by CommandFlags' masks.
    @Test
    public void oblatecPlayerPiecesServeItsMediaSourceTrackOutputAndRendererFlags() throws Exception {
        // The constructor fills extractors; no separate load call is made here.
        AdUnit unit = new AdUnit(null, AdUnit.PlacementType.AudioIconAd, null, "ob_pid");
        assertEquals(List.of("io.oblatec.internal.l.d_2", "io.oblatec.internal.m.d_2"), classNames(unit.extractors));

        final List<String> written = new ArrayList<>();
        // Only the two full overloads are overridden; the short calls below must reach them.
        x_2 output = new x_2() {
            @Override
            public void sampleData(io.oblatec.internal.q0.x_2 data, int length, int part) {
                written.add("bytes " + length + "/" + part);
            }

            @Override
            public int sampleData(g_2 input, int length, boolean allowEnd, int part) {
                written.add("read " + length + "/" + allowEnd + "/" + part);
                return length;
            }
        };
        // The casts pick the overload, since both short forms are called with a null first
        // argument.
        output.sampleData((io.oblatec.internal.q0.x_2) null, 12);
        // The short read form returns what the full form returned, here the length 7.
        assertEquals(7, output.sampleData((g_2) null, 7, true));
        // Both short calls arrived with part 0.
        assertEquals(List.of("bytes 12/0", "read 7/true/0"), written);

        // 4, 16 and 32 each fall in a separate mask, so each getter returns exactly its own value.
        int flags = q0_2.create(4, 16, 32);
        assertEquals(4, q0_2.getFormatSupport(flags));
        assertEquals(16, q0_2.getAdaptiveSupport(flags));
        assertEquals(32, q0_2.getTunnelingSupport(flags));
    }

    // A Maticoo native ad's load takes its video's extractors from the four factories (through
    // WavExtractorHelper); a DRM session swap acquires the new session before releasing the old one; a data source
    // has no response headers.
    @Test
    public void maticooPlayerPiecesServeItsMediaSourceDrmSwapAndHeaders() {
        final NativeAd[] loaded = new NativeAd[1];
        // A dynamic proxy implements the listener, so only onAdLoadSuccess needs handling and
        // every other callback returns null.
        NativeAdListener listener = (NativeAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeAdListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAdLoadSuccess")) {
                        // The loaded ad is the success callback's second argument.
                        loaded[0] = (NativeAd) args[1];
                    }
                    return null;
                });
        new AdLoader.Builder(RuntimeEnvironment.getApplication(), "mt_pid")
                .setNativeAdOptions(new NativeAdOptions.Builder().setLoadListener(listener).build()).build().loadAd();
        // The load posts its result; idling the main looper delivers onAdLoadSuccess before
        // loaded[0] is read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("com.maticoo.sdk.video.exo.extractor.mkv.f_2", "com.maticoo.sdk.video.exo.extractor.wav.d_2",
                        "com.maticoo.sdk.video.exo.extractor.amr.a_2", "com.maticoo.sdk.video.exo.extractor.flac.c_2"),
                classNames(loaded[0].getVideo().extractors()));

        final List<String> drm = new ArrayList<>();
        // Records acquire and release by name, so the order of a swap can be checked.
        class Session implements s_2 {
            final String name;

            Session(String name) {
                this.name = name;
            }

            @Override
            public void b(u_2 d) {
                drm.add("acquire " + name);
            }

            @Override
            public void a(u_2 d) {
                drm.add("release " + name);
            }
        }
        Session old = new Session("old");
        // Swapping to a new session acquires it first and then releases the old one.
        s_2.replaceSession(old, new Session("new"));
        // Swapping a session for itself records nothing, as the final list shows.
        s_2.replaceSession(old, old);
        assertEquals(List.of("acquire new", "release old"), drm);

        // With nothing overridden, getResponseHeaders returns an empty map.
        assertTrue(new m_2() { }.getResponseHeaders().isEmpty());
    }

    // An oblatec ad unit's load builds its AdLoader through the component's generated factory and injects the
    // retry-manager provider; its request and answer go through the Gson converters (request: JSON with the JSON
    // media type; response: parsed, and a document with trailing content refused).
    @Test
    public void oblatecComponentBuildsAdLoaderAndConvertsJsonBodies() throws Exception {
        AdUnit unit = new AdUnit(null, AdUnit.PlacementType.AudioIconAd, null, "ob_pid");
        // The loader from the generated factory has its config set, and the injected provider
        // yields an instance.
        assertNotNull(unit.loader.adRequestConfig);
        assertNotNull(unit.loader.retryManagerProvider.get());
        Buffer sink = new Buffer();
        // The request body holds the placement id alone.
        unit.request.writeTo(sink);
        assertEquals("{\"placementId\":\"ob_pid\"}", sink.readUtf8());
        // The JSON media type with UTF-8 is set on the request body.
        assertEquals("application/json; charset=UTF-8", unit.request.contentType().toString());
        assertEquals("ob_pid", unit.response.get("placementId"));

        // A Retrofit built only with the Gson factory, so the response converter is tested apart
        // from any ad unit.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).build();
        Converter<ResponseBody, Map<String, Object>> response = retrofit.responseBodyConverter(Map.class, new Annotation[0]);
        MediaType json = MediaType.get("application/json");
        try {
            // Two JSON values in one body: the converter must refuse the trailing one, either as
            // Gson's JsonIOException or as an IOException.
            response.convert(ResponseBody.create(json, "{\"status\":\"ok\"} {}"));
            fail("trailing content accepted");
        } catch (JsonIOException | java.io.IOException expected) {
        }
    }

    /**
     * Returns whether the listener reported success by the time the main looper was idled; a
     * failure or a later callback both give false.
     */
    private static boolean init(SdkInitManager manager, Context context, String appId) {
        // A one-element array, so the anonymous listener can set the result.
        final boolean[] ok = new boolean[1];
        manager.initSDK(context, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                ok[0] = true;
            }

            // Nothing to do on failure: ok stays false and the caller's assert fails.
            @Override
            public void onInitFail(Object error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return ok[0];
    }

    // The app's Unity init starts the SDK, which resolves and keeps the use cases its DI providers serve;
    // a load resolves the cached-asset use case.
    @Test
    public void unityInitResolvesInitUseCaseThroughDiProviders() {
        Context context = RuntimeEnvironment.getApplication();
        // Init must succeed first; the use cases below are read after the SDK has started.
        assertTrue(init(UnitySdkManager.getInstance(), context, "unity-game-1"));
        // Use cases are looked up by name and type, as several bindings share a type under
        // different names.
        Object initialize = UnityAdsStandIn.useCase("", InitializeBoldSDK.class);
        assertTrue(initialize instanceof AndroidInitializeBoldSDK);
        AndroidInitializeBoldSDK bold = (AndroidInitializeBoldSDK) initialize;
        assertTrue(bold.getGetRequestPolicy() instanceof GetInitRequestPolicy);
        // The same type under the other_req name yields a different policy from the one the init
        // use case holds.
        assertTrue(UnityAdsStandIn.useCase("other_req", GetRequestPolicy.class) instanceof GetOtherRequestPolicy);
        assertNotNull(UnityAdsStandIn.useCase("transaction_scope", CoroutineScope.class));
        // The load with a null listener is what resolves GetCachedAsset, checked right after.
        UnityAds.load("unity_pid", null);
        assertTrue(UnityAdsStandIn.useCase("", GetCachedAsset.class) instanceof GetCachedAsset);
    }

    // After the app's Moloco init, a created and loaded ad carries the bid request config mapped from the init
    // response built from the app key, the device's country (three- and two-letter codes) and the ad unit it was
    // given, and the screen data of the activity it loaded on.
    @Test
    public void molocoInitResponseMapsToBidRequestConfig() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(init(MolocoSdkManager.getInstance(), context, "moloco-app-1"));
        final List<RewardedInterstitialAd> ads = new ArrayList<>();
        // The callback returns kotlin.Unit because from Java it implements a Kotlin function type.
        Moloco.createRewardedInterstitial("rewarded-1", null, (ad, error) -> {
            ads.add(ad);
            return kotlin.Unit.INSTANCE;
        });
        // Idling delivers the created ad into ads before it is read.
        ShadowLooper.idleMainLooper();
        BidRequestConfig config = ads.get(0).getBidRequestConfig();
        assertEquals("moloco-app-1", config.getAppId());
        // The three- and two-letter codes come from the device locale as Robolectric sets it.
        assertEquals("USA", config.getGeo().getCountry());
        assertEquals("US", config.getGeo().getCountryCode2());
        assertEquals("rewarded-1", config.getAdUnitName());
        // A started activity is needed because the ad's screen data is read from the activity it
        // loads on.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdLoadExtensionsKt.loadAd(ads.get(0), activity, AdFormatType.REWARDED, "rewarded-1", "", "", "", null,
                MediationType.CUSTOM_ADMOB, "");
        // The width must equal this activity's own display metrics.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ads.get(0).getScreenData().getWidthPx());
    }
}
