package mediajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.ads.adapters.MolocoSdkManager;
import com.ads.adapters.SdkInitManager;
import com.ads.adapters.UnitySdkManager;
import com.google.gson.JsonIOException;
import com.maticoo.sdk.video.exo.drm.s_2;
import com.maticoo.sdk.video.exo.drm.u_2;
import com.maticoo.sdk.video.exo.source.ProgressiveMediaSource;
import com.maticoo.sdk.video.exo.upstream.m_2;
import com.moloco.sdk.common_adapter_internal.BidRequestConfig;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK;
import com.unity3d.ads.core.domain.GetInitRequestPolicy;
import com.unity3d.ads.core.domain.InitializeBoldSDK;
import com.unity3d.services.core.di.ServiceKey;
import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import io.oblatec.internal.a0.ExtractorMediaSource;
import io.oblatec.internal.b.q0_2;
import io.oblatec.internal.di.OblatecComponent;
import io.oblatec.internal.g.h_2;
import io.oblatec.internal.g.x_2;
import io.oblatec.internal.p0.g_2;
import io.oblatec.internal.retrofit.Converter;
import io.oblatec.internal.retrofit.Retrofit;

import kotlin.jvm.JvmClassMappingKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** H1-H5: the outside SDKs' pieces in the tree, each reached through its host SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {

    private static final Uri MEDIA = Uri.parse("https://cdn.example/ad.m4a");

    private static List<String> classNames(Object[] items) {
        List<String> names = new ArrayList<>();
        for (Object o : items) {
            names.add(o.getClass().getName());
        }
        return names;
    }

    // H1: oblatec's media source takes its extractors from both extractor factories (through ExtractorsHelper);
    // TrackOutput's short sampleData forms go through SampleDataHelper to the full forms with part 0; the renderer
    // capability flags are split by CommandFlags' masks.
    @Test
    public void oblatecPlayerPiecesServeItsMediaSourceTrackOutputAndRendererFlags() throws Exception {
        h_2[] extractors = new ExtractorMediaSource().createExtractors(MEDIA, Collections.emptyMap());
        assertEquals(List.of("io.oblatec.internal.l.d_2", "io.oblatec.internal.m.d_2"), classNames(extractors));

        final List<String> written = new ArrayList<>();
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
        output.sampleData((io.oblatec.internal.q0.x_2) null, 12);
        assertEquals(7, output.sampleData((g_2) null, 7, true));
        assertEquals(List.of("bytes 12/0", "read 7/true/0"), written);

        int flags = q0_2.create(4, 16, 32);
        assertEquals(4, q0_2.getFormatSupport(flags));
        assertEquals(16, q0_2.getAdaptiveSupport(flags));
        assertEquals(32, q0_2.getTunnelingSupport(flags));
    }

    // H2: Maticoo's media source takes its extractors from its four factories (through WavExtractorHelper); a DRM
    // session swap acquires the new session before releasing the old one; a data source has no response headers.
    @Test
    public void maticooPlayerPiecesServeItsMediaSourceDrmSwapAndHeaders() {
        assertEquals(List.of("com.maticoo.sdk.video.exo.extractor.mkv.f_2", "com.maticoo.sdk.video.exo.extractor.wav.d_2",
                        "com.maticoo.sdk.video.exo.extractor.amr.a_2", "com.maticoo.sdk.video.exo.extractor.flac.c_2"),
                classNames(new ProgressiveMediaSource().createExtractors(MEDIA, Collections.emptyMap())));

        final List<String> drm = new ArrayList<>();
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
        s_2.replaceSession(old, new Session("new"));
        s_2.replaceSession(old, old);
        assertEquals(List.of("acquire new", "release old"), drm);

        assertTrue(new m_2() { }.getResponseHeaders().isEmpty());
    }

    // H3: oblatec's Retrofit converts bodies with the Gson converters (request: JSON with the JSON media type;
    // response: parsed, and a document with trailing content refused).
    @Test
    public void oblatecRetrofitConvertsJsonBodies() throws Exception {
        Retrofit retrofit = new OblatecComponent(null, null, null, null).retrofit();
        Converter<Map<String, Object>, RequestBody> request = retrofit.requestBodyConverter(Map.class,
                new Annotation[0], new Annotation[0]);
        RequestBody body = request.convert(Map.of("slot", "audio"));
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals("{\"slot\":\"audio\"}", sink.readUtf8());
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());

        Converter<ResponseBody, Map<String, Object>> response = retrofit.responseBodyConverter(Map.class, new Annotation[0]);
        MediaType json = MediaType.get("application/json");
        assertEquals("ok", response.convert(ResponseBody.create(json, "{\"status\":\"ok\"}")).get("status"));
        try {
            response.convert(ResponseBody.create(json, "{\"status\":\"ok\"} {}"));
            fail("trailing content accepted");
        } catch (JsonIOException | java.io.IOException expected) {
        }
    }

    private static boolean init(SdkInitManager manager, Context context, String appId) {
        final boolean[] ok = new boolean[1];
        manager.initSDK(context, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                ok[0] = true;
            }

            @Override
            public void onInitFail(Object error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return ok[0];
    }

    // H4: the app's Unity init starts the SDK, whose service registry resolves the init use case through the DI
    // providers, wired with the registry's named services.
    @Test
    public void unityInitResolvesInitUseCaseThroughDiProviders() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(init(UnitySdkManager.getInstance(), context, "unity-game-1"));
        ServicesRegistry registry = ServiceProvider.getRegistry();
        InitializeBoldSDK initialize = registry.resolveService(
                new ServiceKey("", JvmClassMappingKt.getKotlinClass(InitializeBoldSDK.class)));
        assertTrue(initialize instanceof AndroidInitializeBoldSDK);
        assertTrue(((AndroidInitializeBoldSDK) initialize).getGetRequestPolicy() instanceof GetInitRequestPolicy);
    }

    // H5: after the app's Moloco init (once per process: the app's start may have made it already), a created ad carries the bid request config mapped from the init response:
    // three- and two-letter country codes, the ad unit's name and floor, or none for a unit the response lacks.
    @Test
    public void molocoInitResponseMapsToBidRequestConfig() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(init(MolocoSdkManager.getInstance(), context, "moloco-app-1"));
        final List<RewardedInterstitialAd> ads = new ArrayList<>();
        for (String unit : new String[]{"rewarded-1", "other"}) {
            Moloco.createRewardedInterstitial(unit, null, (ad, error) -> {
                ads.add(ad);
                return kotlin.Unit.INSTANCE;
            });
        }
        ShadowLooper.idleMainLooper();
        BidRequestConfig config = ads.get(0).getBidRequestConfig();
        assertEquals("USA", config.getGeo().getCountry());
        assertEquals("US", config.getGeo().getCountryCode2());
        assertEquals("Rewarded video", config.getAdUnitName());
        assertEquals(0.5f, config.getAdUnitBidFloor(), 0f);
        assertNull(ads.get(1).getBidRequestConfig().getAdUnitName());
    }
}
