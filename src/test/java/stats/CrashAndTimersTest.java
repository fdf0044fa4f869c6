package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.ad.report.ReportManager;
import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.EventTimer;
import com.common.common.utils.PrefsHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.common.tasks.AnrMonitorTask;
import com.google.gson.JsonObject;
import com.jh.sdk.AdConfigManager;
import com.jh.utils.LimitCounter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import app.feature.helpers.BuglyReporter;
import app.onlineconfig.OnlineConfig;
import gameserver.GameServer;
import launch.AppRunner;
import standin.AnalyticsStandIn;

/** The Bugly provider, the ANR monitor, and timers and counters, through the started app. */
@RunWith(RobolectricTestRunner.class)
public class CrashAndTimersTest {

    private static ActivityController<BaseAgentAct> controller;

    @Before
    public void startApp() {
        if (controller == null) {
            shadowOf(Looper.getMainLooper()).idle();
            controller = AppRunner.start();
        }
        AnalyticsStandIn.clear();
    }

    /** Lets uploads in flight arrive before Robolectric drops the main looper's queue. */
    @After
    public void drainUploads() throws InterruptedException {
        AppRunner.drainInFlight();
    }

    /** Asks for the online config now, as the app does on a restart, and waits for the value. */
    private static void awaitConfig(String key, String value) throws InterruptedException {
        GameServer.get().onlineConfig().putParam(key, value);
        OnlineConfig.instance().restartNewOnlineConfigImmediately();
        for (int i = 0; i < 50 && !value.equals(BaseActHelper.getOnlineConfigParams(key)); i++) {
            AppRunner.idle(100);
            Thread.sleep(100);
        }
        assertEquals(value, BaseActHelper.getOnlineConfigParams(key));
    }

    /**
     * Bugly: the start's Bugly task (a background task), with the build's (hidden, empty) BUGLY_ID, only warns; the
     * game's exception goes on to Bugly, which refuses it uninitialised; a caught exception marks no crash.
     */
    @Test
    public void buglyTaskAtStartWarnsAndGameExceptionsReachBugly() throws Exception {
        for (int i = 0; i < 40 && !ShadowToast.showedToast("注意！！！！！未填写BuglyId！！！！"); i++) {
            AppRunner.idle(50);
        }
        assertTrue(ShadowToast.showedToast("注意！！！！！未填写BuglyId！！！！"));

        GameActHelper.reportException(4, "LuaError", "boom", "stack", false);
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.startsWith("CrashReport has not been initialed!"));

        BuglyReporter.postCatchedException(new IllegalStateException("caught in game"));
        assertFalse(BuglyReporter.isHappenException());
    }

    /**
     * ANR: with online enable_anr_monitor the task starts the watchdog; a main thread blocked past the threshold
     * stores anrRunTime (low-memory device) and sends app_exception with exception_type 7. The exit the task then
     * schedules on the watchdog's thread (200 ms, System.exit) is kept out of the test JVM by ending that thread's
     * looper first.
     */
    @Test
    public void anrOnBlockedMainThreadIsReported() throws Exception {
        Context app = UserAppHelper.curApp();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2L * 1024 * 1024 * 1024;
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SharedPreferencesUtil.getInstance().setLong("anrRunTime", -1);
        Thread watchdog = null;
        try {
            awaitConfig("anr_monitor_setting", "100_500");
            awaitConfig("anr_monitor_delay_sec", "0");
            awaitConfig("enable_anr_monitor", "1");
            new AnrMonitorTask().run();
            AppRunner.idle(50); // the delayed start of the monitor

            // Block the main thread: its looper is not run while the watchdog waits for its tick.
            Looper watchdogLooper = null;
            long end = System.currentTimeMillis() + 5000;
            while (watchdogLooper == null && System.currentTimeMillis() < end) {
                for (Looper looper : ShadowLooper.getAllLoopers()) {
                    if ("|ANR-WatchDog|".equals(looper.getThread().getName())) {
                        watchdogLooper = looper;
                    }
                }
                Thread.sleep(2);
            }
            assertNotNull("no ANR detected", watchdogLooper);
            watchdogLooper.quit(); // drops the pending exit
            watchdog = watchdogLooper.getThread();

            assertTrue(SharedPreferencesUtil.getInstance().getLong("anrRunTime", -1) >= 0);
            boolean anr = false;
            for (JsonObject record : StatisticsPipelineTest.uploaded("app_exception")) {
                JsonObject p = record.getAsJsonObject("properties");
                anr |= p.get("exception_type").getAsInt() == 7 && p.get("device_memory_size").getAsInt() == 2048;
            }
            assertTrue("app_exception type 7 not uploaded", anr);
        } finally {
            if (watchdog != null) {
                watchdog.interrupt();
            }
            awaitConfig("enable_anr_monitor", "0"); // later launches in this process start no watchdog
        }
    }

    /** Launch counts and days, the game-act timer, traces (switched by a hidden online key), channel, counters. */
    @Test
    public void timersAndCountersRules() throws Exception {
        // LaunchTracker: this launch is counted; days count from the first play time (game prefs), day 1 included
        assertTrue(GameActHelper.getStartNum() >= 1);
        PrefsHelper.getInstance(UserAppHelper.curApp())
                .setIntValue("user_firstPlayTime", (int) (System.currentTimeMillis() / 1000L - 3 * 24 * 3600));
        assertEquals(4, GameActHelper.getDaysByFirstLaunch());
        PrefsHelper.getInstance(UserAppHelper.curApp()).setIntValue("user_firstPlayTime", 0);

        // EventTimer: back home, app_home carries the time since the game activity started
        GameActHelper.onEventHomeApp();
        JsonObject home = StatisticsPipelineTest.uploaded("app_home").get(0).getAsJsonObject("properties");
        assertTrue(home.get("_duration_ms").getAsLong() > 0);
        assertTrue(home.get("count").getAsInt() >= 1);

        // TraceConfig: the trace switch's online key is hidden (empty), so the game's traces time nothing
        GameActHelper.startFirebasePrefTrace("level_load");
        assertNull(EventTimer.getInstance().getNowTimeDiffFromEvent("level_load"));

        // ChannelUtil: the manifest's UMENG_CHANNEL (isAdsABTest off); a google channel carries "-" and the local
        assertEquals("google-" + ChannelUtil.instance().getChannelLocal(), GameActHelper.getAppChannel());

        // LimitCounter: counts per key
        String key = "banner_" + System.nanoTime() + "_all_0";
        LimitCounter.getInstance().setNumCount(key);
        LimitCounter.getInstance().setNumCount(key);
        assertEquals(2, LimitCounter.getInstance().getNumCount(key));
        assertEquals(0, LimitCounter.getInstance().getNumCount(key + "x"));
        // ReportManager: a request on a union type 1 slot with a times limit counts once
        config.AdConfig2 slot = new config.AdConfig2();
        slot.adzType = 1;
        slot.adzUnionType = 1;
        slot.adzId = "u1_" + System.nanoTime();
        slot.timesLimit = "1,1,1,1";
        AdConfigManager.getInstance().admobChildConfigs.put(slot.adzId, slot);
        ReportManager.getInstance().reportRequestAd(slot.adzId, "admob");
        assertEquals(1, LimitCounter.getInstance().getNumCount("1_" + slot.adzId + "_all_0"));
    }
}
