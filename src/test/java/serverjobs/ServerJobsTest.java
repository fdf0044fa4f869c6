/*
 * Checks the server jobs the app runs at start or on the game's request: online config with a
 * failed reply that is retried, the delayed UATT fetch, the cloud archive round trip, the resource
 * URL from the update service, and location and country by IP. Each test calls GameActHelper, then
 * polls with idleUntil until the server's recorded calls or the game's received lines show the
 * result, and asserts on both sides. The app is launched once through the static flag, while the
 * server is started before and reset after every test.
 */
package serverjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.common.common.UserAppHelper;
import com.common.game.GameActHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ellevel.UattRoute;
import app.onlineconfig.OnlineConfig;
import gameserver.Call;
import gameserver.GameServer;
import launch.AppRunner;

/** What the game and the start reach on the game's servers (stand-in: stubs/gameserver). */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private GameServer server;
    /**
     * Static so the once-only launch survives across this class's test instances.
     */
    private static boolean started;

    // One start per sandbox: a second start in the same sandbox stops in LaunchTracker (blanked pref key "" held
    // as a String by then, read as a long), the app's own hidden-string effect.
    @Before
    public void startApp() {
        // The server is started for every test; only the app launch is guarded.
        server = GameServer.start();
        if (!started) {
            started = true;
            AppRunner.start();
        }
    }

    @After
    public void resetServer() {
        server.reset();
    }

    /** Lines the game received since a mark, for one callback name */
    private static List<String> received(int from, String name) {
        List<String> out = new ArrayList<>();
        // A snapshot is taken first so subList sees a fixed size; from must not exceed it, which
        // is why callers take their mark from RECEIVED.size() before the call under test.
        List<String> all = new ArrayList<>(Cocos2dxActivity.RECEIVED);
        for (String line : all.subList(from, all.size())) {
            if (line.contains(name)) {
                out.add(line);
            }
        }
        return out;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done, long maxMs) {
        // The condition is checked before each 200 ms idle, and the method returns silently on
        // timeout, leaving the failure to the caller's asserts; for example, maxMs 5000 allows at
        // most 25 idles.
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 200) {
            AppRunner.idle(200);
        }
    }

    // Fetched at start, params and AB event read from the bridge, clock and zone; a restart whose first reply
    // fails is retried and brings new params to readers and listeners.
    @Test
    public void onlineConfigFromStartReadByGameAndRetriedAfterFailedReply() throws Exception {
        assertTrue(OnlineConfig.instance().getHasLoadedOnlineConfigAtLaunch());
        assertEquals("Welcome back, pick a picture to color!", GameActHelper.getOnlineConfigParams("welcome_tip"));
        assertTrue(GameActHelper.getOnlineConfigParams("daily_bonus").contains("\"coins\":50"));
        // The abEvent call may not be recorded yet, so the test idles up to 3 s before reading its
        // payload.
        idleUntil(() -> !server.calls("abEvent").isEmpty(), 3000);
        assertTrue(server.calls("abEvent").get(0).payload().contains("\"expId\":\"1024\""));
        assertTrue(GameActHelper.isOnlineParamReady());
        assertEquals(8, GameActHelper.getServerTimeZoneStatic());

        final boolean[] heard = {false};
        // The listener is registered before the restart so its success is seen; the one-element
        // array lets the lambda set the flag.
        OnlineConfig.instance().addConfigSuccessListener(() -> heard[0] = true);
        server.onlineConfig().putParam("welcome_tip", "A new week of pictures");
        // The restart's first config call lands at index before, and its retry at before + 1.
        int before = server.calls("config").size();
        // Only the next config call fails, so the retry is expected to succeed.
        server.failNext("config", 1);
        assertTrue(OnlineConfig.instance().restartNewOnlineConfigImmediately());
        // The wait needs both calls and the listener; 12 s leaves room for the retry's delay.
        idleUntil(() -> server.calls("config").size() >= before + 2 && heard[0], 12000);
        List<Call> calls = server.calls("config");
        assertTrue(calls.get(before).failed());
        assertFalse(calls.get(before + 1).failed());
        assertTrue(heard[0]);
        assertEquals("A new week of pictures", GameActHelper.getOnlineConfigParams("welcome_tip"));
    }

    // UATT fetched 15 s after the request, read back and handed to registered callbacks.
    @Test
    public void uattRequestedAfterDelayReadAndCalledBack() {
        final String[] result = {null};
        // The callback is registered before the request so it is in place when the reply arrives.
        UattRoute.registerCallback(cfg -> result[0] = String.valueOf(cfg));
        UattRoute.setSupportUatt(true);
        UattRoute.requestConfig();
        // 20 s of looper time covers the 15 s delay plus the reply.
        idleUntil(() -> !server.calls("/UattServ/getUatt").isEmpty() && result[0] != null, 20000);
        assertFalse(server.calls("/UattServ/getUatt").isEmpty());
        assertTrue(GameActHelper.getUatt().contains("organic"));
        assertNotNull(result[0]);
    }

    // The game's archive goes up, comes back and is deleted; each result reaches the game.
    @Test
    public void cloudArchiveUploadPullDeleteReachServerAndGame() {
        // One mark before the first call lets all three callbacks be searched from the same point.
        int mark = Cocos2dxActivity.RECEIVED.size();
        GameActHelper.uploadCloudArchive("level7", "coins=40");
        // Each step waits for its own callback before the next, so the pull follows the upload and
        // the delete comes last.
        idleUntil(() -> !received(mark, "uploadCloudArchiveCallback").isEmpty(), 5000);
        GameActHelper.pullCloudArchive("level7");
        idleUntil(() -> !received(mark, "pullCloudArchiveCallback").isEmpty(), 5000);
        GameActHelper.deleteCloudArchive("level7");
        idleUntil(() -> !received(mark, "deleteCloudArchiveCallback").isEmpty(), 5000);

        assertTrue(server.calls("/CloudArchiveServ/device/reportData").get(0).payload().contains("\"dataKey\":\"level7\""));
        assertTrue(server.calls("/CloudArchiveServ/device/delData").get(0).payload().contains("\"dataKeys\":\"level7\""));
        assertTrue(received(mark, "uploadCloudArchiveCallback").get(0).contains("status=1"));
        assertTrue(received(mark, "pullCloudArchiveCallback").get(0).contains("get cloud archive success"));
        assertTrue(received(mark, "deleteCloudArchiveCallback").get(0).contains("status=1"));
    }

    // The first call starts the update query and answers "0"; a later one answers the server's path + "/".
    @Test
    public void resourceUrlComesFromUpdateServiceOnLaterCall() {
        // The first answer may be "0" while the query starts, so the assert below also accepts a
        // first answer that already equals the later path.
        String first = GameActHelper.getZipDownLoadUrlStatic();
        idleUntil(() -> !server.calls("/OpsServ/getUpdateInfo.do").isEmpty(), 5000);
        String[] later = new String[1];
        // The assignment inside the lambda keeps the latest answer, and the loop ends as soon as
        // it is no longer "0".
        idleUntil(() -> !"0".equals(later[0] = GameActHelper.getZipDownLoadUrlStatic()), 5000);
        assertTrue("0".equals(first) || later[0].equals(first));
        assertEquals("https://cdn.game-service.example/res/3.511/", later[0]);
    }


    // Location by IP and the online country code reach the game.
    @Test
    public void locationAndCountryByIpReachGame() {
        // Marked before both calls, which run together.
        int mark = Cocos2dxActivity.RECEIVED.size();
        GameActHelper.getLocationByIpStatic();
        GameActHelper.getOnlineOsCountryCode();
        // Both callbacks must arrive before the asserts run.
        idleUntil(() -> !received(mark, "locationByIpCallback").isEmpty()
                && !received(mark, "OnlineIsoCountryCodeCallback").isEmpty(), 5000);
        assertTrue(received(mark, "locationByIpCallback").get(0).contains("\"countryCode\":\"US\""));
        assertTrue(received(mark, "OnlineIsoCountryCodeCallback").get(0).contains("code=us"));
    }
}
