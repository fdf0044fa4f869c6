package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ads.adapters.AdAdapterRoot;
import com.adv.core.AdapterRegistry;
import com.adv.core.AdsManager;
import com.adv.core.AdzController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import config.AdPlatConfig;
import config.AdzConfig;
import config.BannerAdzConfig;
import launch.AppRunner;
import standin.AdStandIn;

/**
 * Each network x format adapter driven through the mediation core (AdzController with the core's AdapterRegistry)
 * against its SDK stand-in: load, show, click and close / reward; and a load the stand-in fails.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdNetworkAdaptersTest {

    static final int BANNER = AdzConfig.ADZ_TYPE_BANNER;
    static final int INTER = AdzConfig.ADZ_TYPE_INTERSTITIAL;
    static final int VIDEO = AdzConfig.ADZ_TYPE_VIDEO;
    static final int SPLASH = AdzConfig.ADZ_TYPE_SPLASH;
    static final int NATIVE_OVER = AdapterRegistry.ADZ_TYPE_NATIVE_OVER;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> rows() {
        return Arrays.asList(new Object[][]{
                // job, adz type, plat id, adIdVals, stand-in network name, failNextLoad switch holder
                {"C2 Vungle banner", BANNER, 111, "vg_app,vg_banner", "Vungle", com.vungle.ads.VungleStandIn.class},
                {"C2 InMobi S2S banner", BANNER, 331, "1001,2002", "InMobi", com.inmobi.ads.InMobiStandIn.class},
                {"C2 Maticoo S2S native banner", BANNER, 257, "mt_app,mt_pid", "Maticoo",
                        com.maticoo.sdk.core.MaticooStandIn.class},
                {"C2 Mintegral S2S native banner", BANNER, 136, "mb_app,mb_key,mb_unit", "Mintegral",
                        com.mbridge.msdk.out.MintegralStandIn.class},
                {"C2 Smaato S2S banner", BANNER, 886, "sm_pub,sm_space", null, null},
                {"C2 TradPlus banner", BANNER, 744, "tp_app,tp_banner", "TradPlus",
                        com.tradplus.ads.open.TradPlusStandIn.class},
                {"C2 Pangle S2S banner", BANNER, 348, "pag_app,pag_banner", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C3 Vungle S2S interstitial", INTER, 790, "vg_app,vg_inter", "Vungle",
                        com.vungle.ads.VungleStandIn.class},
                {"C3 MAX interstitial", INTER, 760, "max_inter", "AppLovin",
                        com.applovin.mediation.ads.MaxStandIn.class},
                {"C3 TradPlus C2S interstitial (Android 14)", INTER, 28401, "tp_app,tp_inter", "TradPlus",
                        com.tradplus.ads.open.TradPlusStandIn.class},
                {"C3 Pangle full-screen video", INTER, 649, "pag_app,pag_fs", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C3 Pangle S2S interstitial", INTER, 348, "pag_app,pag_inter", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C3 Pangle video-interstitial", VIDEO, 245, "pag_app,pag_vi", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C4 MAX rewarded", VIDEO, 760, "max_reward", "AppLovin",
                        com.applovin.mediation.ads.MaxStandIn.class},
                {"C4 Moloco rewarded", VIDEO, 283, "mo_app,mo_unit", "Moloco",
                        com.moloco.sdk.publisher.MolocoStandIn.class},
                {"C4 TradPlus rewarded (Android 14)", VIDEO, 744, "tp_app,tp_reward", "TradPlus",
                        com.tradplus.ads.open.TradPlusStandIn.class},
                {"C4 Unity inter-to-video", VIDEO, 244, "un_game,un_pid", "UnityAds",
                        com.unity3d.ads.UnityAdsStandIn.class},
                {"C4 Pangle rewarded WF", VIDEO, 668, "pag_app,pag_reward", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C4 Pangle S2S rewarded", VIDEO, 348, "pag_app,pag_s2s_reward", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C5 Pangle splash", SPLASH, 635, "pag_app,pag_splash", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C5 Pangle hot splash", SPLASH, 635, "pag_app,pag_hot", "Pangle",
                        com.bytedance.sdk.openadsdk.api.PAGStandIn.class},
                {"C2 Mintegral S2S native banner (the other class)", BANNER, 136, "mb_app,mb_key,mb_unit",
                        "Mintegral", com.mbridge.msdk.out.MintegralStandIn.class},
                {"C6 oblatec audio icon", NATIVE_OVER, 359, "ob_key,ob_pid", "Oblatec",
                        io.oblatec.sdk.OblatecStandIn.class},
        });
    }

    private final String job;
    private final int adzType;
    private final int platId;
    private final String adIdVals;
    private final String network;
    private final Class<?> standIn;
    /** The class the core would build for the row: the registered one, except for the second class of a shared id. */
    private final Class<? extends AdAdapterRoot> adapterClass;

    public AdNetworkAdaptersTest(String job, int adzType, int platId, String adIdVals, String network,
                                 Class<?> standIn) {
        this.job = job;
        this.adzType = adzType;
        this.platId = platId;
        this.adIdVals = adIdVals;
        this.network = network;
        this.standIn = standIn;
        this.adapterClass = job.contains("hot splash") ? com.ads.adapters.TTAdHotSplashAdapter.class
                : job.contains("the other class") ? com.ads.adapters.MintegralS2SNativeBanner.class : null;
    }

    /** What the core's controller reported. */
    static final class Events implements AdzController.Callback {
        final List<String> list = new ArrayList<>();

        @Override
        public void onAdLoaded(AdzController c) {
            list.add("loaded");
        }

        @Override
        public void onAdAllFailed(AdzController c) {
            list.add("failed");
        }

        @Override
        public void onAdShow(AdzController c) {
            list.add("show");
        }

        @Override
        public void onAdClick(AdzController c) {
            list.add("click");
        }

        @Override
        public void onAdClosed(AdzController c, boolean rewarded) {
            list.add(rewarded ? "closed rewarded" : "closed");
        }

        @Override
        public void onAdShowFailed(AdzController c, String msg) {
            list.add("showFailed");
        }
    }

    static Activity activity;
    final Events events = new Events();

    @After
    public void settle() {
        // Let SDK inits and callbacks the test started finish (the looper is cleared between tests, the SDK
        // managers are not), and leave no fail switch set.
        AppRunner.idle(500);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        if (standIn != null) {
            ReflectionHelpers.setStaticField(standIn, "failNextLoad", false);
        }
    }

    /** The core's registry, or one that builds the row's second class for the shared id. */
    AdapterRegistry registry() {
        if (adapterClass == null) {
            return AdsManager.getInstance().getRegistry();
        }
        return new AdapterRegistry() {
            @Override
            public Class<? extends AdAdapterRoot> find(int type, int plat) {
                return adapterClass;
            }
        };
    }

    AdzController controller() {
        if (activity == null) {
            // One start a sandbox: the app's own start is not built to run twice in one process.
            activity = AppRunner.start().get();
        }
        if (job.contains("Android 14")) {
            // TradPlus interstitial / rewarded are not requested on Android 15+ (gate kept, see AdNetworkRulesTest).
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        }
        AdzConfig adz = adzType == BANNER ? new BannerAdzConfig() : new AdzConfig();
        adz.adzType = adzType;
        adz.adzId = "t" + adzType;
        adz.adzCode = "T_" + adzType;
        AdPlatConfig p = new AdPlatConfig();
        p.platId = platId;
        p.adIdVals = adIdVals;
        p.price = 1.0;
        p.adzConfig = adz;
        adz.adPlatDistribConfigs.add(p);
        AdzController c = new AdzController(adz, registry(), events);
        c.setActivity(activity);
        if (adzType == BANNER || adzType == SPLASH) {
            RelativeLayout container = new RelativeLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            c.setContainer(container);
        }
        return c;
    }

    void awaitEvent(String e) {
        for (int i = 0; i < 60 && !events.list.contains(e); i++) {
            AppRunner.idle(250);
        }
    }

    /**
     * One waterfall round; a second one when the first ended before the network was asked (an S2S platform whose
     * SDK the first round started bids from the next round on, as the game's next request does).
     */
    void loadRound(AdzController c, boolean untilStandInAsked) {
        for (int round = 0; round < 2; round++) {
            events.list.clear();
            c.load();
            for (int i = 0; i < 60 && !events.list.contains("loaded") && !events.list.contains("failed"); i++) {
                AppRunner.idle(250);
            }
            if (!events.list.contains("failed") || (untilStandInAsked && !failSwitchSet())) {
                return;
            }
            AppRunner.idle(500);
        }
    }

    /** The stand-in's fail switch is still set: the round ended before the network was asked. */
    boolean failSwitchSet() {
        return standIn != null && (Boolean) ReflectionHelpers.getStaticField(standIn, "failNextLoad");
    }

    /** The newest view with the tag (ads of earlier rows may still be on screen). */
    View find(String tag) {
        return lastWithTag(activity.getWindow().getDecorView(), tag);
    }

    static View lastWithTag(View v, String tag) {
        View found = tag.equals(v.getTag()) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = lastWithTag(((ViewGroup) v).getChildAt(i), tag);
                found = w != null ? w : found;
            }
        }
        return found;
    }

    static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Before
    public void serveTheMintegralCampaignImage() throws Exception {
        // The Mintegral stand-in's campaign image (NativeBannerView fetches it), served by the game server stand-in.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        gameserver.GameServer server = gameserver.GameServer.start();
        server.register("/mintegral/campaign.png", call -> new gameserver.Reply(200, "image/png", bytes, null));
        com.mbridge.msdk.out.MintegralStandIn.imageUrl = server.baseUrl() + "/mintegral/campaign.png";
    }

    @Test
    public void loadsShowsAndReportsClickAndCloseThroughTheCore() {
        AdzController c = controller();
        loadRound(c, false);
        assertTrue(job + " " + events.list, events.list.contains("loaded"));
        if (adzType == SPLASH && events.list.contains("show")) {
            // TTAdSplashAdapter shows itself as soon as it has loaded.
            assertTrue(job, c.getShowingAdapter() == null);
        } else {
            assertTrue(job, c.show());
            awaitEvent("show");
        }
        assertTrue(job + " " + events.list, events.list.contains("show"));
        if (network == null) {
            // Smaato: an HTML creative; a navigation inside it is the click, opened in the browser.
            WebView web = webViewIn(c.getContainer());
            assertNotNull(job, web);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ad.example/click");
        } else {
            View ad = find(AdStandIn.adTag(network));
            if (adzType == BANNER && (ad == null || !ad.hasOnClickListeners())) {
                // Native banners: the app's own view (NativeBannerView) is registered for the clicks.
                ad = c.getContainer().getChildAt(0);
            }
            assertNotNull(job + " ad view", ad);
            ad.performClick();
            AppRunner.idle(300);
        }
        assertTrue(job + " " + events.list, events.list.contains("click"));
        boolean selfShown = adzType == SPLASH && c.getLastShownAdapter() == null;
        if (adzType == INTER || adzType == VIDEO || (adzType == SPLASH && !selfShown)) {
            find(AdStandIn.closeTag(network)).performClick();
            String closed = adzType == VIDEO ? "closed rewarded" : "closed";
            awaitEvent(closed);
            assertTrue(job + " " + events.list, events.list.contains(closed));
        }
        c.destroy();
    }

    @Test
    public void aLoadTheStandInFailsEndsTheWaterfall() {
        AdzController c = controller();
        if (standIn != null) {
            ReflectionHelpers.setStaticField(standIn, "failNextLoad", true);
        } else {
            gameserver.GameServer.get().failNext(gameserver.BidEndpoint.PATH, 1);
        }
        loadRound(c, true);
        assertEquals(job, Arrays.asList("failed"), events.list);
        if (standIn != null) {
            assertFalse(job + ": the load reached the stand-in", (Boolean) ReflectionHelpers.getStaticField(standIn,
                    "failNextLoad"));
        }
        assertFalse(job, c.isReady());
        c.destroy();
    }
}
