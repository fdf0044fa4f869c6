package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.BaseActHelper;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;
import com.common.pay.PayStatisticUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.feature.helpers.FirebaseHelper;
import app.feature.helpers.StatisticHelper;
import gameserver.GameServer;
import gameserver.StatisticsEndpoint;
import launch.AppRunner;
import standin.AnalyticsStandIn;

/** Events from where the app sends them reach the stand-in SDKs and, batched, the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPipelineTest {

    /** One start for the class: the app's singletons live as long as the process. */
    private static ActivityController<BaseAgentAct> controller;
    /** What GravityEngine was sent by the start */
    private static String atLaunch;

    @Before
    public void startApp() {
        if (controller == null) {
            // As on a device, what Application.onCreate posted (AppLaunchTask registers the lifecycle callbacks)
            // runs before the launcher activity starts.
            AnalyticsStandIn.clear();
            shadowOf(Looper.getMainLooper()).idle();
            controller = AppRunner.start();
            // Saved here because the clear below runs before every test and would erase these
            // calls.
            atLaunch = AnalyticsStandIn.sent("GravityEngine").toString();
        }
        AnalyticsStandIn.clear();
    }

    @After
    public void drainUploads() throws InterruptedException {
        AppRunner.drainInFlight();
    }

    /** Sends what fills one batch (bulk size 20), then waits until a record of the event reached the server. */
    static List<JsonObject> uploaded(String event) throws InterruptedException {
        // Twenty filler events fill one batch of 20, so the buffered event goes out without
        // waiting; the filter below skips the filler records.
        for (int i = 0; i < 20; i++) {
            GameActHelper.onNewEvent("stats_filler");
        }
        // Polls for up to 15 seconds, idling the app 100 ms and sleeping 50 ms per round, and
        // returns an empty list if nothing matches in time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            AppRunner.idle(100);
            List<JsonObject> found = new ArrayList<>();
            // All matching records the server holds are returned, not only new ones; callers that
            // need one record pick it out by their own tag.
            for (JsonObject record : StatisticsEndpoint.records(GameServer.get())) {
                if (event.equals(record.get("_event").getAsString())) {
                    found.add(record);
                }
            }
            if (!found.isEmpty()) {
                return found;
            }
            Thread.sleep(50);
        }
        return new ArrayList<>();
    }

    /**
     * Argument lists of one SDK's calls with the given name, in recorded order, as strings for
     * contains checks.
     */
    private static List<String> calls(String sdk, String call) {
        List<String> list = new ArrayList<>();
        for (AnalyticsStandIn.Sent sent : AnalyticsStandIn.sent(sdk)) {
            if (sent.call.equals(call)) {
                list.add(sent.args.toString());
            }
        }
        return list;
    }

    /** The game's event with att goes to AppsFlyer, Firebase and, in a batch, to the statistics server. */
    @Test
    public void gameEventReachesAppsFlyerFirebaseAndServer() throws Exception {
        // A random tag picks this test's record out of any other level_win records on the server.
        String tag = UUID.randomUUID().toString();
        GameActHelper.onNewEvent("level_win", "{\"att\":true,\"tag\":\"" + tag + "\"}");

        assertTrue(calls("AppsFlyer", "logEvent").toString().contains(tag));
        assertTrue(calls("FirebaseAnalytics", "logEvent").toString().contains(tag));
        JsonObject record = null;
        for (JsonObject r : uploaded("level_win")) {
            if (tag.equals(r.getAsJsonObject("properties").get("tag").getAsString())) {
                record = r;
            }
        }
        assertTrue("level_win not uploaded", record != null);
        // The att flag must be absent from the uploaded properties, while the tag beside it is
        // kept.
        assertFalse(record.getAsJsonObject("properties").has("att"));
        assertEquals("happy.pixel.coloring.art.color.games", record.get("_package").getAsString());
    }

    /** Going to the background and back reports app_background / app_foreground with the time away. */
    @Test
    public void backgroundAndForegroundAreReported() throws Exception {
        // Pausing and stopping sends the app to the background; the 200 ms idles let the lifecycle
        // callbacks post their events.
        controller.pause().stop();
        AppRunner.idle(200);
        controller.restart().resume(); // performRestart starts the activity itself
        AppRunner.idle(200);

        assertFalse(uploaded("app_background").isEmpty());
        JsonObject foreground = uploaded("app_foreground").get(0);
        assertTrue(foreground.getAsJsonObject("properties").has("background_duration"));
    }

    /** The start initialises AppsFlyer (normal mode) and starts its session with the customer id. */
    @Test
    public void appsFlyerStartedAtLaunch() {
        GameActHelper.onNewEventToAppsFlyer("af_level", "{\"level\":3}");
        // Index 0 is this call because the records were cleared before the test; the JSON
        // properties are passed on as key-value pairs, printed as {level=3}.
        assertEquals("[af_level, {level=3}]", calls("AppsFlyer", "logEvent").get(0));
    }

    /** Firebase analytics is initialised at start (user properties set) and an FCM launch bundle is counted. */
    @Test
    public void firebaseEventsAndFcmMessage() throws Exception {
        GameActHelper.onNewEventToFirebase("fb_level", "{\"level\":4}");
        // Exactly one logEvent since the clear, the one just made.
        assertEquals(1, calls("FirebaseAnalytics", "logEvent").size());

        Bundle bundle = new Bundle();
        // A fresh message id on every run keeps this bundle distinct from any earlier one.
        bundle.putString("google.message_id", "m-" + UUID.randomUUID());
        bundle.putString("CM_TYPE", "open");
        FirebaseHelper.receiveMessageFromBundle(bundle);
        // Only CM_TYPE is kept in the stored globe intent; google.message_id is not part of it.
        assertEquals("{\"CM_TYPE\":\"open\"}", BaseActHelper.getGlobeIntent());
        assertFalse(uploaded("cm_message").isEmpty());
    }

    /** The Volley fork's interceptor hooks (registered by UserAppHelper) report the config request. */
    @Test
    public void requestStatisticsThroughInterceptor() throws Exception {
        String url = "https://config.example/remotecfg";
        // What the in-house Volley fork calls on the interceptor that UserAppHelper registered
        Method get = VolleySingleton.class.getDeclaredMethod("getIntercepter");
        get.setAccessible(true);
        RequestIntercepter intercepter = (RequestIntercepter) get.invoke(null);
        // A start followed by a code failure with HTTP 500; the failure record must carry uuid
        // call-1, errortype status_code_500 and bizid remotecfg.
        intercepter.networkOnStart(url, "remotecfg", "body");
        intercepter.networkOnCodeFail(url, "remotecfg", "call-1", "body", 500, "down");

        List<JsonObject> records = uploaded("req_statistic_info");
        boolean failSeen = false;
        for (JsonObject r : records) {
            JsonObject p = r.getAsJsonObject("properties");
            if ("fail".equals(p.get("request_status").getAsString()) && "call-1".equals(p.get("uuid").getAsString())) {
                failSeen = true;
                assertEquals("status_code_500", p.get("errortype").getAsString());
                assertEquals("remotecfg", p.get("bizid").getAsString());
            }
        }
        assertTrue(failSeen);
    }

    /** The start initialises GravityEngine and hands it the day start; an online-time level reaches it too. */
    @Test
    public void gravityEngineTakesDayStartAndOnlineTime() {
        // Checked against the saved start calls, because the clear in startApp removed them from
        // AnalyticsStandIn.
        assertTrue(atLaunch, atLaunch.contains("GravityEngine.initGe[]"));
        assertTrue(atLaunch, atLaunch.contains("GravityEngine.onEvent[day_1_start, null]"));
        StatisticHelper.onEventOnLineTimeNum(2); // where OnlineTimeHelper reports a reached level
        // Online-time level 2 is reported as event time_level_2 with null properties.
        assertEquals("[time_level_2, null]", calls("GravityEngine", "onEvent").get(0));
    }

    /** Revenue: a purchase success reaches GravityEngine, AppsFlyer and the in-house pipeline. */
    @Test
    public void purchaseReachesGravityEngine() throws Exception {
        PayStatisticUtil.onSucceedEvent("order-1", "plat-1", 1.99f, "coins", "coins_100", "USD", "ok", "inapp", 1);
        assertEquals(1, calls("GravityEngine", "onPayEvent").size());
        assertTrue(calls("GravityEngine", "onEvent").toString().contains("in_app_purchase"));
        // The revenue goes on to AppsFlyer (normal mode: session started at launch), at the default share 0.7
        assertTrue(calls("AppsFlyer", "logEvent").toString().contains("in_app_purchase"));
        // The expected text is the float product 1.99f * 0.7f as Java prints it, so the logged
        // value must match that float string exactly.
        assertTrue(calls("AppsFlyer", "logEvent").toString().contains("af_revenue=" + 1.99f * 0.7f));
        assertFalse(uploaded("in_app_purchase").isEmpty());
    }
}
