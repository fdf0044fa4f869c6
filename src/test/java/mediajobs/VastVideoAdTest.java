/*
 * Drives the video ad loader through a real load against the game server's VAST endpoint under
 * Robolectric, then plays the ad in VideoAct by calling the VideoView shadow's prepared and
 * completion listeners by hand. Every load and show callback is appended to the shared events
 * list. The helpers wait on that list's size, or on uploaded statistics records, by idling the app
 * in 100 ms steps. Each test starts the server and the app before running and resets the server
 * afterwards, so server call counts such as a single "vast" request are counted per test.
 */
package mediajobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.adv.ortb.video.VideoAct;
import com.common.newstatistic.StatisticsAgent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.video.AdLoadListener;
import ad.video.VideoAdLoader;
import ad.video.VideoShowListener;
import gameserver.Call;
import gameserver.GameServer;
import gameserver.StatisticsEndpoint;
import gameserver.VastEndpoint;
import launch.AppRunner;

/**
 * The ORTB/VAST video ad (ad.video.VideoAdLoader) against the VAST server stand-in (gameserver.VastEndpoint).
 * Nothing in the program creates a VideoAdLoader (no adapter of the API platform 528), so the tests make it as that
 * adapter would: with the current activity, the VAST URL, the ad type (4 = video) and a slot id.
 */
@RunWith(RobolectricTestRunner.class)
public class VastVideoAdTest {

    private GameServer server;
    private Activity activity;
    /**
     * Callbacks from both the load listener and the show listener, in arrival order; tests read it
     * from a mark taken before a load, or clear it before showing.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startApp() {
        server = GameServer.start();
        server.reset();
        activity = AppRunner.start().get();
    }

    @After
    public void resetServer() throws InterruptedException {
        // Outstanding app work is drained before the reset, so requests started by this test are
        // not still arriving once the server has been reset.
        AppRunner.drainInFlight();
        server.reset();
    }

    /**
     * Polls done between 100 ms idles of the app and gives up silently once maxMs of idled time
     * has passed, so callers must assert afterwards; for example, maxMs 15000 allows at most 150
     * idles, counted by the loop variable rather than the wall clock.
     */
    private static void idleUntil(BooleanSupplier done, long maxMs) {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 100) {
            AppRunner.idle(100);
        }
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoad() {
                events.add("load");
            }

            @Override
            public void onAdFail() {
                events.add("fail");
            }
        };
    }

    /**
     * Returns the index the next event will take, so events.get(mark) is this load's own result
     * even when earlier events remain; in the retry test the second load's result lands at index
     * 1.
     */
    private int loadAndWait(VideoAdLoader loader) {
        int before = events.size();
        loader.load(loadListener());
        idleUntil(() -> events.size() > before, 15000);
        return before;
    }

    /** The ortb_video_data records the app's statistics upload sent, as "state/error" values, once it has one. */
    private List<String> videoStats(String expected) throws Exception {
        // Flushing first pushes queued statistics out, and the wait then ends as soon as expected
        // shows up; the list is returned either way, leaving the check to the caller.
        StatisticsAgent.getInstance().flush();
        idleUntil(() -> sentVideoStats().contains(expected), 10000);
        return sentVideoStats();
    }

    /**
     * Rebuilt from every record the server has received, so repeated calls see a growing list; a
     * record with video_rotate_state gives that value, any other gives "error:" plus
     * video_error_type, e.g. "error:VAST_NETWORK_ERROR".
     */
    private List<String> sentVideoStats() {
        List<String> out = new ArrayList<>();
        for (JsonObject record : StatisticsEndpoint.records(server)) {
            if ("ortb_video_data".equals(record.get("_event").getAsString())) {
                JsonObject p = record.getAsJsonObject("properties");
                out.add(p.has("video_rotate_state") ? p.get("video_rotate_state").getAsString()
                        : "error:" + p.get("video_error_type").getAsString());
            }
        }
        return out;
    }

    // Load (VAST fetched and parsed, media downloaded to files/12video.mp4, duration from the VAST), show (VideoAct
    // started with the extras), playback to its end in VideoAct: display, complete, reward, close reach the listener,
    // the tracking URLs reach the server, the load stages reach the statistics upload.
    @Test
    public void vastAdLoadsShowsPlaysToEndAndRewards() throws Exception {
        // The last two arguments end up in the media file name: type 4 with slot 12 gives
        // "12video.mp4" here, and type 3 with slot 7 gives "7inter.mp4" in the retry test.
        VideoAdLoader loader = new VideoAdLoader(activity, server.vast().adUrl(), 4, 12);
        int mark = loadAndWait(loader);
        assertEquals("load", events.get(mark));
        assertTrue(loader.adIsReady());
        File video = new File(activity.getFilesDir(), "12video.mp4");
        // The file on disk must match the endpoint's media byte for byte, and each of the VAST and
        // media URLs must have been requested exactly once.
        assertArrayEquals(VastEndpoint.MEDIA, Files.readAllBytes(video.toPath()));
        assertEquals(1, server.calls("vast").size());
        assertEquals(1, server.calls("vast.media").size());
        List<String> stats = videoStats("VIDEO_DOWNLOAD");
        assertTrue(stats.toString(), stats.contains("VAST_PARSER") && stats.contains("VIDEO_DOWNLOAD"));

        // The load callback is cleared so the list checked below holds only show callbacks.
        events.clear();
        loader.setVideoShowListener(new VideoShowListener() {
            @Override public void onClose() { events.add("close"); }
            @Override public void onComplete() { events.add("complete"); }
            @Override public void onReward() { events.add("reward"); }
            @Override public void onShowError() { events.add("showError"); }
            @Override public void onClick() { events.add("click"); }
            @Override public void onDisplay() { events.add("display"); }
        });
        loader.show();
        // show() starts VideoAct through the activity, so the intent is taken from the shadow, and
        // its extras must carry the file path, the 15 s duration and the click URL taken from the
        // VAST.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("videoPath"));
        assertEquals(15, intent.getIntExtra("videoDuration", 0));
        assertEquals("https://advertiser.example/landing", intent.getStringExtra("clickPath"));

        // The player is built from the captured intent, so it reads the same extras the loader
        // wrote.
        ActivityController<VideoAct> player = Robolectric.buildActivity(VideoAct.class, intent).setup();
        // Relies on the player's layout: the content view's first child is a ViewGroup whose first
        // child is the VideoView.
        ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView videoView = shadowOf((VideoView) root.getChildAt(0));
        assertEquals(video.getAbsolutePath(), videoView.getVideoPath());
        // Robolectric plays nothing, so the prepared callback is fired by hand; preparing alone
        // must produce only "display".
        videoView.getOnPreparedListener().onPrepared(null);
        assertEquals(List.of("display"), events);
        // Completion, back press and the rest of the lifecycle follow; the 200 ms idle lets posted
        // callbacks run before complete, reward and close are checked in that order.
        videoView.getOnCompletionListener().onCompletion(null);
        player.get().onBackPressed();
        player.pause().stop().destroy();
        AppRunner.idle(200);
        assertEquals(List.of("display", "complete", "reward", "close"), events);

        // Waits up to 5 s for seven tracking requests; each names its event in the "e" query
        // parameter, and the order shows the quartiles arrive before complete and close.
        List<Call> pings = server.awaitCalls("vast.track", 7, 5000);
        List<String> fired = new ArrayList<>();
        for (Call call : pings) {
            fired.add(call.query.get("e"));
        }
        assertEquals(List.of("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "close"),
                fired);
        loader.destroy();
    }

    // A failed VAST fetch reports the error stat and onAdFail; one retry is allowed and loads; destroy deletes the
    // downloaded file and allows no further retry.
    @Test
    public void failedLoadIsRetriedOnceAndDestroyDeletesTheVideo() throws Exception {
        // Only the first VAST request fails, so the retry's request succeeds.
        server.failNext("vast", 1);
        VideoAdLoader loader = new VideoAdLoader(activity, server.vast().adUrl(), 3, 7);
        int mark = loadAndWait(loader);
        assertEquals("fail", events.get(mark));
        assertFalse(loader.adIsReady());
        assertTrue(videoStats("error:VAST_NETWORK_ERROR").contains("error:VAST_NETWORK_ERROR"));
        // One failure leaves a retry available; after the successful retry, and again after
        // destroy, none is.
        assertTrue(loader.canRetry());

        mark = loadAndWait(loader);
        assertEquals("load", events.get(mark));
        File video = new File(activity.getFilesDir(), "7inter.mp4");
        assertTrue(video.exists());
        assertFalse(loader.canRetry());

        // destroy must delete the downloaded media file.
        loader.destroy();
        assertFalse(video.exists());
        assertFalse(loader.canRetry());
    }
}
