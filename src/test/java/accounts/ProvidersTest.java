/*
 * Reaches the providers the launch registers through GameActHelper's static bridge and checks what
 * each one reports. The areas covered are Play Games sign-in, achievements, scores and
 * leaderboards (checked against PlayGamesService's records), certification callbacks, the GDPR
 * state and privacy page, push and FCM payloads in the globe intent, and the UMENG_APPKEY
 * meta-data. Each test gets a reset GameServer and a fresh launch. Callbacks to the game are read
 * as RECEIVED lines, filtered by callback name from an index taken before the call.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.common.common.BaseActHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.game.GameActHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ForceUpdateDialog;
import app.feature.helpers.FirebaseHelper;
import com.onesignal.OneSignal;
import gameserver.GameServer;
import launch.AppRunner;
import playgames.PlayGamesService;

/** The providers the start registers, reached through the game's bridge and their facades. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    /**
     * Kept so awaitParam puts params on the same server the launch uses.
     */
    private GameServer server;

    @Before
    public void startApp() {
        server = GameServer.start();
        server.reset();
        AppRunner.start();
    }

    /**
     * Collects the lines after from whose callback name is exactly name. The trailing space in the
     * prefix stops a name from also matching a longer name that begins with it.
     */
    private static List<String> receivedSince(int from, String name) {
        List<String> out = new ArrayList<>();
        synchronized (Cocos2dxActivity.RECEIVED) {
            for (String l : Cocos2dxActivity.RECEIVED.subList(from, Cocos2dxActivity.RECEIVED.size())) {
                if (l.startsWith("commonCallbackByMap " + name + " ")) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    /**
     * Puts the param on the server and re-fetches the online config in 400 ms steps for up to 10 s
     * until the app reads the value. The test fails if the value never arrives.
     */
    private void awaitParam(String key, String value) {
        server.onlineConfig().putParam(key, value);
        for (int t = 0; t < 10000 && !value.equals(BaseActHelper.getOnlineConfigParams(key)); t += 400) {
            app.onlineconfig.OnlineConfig.instance().restartNewOnlineConfigImmediately();
            AppRunner.idle(400);
        }
        assertEquals(value, BaseActHelper.getOnlineConfigParams(key));
    }

    private static Activity act() {
        return AgentActRouter.getInstance().getGameTemplate().getAct();
    }

    @Test
    public void playGamesSignInAchievementsLeaderboardsAndSignOut() {
        // Sign-in runs on the looper, so the test idles before reading the status, which must then
        // be 1.
        GameActHelper.gameServiceSignIn();
        AppRunner.idle(200);
        assertEquals(1, GameActHelper.gameServiceGetAccountStatus());

        // The three calls are queued together, and one idle lets them all reach PlayGamesService.
        // It then records 3 for the achievement, 1200 for the score, and
        // "leaderboard:lb_pictures:2" as shown.
        GameActHelper.gameServiceUnlockAchievements(1, "ach_first_picture", 3);
        GameActHelper.gameServiceUpdateScore("lb_pictures", 1200);
        GameActHelper.gameServiceShowLeaderboards("lb_pictures", 2);
        AppRunner.idle(200);
        assertEquals(Integer.valueOf(3), PlayGamesService.achievements().get("ach_first_picture"));
        assertEquals(Integer.valueOf(1200), PlayGamesService.scores().get("lb_pictures"));
        assertTrue(PlayGamesService.shown().contains("leaderboard:lb_pictures:2"));

        GameActHelper.gameServiceSignOut();
        AppRunner.idle(200);
        assertEquals(0, GameActHelper.gameServiceGetAccountStatus());
    }

    @Test
    public void certificationWithNoProviderTellsTheGameCertifiedAndNotNeeded() {
        // Both checks are sent before one idle; each callback must then arrive exactly once, with
        // the result values shown.
        int from = Cocos2dxActivity.RECEIVED.size();
        GameActHelper.checkCertificationed();
        GameActHelper.checkNeedCertification();
        AppRunner.idle(200);
        assertEquals("[commonCallbackByMap checkCertificationedCallback {result=1}]",
                receivedSince(from, "checkCertificationedCallback").toString());
        assertEquals("[commonCallbackByMap needCertificationCallback {result=0}]",
                receivedSince(from, "needCertificationCallback").toString());
    }

    @Test
    public void consentOutsideTheEeaAndThePrivacyPageFromOnlineConfig() {
        // The GDPR state code must read 0 before any consent step.
        assertEquals(0, GameActHelper.getGDPRStateCodeStatic());
        awaitParam("PrivacyPolicyUrl", "https://policy.game-service.example/privacy.html");
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities the launch started so the next one is the privacy page.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Opens the URL from the online config as an ACTION_VIEW intent.
        GameActHelper.gotoPrivacyPolicyStatic();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://policy.game-service.example/privacy.html", String.valueOf(page.getData()));
    }

    @Test
    public void pushOpenAndFcmMessageSetTheGlobeIntent() throws Exception {
        // The start's PushInitFacade set OneSignal up with the manifest's app id.
        assertEquals("00000000-0000-0000-0000-000000000000", OneSignal.getAppId());
        // An opened notification's CM_TYPE must show up in the globe intent.
        OneSignal.notificationOpened(new JSONObject("{\"CM_TYPE\":\"open_level\",\"CM_ACTION\":\"7\"}"));
        String globe = BaseActHelper.getGlobeIntent();
        assertTrue(globe, globe.contains("open_level"));

        Bundle fcm = new Bundle();
        // The message id comes from System.nanoTime, so each run sends a new id.
        fcm.putString("google.message_id", "m-" + System.nanoTime());
        fcm.putString("CM_TYPE", "daily_bonus");
        fcm.putString("CM_ACTION", "claim");
        FirebaseHelper.receiveMessageFromBundle(fcm);
        globe = BaseActHelper.getGlobeIntent();
        assertTrue(globe, globe.contains("daily_bonus"));
    }

    @Test
    public void umengKeyComesFromTheManifestMetaData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the key straight from the manifest meta-data, to compare it with what UnionIdUtils
        // returns.
        String manifestKey = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
        assertTrue(manifestKey, manifestKey.startsWith("a000"));
        assertEquals(manifestKey, com.common.common.utils.UnionIdUtils.getInstance().getUmengAppKey());
    }

}
