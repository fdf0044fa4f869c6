/*
 * Drives a Robolectric run in small steps built on idle, which advances the paused main looper 50
 * ms at a time and sleeps briefly so background threads can post back. launch and start bring the
 * app up. home replays a trip to the background, and runHostTime and drainInFlight keep looper
 * time in step with real time. logged and templateName let callers inspect the outcome.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.act.v2.BaseAgentAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import gameserver.GameServer;

/**
 * The host's part of the start, shared by the start command and the tests: the game's server stand-in, the
 * manifest's launcher activity, its first window focus (the start template hands over to the game template), and
 * the main looper run the way a device runs it.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the launcher activity and runs until the game template is current. */
    public static ActivityController<BaseAgentAct> start() {
        ActivityController<BaseAgentAct> controller = launch();
        // Focus is sent by hand; the handover to the game template is triggered by it, so idle
        // must follow.
        controller.get().onWindowFocusChanged(true);
        idle(500);
        return controller;
    }

    /**
     * Starts the launcher activity up to its first window focus: the start template is current. As on a device,
     * the main looper first runs what the Application queued in onCreate (the LAUNCH project's main-thread tasks).
     */
    public static ActivityController<BaseAgentAct> launch() {
        GameServer.start();
        // Runs what is already queued before the activity is built, so the Application's posted
        // work comes first, as on a device.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        idle(500);
        return controller;
    }

    /** The host's Home and back: paused and stopped, about a second in the background, then started and resumed. */
    public static void home(ActivityController<BaseAgentAct> controller) throws InterruptedException {
        controller.pause().stop();
        runHostTime(1000);
        controller.restart().resume();
        idle(500);
    }

    /** Runs the given host time (real milliseconds), the main looper's clock in step. */
    public static void runHostTime(long millis) throws InterruptedException {
        // Each pass moves the looper 50 ms and spends about 50 ms of real time (5 ms in idle plus
        // 45 here). runHostTime(1000) therefore makes about twenty passes, and zero or less makes
        // none.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(45);
        }
    }

    /**
     * Lets answers in flight arrive (a test's @After): Robolectric drops the main looper's queue after each test, and
     * an upload whose answer is still queued then never ends, so UploadManager sends that key no more.
     */
    public static void drainInFlight() throws InterruptedException {
        // Ten rounds give the looper one second and real threads about 1.5 seconds to finish their
        // replies.
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(50);
        }
    }

    /** Runs the main looper for the given time of the app's clock, letting background threads post back. */
    public static void idle(long millis) {
        // Example: idle(120) runs steps at t = 0, 50 and 100, so the clock moves 150 ms, while
        // idle(0) runs nothing. Each step sleeps 5 ms of real time so other threads can post.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored instead of thrown, keeping this method free of a
                // throws clause.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether a log line so far holds the text. */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Scans every captured line of any tag and level, skipping null messages.
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static String templateName() {
        Object template = AgentActRouter.getInstance().getCurrentTemplate();
        // Gives "none" when no template is current, so printing never fails on null.
        return template == null ? "none" : template.getClass().getName();
    }
}
