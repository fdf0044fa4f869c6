/*
 * Runs one parameterized case for each platform entry in the shipped ads_config.json that maps to
 * a known network, each driving a fresh AdzController over the core's registry. The first test
 * loads, shows and clicks the ad, then closes it for interstitial, video, and any splash the test
 * itself showed, expecting the matching Events entries. The second test sets the network's
 * failNextLoad switch (or, for the entry with no SDK, fails the next bid request on the
 * GameServer) and expects a lone "failed". All rows share one activity started once per sandbox,
 * so ads from earlier rows may still be on screen and views are looked up newest-first. After each
 * row, an idle lets pending work finish, SDK_INT goes back to 35, and the switch is cleared.
 */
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

import com.adv.core.AdapterRegistry;
import com.adv.core.AdsManager;
import com.adv.core.AdzController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;
import config.BannerAdzConfig;
import launch.AppRunner;
import standin.AdStandIn;

/**
 * Each adapter of the shipped ads_config.json driven through the mediation core (AdzController with the core's
 * AdapterRegistry) against its SDK stand-in: load, show, click and close / reward; and a load the stand-in fails.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdNetworkAdaptersTest {

    static final int BANNER = AdzConfig.ADZ_TYPE_BANNER;
    static final int INTER = AdzConfig.ADZ_TYPE_INTERSTITIAL;
    static final int VIDEO = AdzConfig.ADZ_TYPE_VIDEO;
    static final int SPLASH = AdzConfig.ADZ_TYPE_SPLASH;
    static final int NATIVE_OVER = AdapterRegistry.ADZ_TYPE_NATIVE_OVER;

    /** The network each platform id of the shipped config is served by: stand-in name and fail switch holder. */
    static final Map<Integer, Object[]> NETWORKS = new HashMap<>();

    static {
        // Each row holds the network name, the class carrying the failNextLoad switch, and then
        // every platform id that network serves. A null name and class mark the entry with no SDK,
        // which is failed through the bid server instead.
        Object[][] nets = {
                {"Vungle", com.vungle.ads.VungleStandIn.class, 111, 790},
                {"InMobi", com.inmobi.ads.InMobiStandIn.class, 331},
                {"Maticoo", com.maticoo.sdk.core.MaticooStandIn.class, 257},
                {"Mintegral", com.mbridge.msdk.out.MintegralStandIn.class, 136},
                {null, null, 886},  // Smaato: an HTML creative from the bid server, no SDK
                {"TradPlus", com.tradplus.ads.open.TradPlusStandIn.class, 744, 284},
                {"Pangle", com.bytedance.sdk.openadsdk.api.PAGStandIn.class, 348, 649, 245, 668, 635},
                {"AppLovin", com.applovin.mediation.ads.MaxStandIn.class, 760},
                {"Moloco", com.moloco.sdk.publisher.MolocoStandIn.class, 283},
                {"UnityAds", com.unity3d.ads.UnityAdsStandIn.class, 244},
                {"Oblatec", io.oblatec.sdk.OblatecStandIn.class, 359},
        };
        // Flattens the rows into a map from id to {name, class}; every element from index 2 on is
        // an id. For example, {"X", C, 111, 790} gives two entries. A repeated id keeps the later
        // row.
        for (Object[] n : nets) {
            for (int i = 2; i < n.length; i++) {
                NETWORKS.put((Integer) n[i], new Object[]{n[0], n[1]});
            }
        }
    }

    /**
     * One row a platform of the shipped ads_config.json (a platform with no adapter, an SDK-init id, has none; nor has
     * VIDEO 818, which takes 668's TTAdVideoAdapter path).
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> rows() throws Exception {
        // The path is relative to the working directory, so the rows are only found when the tests
        // run from the directory that holds 001_com.
        String json = new String(Files.readAllBytes(Paths.get("001_com/src/main/assets/ads_config.json")), "UTF-8");
        List<Object[]> rows = new ArrayList<>();
        for (JsonElement a : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("adzs")) {
            JsonObject adz = a.getAsJsonObject();
            for (JsonElement e : adz.getAsJsonArray("plats")) {
                int plat = e.getAsJsonObject().get("platId").getAsInt();
                int type = adz.get("adzType").getAsInt();
                // Ids above 10000 are divided by 100 before the lookup, so 11101 maps to the
                // network of 111. Ids with no network produce no row.
                Object[] net = NETWORKS.get(plat > 10000 ? plat / 100 : plat);
                if (net != null) {
                    // Non-banner TradPlus rows get " (Android 14)" in their name, which
                    // controller() checks later to lower SDK_INT.
                    String android14 = "TradPlus".equals(net[0]) && type != BANNER ? " (Android 14)" : "";
                    // The values are, in order: the display name "adzCode platId[ (Android 14)]",
                    // the ad type, the platform id, the adIdVals string, and the network name and
                    // class, matching the constructor's parameters.
                    rows.add(new Object[]{adz.get("adzCode").getAsString() + " " + plat + android14, type, plat,
                            e.getAsJsonObject().get("adIdVals").getAsString(), net[0], net[1]});
                }
            }
        }
        return rows;
    }

    private final String job;
    private final int adzType;
    private final int platId;
    private final String adIdVals;
    private final String network;
    private final Class<?> standIn;

    public AdNetworkAdaptersTest(String job, int adzType, int platId, String adIdVals, String network,
                                 Class<?> standIn) {
        this.job = job;
        this.adzType = adzType;
        this.platId = platId;
        this.adIdVals = adIdVals;
        this.network = network;
        this.standIn = standIn;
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

    /**
     * Static, so every row reuses the activity from the single launch in this sandbox.
     */
    static Activity activity;
    final Events events = new Events();

    @After
    public void settle() {
        // Let SDK inits and callbacks the test started finish (the looper is cleared between tests, the SDK
        // managers are not), and leave no fail switch set.
        AppRunner.idle(500);
        // Puts SDK_INT back to 35, undoing the 34 set for Android 14 rows.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        if (standIn != null) {
            ReflectionHelpers.setStaticField(standIn, "failNextLoad", false);
        }
    }

    /**
     * Builds a one-platform config for this row at price 1.0 and a controller that reports to
     * events. Banner and splash rows also get a new wrap-content RelativeLayout added to the
     * activity as their container; the other types get none.
     */
    AdzController controller() {
        if (activity == null) {
            // One start a sandbox: the app's own start is not built to run twice in one process.
            activity = AppRunner.start().get();
        }
        if (job.contains("Android 14")) {
            // TradPlus interstitial / rewarded are not requested on Android 15+ (gate kept, see AdNetworkRulesTest).
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        }
        // Banners need a BannerAdzConfig; all other types use the base config.
        AdzConfig adz = adzType == BANNER ? new BannerAdzConfig() : new AdzConfig();
        adz.adzType = adzType;
        // The id and code come from the type alone (a type of 2 would give "t2" and "T_2"), so
        // every row of one type uses the same ids.
        adz.adzId = "t" + adzType;
        adz.adzCode = "T_" + adzType;
        AdPlatConfig p = new AdPlatConfig();
        p.platId = platId;
        p.adIdVals = adIdVals;
        p.price = 1.0;
        p.adzConfig = adz;
        // The platform points back to its slot and is that slot's only distribution entry.
        adz.adPlatDistribConfigs.add(p);
        AdzController c = new AdzController(adz, AdsManager.getInstance().getRegistry(), events);
        c.setActivity(activity);
        if (adzType == BANNER || adzType == SPLASH) {
            RelativeLayout container = new RelativeLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            c.setContainer(container);
        }
        return c;
    }

    /**
     * Idles in 250 ms steps, up to 60 times (15 s), until e appears. It returns quietly on
     * timeout, and callers assert afterwards.
     */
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
        // At most two rounds. The list is cleared each round so events from the first round do not
        // count.
        for (int round = 0; round < 2; round++) {
            events.list.clear();
            c.load();
            // Waits up to 15 s for the round to end either way.
            for (int i = 0; i < 60 && !events.list.contains("loaded") && !events.list.contains("failed"); i++) {
                AppRunner.idle(250);
            }
            // A load ends the rounds. A failure is retried once, unless untilStandInAsked is set
            // and the switch is already cleared, which means the network took the failing load.
            if (!events.list.contains("failed") || (untilStandInAsked && !failSwitchSet())) {
                return;
            }
            AppRunner.idle(500);
        }
    }

    /** The stand-in's fail switch is still set: the round ended before the network was asked. */
    boolean failSwitchSet() {
        // A null standIn (the bid-server entry) counts as not set; otherwise the static
        // failNextLoad is read by reflection.
        return standIn != null && (Boolean) ReflectionHelpers.getStaticField(standIn, "failNextLoad");
    }

    /** The newest view with the tag (ads of earlier rows may still be on screen). */
    View find(String tag) {
        return lastWithTag(activity.getWindow().getDecorView(), tag);
    }

    /**
     * Walks the tree in order and keeps overwriting with later matches, including matches below an
     * already matched view, so the last one in traversal order wins.
     */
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

    /**
     * Depth-first search that returns the first WebView found, or null.
     */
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

    @Test
    public void loadsShowsAndReportsClickAndCloseThroughTheCore() {
        AdzController c = controller();
        loadRound(c, false);
        assertTrue(job + " " + events.list, events.list.contains("loaded"));
        // A splash row where show has already fired skips the explicit show; the controller must
        // then have no showing adapter.
        if (adzType == SPLASH && events.list.contains("show")) {
            // TTAdSplashAdapter shows itself as soon as it has loaded.
            assertTrue(job, c.getShowingAdapter() == null);
        } else {
            // show() must return true, and only then is the callback awaited.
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
            // When the tagged view is missing or has no click listener, a banner row clicks the
            // container's first child instead.
            if (adzType == BANNER && (ad == null || !ad.hasOnClickListeners())) {
                // Native banners: the app's own view (NativeBannerView) is registered for the clicks.
                ad = c.getContainer().getChildAt(0);
            }
            assertNotNull(job + " ad view", ad);
            // The click goes through the network's click path and must reach the controller as
            // "click".
            ad.performClick();
            AppRunner.idle(300);
        }
        assertTrue(job + " " + events.list, events.list.contains("click"));
        // A splash that showed itself has no last shown adapter, so it skips the close step.
        boolean selfShown = adzType == SPLASH && c.getLastShownAdapter() == null;
        if (adzType == INTER || adzType == VIDEO || (adzType == SPLASH && !selfShown)) {
            find(AdStandIn.closeTag(network)).performClick();
            // A video close must report the reward; the other types report a plain close.
            String closed = adzType == VIDEO ? "closed rewarded" : "closed";
            awaitEvent(closed);
            assertTrue(job + " " + events.list, events.list.contains(closed));
        }
        // Releases the controller; the activity and its views stay for later rows.
        c.destroy();
    }

    @Test
    public void aLoadTheStandInFailsEndsTheWaterfall() {
        AdzController c = controller();
        // Rows with a network class fail their next load; the row without an SDK instead fails the
        // next single request to the bid endpoint.
        if (standIn != null) {
            ReflectionHelpers.setStaticField(standIn, "failNextLoad", true);
        } else {
            gameserver.GameServer.get().failNext(gameserver.BidEndpoint.PATH, 1);
        }
        // Rounds continue until the failing load has reached the network, which clears the switch.
        loadRound(c, true);
        // Exactly one event, the failure, with no load or show before it.
        assertEquals(job, Arrays.asList("failed"), events.list);
        if (standIn != null) {
            // A false switch shows the load went into the network's own code rather than failing
            // earlier.
            assertFalse(job + ": the load reached the stand-in", (Boolean) ReflectionHelpers.getStaticField(standIn,
                    "failNextLoad"));
        }
        // A failed waterfall leaves nothing ready to show.
        assertFalse(job, c.isReady());
        c.destroy();
    }
}
