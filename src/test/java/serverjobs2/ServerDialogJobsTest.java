/*
 * Drives rank lists, announcements and the feedback screen through the GameActHelper bridge, then
 * checks the requests the server recorded and what reached the game or the screen. Unlike the
 * class above, the app is started before every test, and the server is reset after each one. The
 * helpers work as a set: received and firstReceived read the game's lines after a mark, texts and
 * find walk a dialog's views, enableAnnouncement switches the online param through a config
 * restart, and firstScene reruns the announcement step and returns the latest dialog. Feedback
 * tests build FeedbackActivity from the intent the bridge started and click its views.
 */
package serverjobs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.activity.FeedbackActivity;
import com.common.common.UserAppHelper;
import com.common.feedback.R;
import com.common.game.GameActHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.onlineconfig.OnlineConfig;
import dialog.ImageDialog;
import dialog.PolicyDialog;
import gameserver.AnnouncementEndpoint;
import gameserver.FeedbackEndpoint;
import gameserver.GameServer;
import gameserver.Reply;
import launch.AppRunner;
import platform.AppEventHelper;

/** Rank lists, announcements and the feedback screen against the game's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogJobsTest {

    private GameServer server;

    @Before
    public void startApp() {
        server = GameServer.start();
        AppRunner.start();
    }

    @After
    public void resetServer() {
        server.reset();
    }

    /**
     * Checks the condition before each 200 ms idle and returns silently on timeout, leaving the
     * failure to the caller's asserts.
     */
    private static void idleUntil(BooleanSupplier done, long maxMs) {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 200) {
            AppRunner.idle(200);
        }
    }

    /** The game's lines since a mark for one callback name */
    private static List<String> received(int from, String name) {
        // A snapshot is taken so subList works on a fixed size; from must be a size read earlier.
        List<String> all = new ArrayList<>(Cocos2dxActivity.RECEIVED);
        List<String> out = new ArrayList<>();
        for (String line : all.subList(from, all.size())) {
            if (line.contains(name)) {
                out.add(line);
            }
        }
        return out;
    }

    private static String firstReceived(int from, String name) {
        // Waits up to 5 s; if nothing arrived, get(0) throws and the test fails there.
        idleUntil(() -> !received(from, name).isEmpty(), 5000);
        return received(from, name).get(0);
    }

    /**
     * Depth-first, root included; EditText and Button extend TextView, so their texts are
     * collected too.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first, root first; returns the first view of the given type, or null if none is found.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- rank lists

    // A score goes up, the game's lists and the list itself come back with it; every answer reaches the game.
    @Test
    public void rankAddQueryRankAndQueryListReachGame() {
        int mark = Cocos2dxActivity.RECEIVED.size();
        GameActHelper.ranklistAddRankData("weekly", "alice", "stars", "spring", 120);
        // Each request waits for its callback before the next, so the queries see the added score.
        String added = firstReceived(mark, "ranklistAddRankDataCallback");
        GameActHelper.ranklistQueryRank();
        String ranks = firstReceived(mark, "ranklistQueryRankCallback");
        GameActHelper.ranklistQueryRankList("alice", "weekly", 0, 10, 0, "stars");
        String list = firstReceived(mark, "ranklistQueryRankListCallback");

        // Form fields of the first recorded call; the score arrives as the string "120".
        Map<String, String> form = server.calls("/RankServ/addRankData").get(0).form;
        assertEquals(UserAppHelper.getGameId(), form.get("gameId"));
        assertEquals("weekly", form.get("rankId"));
        assertEquals("alice", form.get("userName"));
        assertEquals("120", form.get("score"));
        // The line is passed as the assert message so a failure shows what the game got.
        assertTrue(added, added.contains("status=0") && added.contains("\"rank\":1"));
        assertTrue(ranks, ranks.contains("status=0") && ranks.contains("{\"rankId\":\"weekly\",\"total\":1}"));
        assertTrue(list, list.contains("status=0") && list.contains("\"userName\":\"alice\"")
                && list.contains("\"score\":120,"));
    }

    // Error path: a failed request reaches the game with its HTTP status as the code.
    @Test
    public void rankFailureReachesGameWithCode() {
        int mark = Cocos2dxActivity.RECEIVED.size();
        // Only the next queryRank call fails.
        server.failNext("/RankServ/queryRank", 1);
        GameActHelper.ranklistQueryRank();
        String line = firstReceived(mark, "ranklistQueryRankCallback");
        assertTrue(line, line.contains("status=500"));
    }

    // ---------------------------------------------------------------- announcements

    private void enableAnnouncement(String value) {
        final boolean[] loaded = {false};
        // Listener registered before the param changes and the restart, so the success after them
        // is what sets loaded.
        OnlineConfig.instance().addConfigSuccessListener(() -> loaded[0] = true);
        server.onlineConfig().putParam("enable_announcement", value);
        OnlineConfig.instance().restartNewOnlineConfigImmediately();
        // Up to 12 s; the assert after it checks the param even if the listener never fired.
        idleUntil(() -> loaded[0], 12000);
        assertEquals(value, GameActHelper.getOnlineConfigParams("enable_announcement"));
    }

    private static JsonObject announcement(int id, int type, int frequency) {
        // Shared texts and picture URLs parsed with Gson; id, type and frequency are added per
        // test.
        JsonObject a = JsonParser.parseString("{\"title\":\"Spring update\",\"content\":\"Twenty new pictures\","
                + "\"announcementImgDTO\":{"
                + "\"verticalScreenPicture\":\"https://announcement.game-service.example/AnnouncementServ/image/vertical.png\","
                + "\"horizontalScreenPicture\":\"https://announcement.game-service.example/AnnouncementServ/image/horizontal.png\"}}")
                .getAsJsonObject();
        a.addProperty("id", id);
        a.addProperty("announcementType", type);
        a.addProperty("announcementFrequencyType", frequency);
        return a;
    }

    /** The first scene's announcement step as GameActHelper.gameFirstSenceLoadEnd runs it (that runs once a process) */
    private Dialog firstScene(int calls) {
        // Calling the announcement step directly lets one test run it several times, each time
        // querying the server.
        AppEventHelper.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
        // calls is the running total of announcement requests expected in this test; after it is
        // reached, one more second lets any dialog appear.
        idleUntil(() -> server.calls(AnnouncementEndpoint.PATH).size() >= calls, 5000);
        AppRunner.idle(1000);
        // Exact count: an extra request fails too, and 0 proves a switched-off announcement asked
        // nothing.
        assertEquals(calls, server.calls(AnnouncementEndpoint.PATH).size());
        // This can be an older dialog if nothing new showed, which is why callers compare with
        // assertSame.
        return ShadowDialog.getLatestDialog();
    }

    // Switched off, nothing is asked; switched on, a text announcement (once per id) shows its texts, its
    // button closes it, and the next first scene asks again but shows nothing.
    @Test
    public void textAnnouncementOnlyWhenEnabledAndOncePerId() {
        // The id changes with nanoTime so runs differ, and the image test adds a higher offset.
        server.announcement().setAnnouncement(announcement((int) (System.nanoTime() % 100000) + 1000, 1, 2));
        enableAnnouncement("0");
        // With the switch at "0", the latest dialog must be the same before and after the first
        // scene.
        Dialog before = ShadowDialog.getLatestDialog();
        assertSame(before, firstScene(0));

        enableAnnouncement("1");
        Dialog dialog = firstScene(1);
        assertTrue(dialog instanceof PolicyDialog);
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Spring update") && texts.contains("Twenty new pictures"));
        View ok = null;
        // Finds a touchable TextView whose text is exactly "OK"; the last match is kept.
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "OK".contentEquals(((TextView) v).getText())) {
                ok = v;
            }
        }
        assertNotNull(ok);
        ok.performClick();
        assertFalse(dialog.isShowing());

        // A second request is made, yet the latest dialog is still the closed one, so no new
        // dialog was shown.
        assertSame(dialog, firstScene(2));
    }

    // An image announcement (once a day) shows the downloaded picture; the same day it is not shown again.
    @Test
    public void imageAnnouncementShownOncePerDay() {
        server.announcement().setAnnouncement(announcement((int) (System.nanoTime() % 100000) + 200000, 2, 3));
        // The sandbox's framework clock (DateUtils.isToday) starts on 1970-01-01, the day an id never shown counts
        // as shown on, while the app stores the real time: the framework clock is set to the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        enableAnnouncement("1");
        Dialog dialog = firstScene(1);
        assertTrue(dialog instanceof ImageDialog);
        assertTrue(dialog.isShowing());
        // The first ImageView in the dialog; a non-null drawable means the picture was set.
        ImageView image = (ImageView) find(dialog.getWindow().getDecorView(), ImageView.class);
        assertNotNull(image.getDrawable());
        // The picture was fetched from the vertical-screen URL.
        assertFalse(server.calls(AnnouncementEndpoint.IMAGE_PREFIX + "vertical.png").isEmpty());
        // Closed directly, since this test checks only that the same day shows nothing new.
        dialog.dismiss();

        assertSame(dialog, firstScene(2));
    }

    // ---------------------------------------------------------------- feedback

    private FeedbackActivity openFeedback() {
        GameActHelper.showFeedback();
        Context app = RuntimeEnvironment.getApplication();
        // The shadow records the started intent without creating the activity, so the test builds
        // it from that intent.
        Intent started = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so its views can be clicked.
        return Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
    }

    private static String tipText() {
        Dialog tip = ShadowDialog.getLatestDialog();
        // Every call asserts the latest dialog is showing, including each poll inside idleUntil.
        assertTrue(tip.isShowing());
        return ((TextView) tip.findViewById(R.id.tv_content)).getText().toString();
    }

    // The bridge opens the feedback screen; the filled form reaches the feedback server, the success dialog
    // shows and the game hears that the feedback is over.
    @Test
    public void feedbackFromBridgeReachesServerAndGame() {
        int mark = Cocos2dxActivity.RECEIVED.size();
        FeedbackActivity act = openFeedback();
        ((EditText) act.findViewById(R.id.et_content)).setText("The brush skips on page 3");
        ((EditText) act.findViewById(R.id.et_email)).setText("alice@example.com");
        // The bug option is chosen; the form's type is then asserted as "4".
        act.findViewById(R.id.rb_bug).performClick();
        act.findViewById(R.id.tv_commit).performClick();
        idleUntil(() -> !server.feedback().submitted().isEmpty(), 5000);
        // The returned line is not used; the wait throws if feedbackOverCallback never reaches the
        // game.
        firstReceived(mark, "feedbackOverCallback");

        Map<String, String> form = server.feedback().submitted().get(0);
        assertEquals("The brush skips on page 3", form.get("content"));
        assertEquals("alice@example.com", form.get("email"));
        assertEquals("4", form.get("type"));
        // The success dialog is told apart by its tip image view.
        Dialog success = ShadowDialog.getLatestDialog();
        assertNotNull(success.findViewById(R.id.iv_tip));
        // The content field is emptied after a successful submit.
        assertEquals("", ((EditText) act.findViewById(R.id.et_content)).getText().toString());
    }

    // Checks: no content, a bad email and a failed or refused request each end in the tip dialog with its text, which
    // its button closes; the first two send nothing.
    @Test
    public void feedbackTipsForEmptyContentBadEmailAndFailedRequest() {
        Activity act = openFeedback();
        // With no content, commit shows the tip instead of sending.
        act.findViewById(R.id.tv_commit).performClick();
        assertEquals(act.getString(R.string.com_feedback_content_null), tipText());
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_ok).performClick();
        assertFalse(tip.isShowing());

        ((EditText) act.findViewById(R.id.et_content)).setText("Too many ads");
        ((EditText) act.findViewById(R.id.et_email)).setText("alice@");
        act.findViewById(R.id.tv_commit).performClick();
        assertEquals(act.getString(R.string.com_feedback_contact_email_invalid), tipText());
        // No feedback call recorded: both checks stopped before sending.
        assertTrue(server.calls(FeedbackEndpoint.PATH).isEmpty());

        ((EditText) act.findViewById(R.id.et_email)).setText("");
        // The next two feedback calls fail.
        server.failNext(FeedbackEndpoint.PATH, 2);
        act.findViewById(R.id.tv_commit).performClick();
        // The email tip is still showing, so the poll runs until the failure text replaces it.
        idleUntil(() -> act.getString(R.string.com_feedback_request_fail).equals(tipText()), 5000);
        assertEquals(act.getString(R.string.com_feedback_request_fail), tipText());

        // the server answers but refuses: the failure tip again, and the typed text stays
        Dialog failed = ShadowDialog.getLatestDialog();
        failed.findViewById(R.id.tv_ok).performClick();
        // The server is reset before the handler is registered that answers with a non-success
        // code in a normal JSON body.
        server.reset();
        server.register(FeedbackEndpoint.PATH, call -> Reply.json("{\"code\":\"0001\",\"msg\":\"busy\"}"));
        act.findViewById(R.id.tv_commit).performClick();
        // Waits for a new dialog, because the old failure tip already holds the same text.
        idleUntil(() -> ShadowDialog.getLatestDialog() != failed, 5000);
        assertEquals(act.getString(R.string.com_feedback_request_fail), tipText());
        // After a refused request the typed text stays, unlike the cleared field after success.
        assertEquals("Too many ads", ((EditText) act.findViewById(R.id.et_content)).getText().toString());
    }
}
