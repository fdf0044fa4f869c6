/*
 * Payment tests share this setup: before each test the game server is started and reset, billing
 * is set to unpaid, the app is launched only while the static flag is still false, and the game's
 * received lines are emptied. After each test billing is set unpaid again and in-flight uploads
 * are drained. awaitGame then polls snapshots from received() between main-looper idles until one
 * line holds every given part.
 */
package pay;

import static org.junit.Assert.fail;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;
import launch.AppRunner;

/** Starts the app as the launcher does; the game server stand-in back to its data file; billing unpaid. */
abstract class PayTestBase {

    static final String REMOVE_ADS = "happy.pixel.coloring.art.color.games.removeads";
    static final String VIDEO_PIC = "happy.pixel.coloring.art.color.games.getallvideopic";
    static final String WEEK_SUB = "happy.pixel.coloring.art.color.games.weeksub";

    GameServer server;
    /**
     * Static so the once-only launch holds across the separate test instances JUnit creates.
     */
    private static boolean started;

    // One start per sandbox: a second start in the same sandbox stops in LaunchTracker (blanked pref key "").
    @Before
    public void startApp() {
        server = GameServer.start();
        server.reset();
        BillingClient.setPaid(false);
        if (!started) {
            started = true;
            AppRunner.start();
        }
        // Cleared after the launch so lines the start itself sent cannot satisfy awaitGame.
        Cocos2dxActivity.RECEIVED.clear();
    }

    /** Also lets statistics uploads in flight end: Robolectric drops the main looper's queue after a test. */
    @After
    public void unpaid() throws InterruptedException {
        BillingClient.setPaid(false);
        AppRunner.drainInFlight();
    }

    /** Runs the main looper until a line containing every part reached the game; returns it. */
    static String awaitGame(String... parts) {
        // Up to 200 rounds of 100 ms idling, about 20 s of looper time, before the test fails.
        for (int i = 0; i < 200; i++) {
            for (String line : received()) {
                boolean all = true;
                for (String part : parts) {
                    // Every part must occur in the same line; with no parts given, the first
                    // received line matches.
                    all &= line.contains(part);
                }
                if (all) {
                    return line;
                }
            }
            AppRunner.idle(100);
        }
        fail("the game did not receive " + String.join(" … ", parts) + "; it received " + received());
        // Never reached because fail throws; the return is only there for the compiler.
        return null;
    }

    static List<String> received() {
        // The copy is taken under the list's lock, so iterating it is not disturbed by lines added
        // meanwhile.
        synchronized (Cocos2dxActivity.RECEIVED) {
            return new ArrayList<>(Cocos2dxActivity.RECEIVED);
        }
    }
}
