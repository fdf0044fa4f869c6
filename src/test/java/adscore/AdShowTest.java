/*
 * Drives one app session from the game's bridge calls and checks three kinds of evidence: views
 * tagged through AdStandIn in the activity's decor view, lines the game side collected in
 * Cocos2dxActivity.RECEIVED, and JSON events the local GameServer received. Each step is followed
 * by AppRunner.idle so posted ad callbacks run before the assertions, and report queries take a
 * start index and a platform and upType filter so only the matching events count.
 */
package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.common.common.helper.AdsManagerHelper;
import com.common.game.GameActHelper;
import com.common.newstatistic.StatisticsAgent;
import com.google.gson.JsonObject;
import com.moloco.sdk.publisher.MolocoStandIn;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;
import gameserver.StatisticsEndpoint;
import launch.AppRunner;
import standin.AdStandIn;

/**
 * The game's show calls (GameActHelper bridge -> AdsManagerHelper -> AdsManager / AdzController) reach the
 * adapters of ads_config.json, the stand-in's ad appears in the activity, and the results come back to the game and
 * to the reports, and the Cocos ad-widget switch drives the same banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {

    /** Starts the app as the launcher does, after the app's own ad teardown (the core is a singleton). */
    private static Activity start() {
        // Tears the core down first so a singleton left by another test class does not carry its
        // loaded ads into this start; RECEIVED is cleared so earlier game callbacks cannot satisfy
        // received().
        AdsManagerHelper.getInstance().onDestory();
        Cocos2dxActivity.RECEIVED.clear();
        Activity act = AppRunner.start().get();
        // Gives the start-up loads time to finish before any show call.
        AppRunner.idle(3000);
        return act;
    }

    private static View adView(Activity act, String tag) {
        // Ads are found by tag anywhere under the decor view, so the lookup works wherever the ad
        // is attached; null means it is not attached.
        return act.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Ad events (GameParamProvider) the ad-report server received of one platform and upType, since index from. */
    private static List<JsonObject> reports(int from, int platId, int upType) {
        // Reports arrive asynchronously, so the list is re-read every 100 ms until two reads in a
        // row have the same size, at most 30 times; sizes 4, 6, 6 stop after the third read.
        List<JsonObject> all = GameServer.get().adReport().events();
        for (int i = 0, sent = -1; i < 30 && sent != all.size(); i++) {
            sent = all.size();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            all = GameServer.get().adReport().events();
        }
        List<JsonObject> out = new ArrayList<>();
        // from is clamped so a start index past the end gives an empty list instead of the
        // exception subList would throw.
        for (JsonObject m : all.subList(Math.min(from, all.size()), all.size())) {
            // Events without platId are skipped; upType is read without a has() check, so every
            // event carrying platId must also carry upType.
            if (m.has("platId") && m.get("platId").getAsInt() == platId && m.get("upType").getAsInt() == upType) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * True only when a single received line contains every part; parts spread over several lines
     * do not match.
     */
    private static boolean received(String... parts) {
        synchronized (Cocos2dxActivity.RECEIVED) {
            for (String line : Cocos2dxActivity.RECEIVED) {
                boolean all = true;
                for (String p : parts) {
                    all &= line.contains(p);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One app start (the launcher's start; the core is a singleton): Moloco, the first rewarded platform, fails its
     * load, so the video slot falls through to MAX.
     */
    @Test
    public void bridgeShowsBannerInterstitialAndVideoThroughAdaptersAndReportsBack() {
        // Armed before start so Moloco's first load fails; the false flag after start shows Moloco
        // was actually asked.
        MolocoStandIn.failNextLoad = true;
        Activity act = start();
        assertFalse(MolocoStandIn.failNextLoad);
        int from = 0;

        // Banner: Vungle (111), the first banner platform, attached on screen.
        GameActHelper.showBannerStatic(0);
        AppRunner.idle(1000);
        View banner = adView(act, AdStandIn.adTag("Vungle"));
        assertNotNull("Vungle banner view in the activity", banner);
        assertTrue(banner.isShown());
        assertTrue(reports(from, 111, 3).get(0).get("realTime").getAsBoolean());

        // The Cocos ad-widget switch (GameActHelper.showAds -> C2dxAdsViewHelper) hides and re-shows it.
        GameActHelper.showAds(0, 0, 0);
        AppRunner.idle(500);
        // Hiding detaches the banner view rather than just making it invisible, so the tag lookup
        // returns null.
        assertNull(adView(act, AdStandIn.adTag("Vungle")));
        GameActHelper.showAds(1, 0, 0);
        AppRunner.idle(1500);
        assertTrue(adView(act, AdStandIn.adTag("Vungle")).isShown());
        // With from still 0 the re-show adds a second Vungle report of the same kind, hence 2.
        assertEquals(2, reports(from, 111, 3).size());

        // Interstitial: MAX (760) over the activity; close and revenue reach the game and statistics.
        GameActHelper.showInterstitialStatic();
        AppRunner.idle(500);
        View close = adView(act, AdStandIn.closeTag("AppLovin"));
        assertNotNull("MAX interstitial on screen", close);
        assertEquals(1, reports(from, 760, 3).size());
        // Clicking the close view ends the show; the longer idle lets close and revenue callbacks
        // travel back to the game.
        close.performClick();
        AppRunner.idle(2500);
        assertNull(adView(act, AdStandIn.closeTag("AppLovin")));
        assertTrue(Cocos2dxActivity.RECEIVED.toString(), received("showInterstitialCloseCallback"));
        assertTrue(received("adValueCallBack", "INTERSTITAL"));

        // Rewarded video: Moloco failed (request error reported), MAX shows; the reward reaches the game.
        assertFalse(reports(from, 283, 6).isEmpty());
        GameActHelper.showVideoStatic(7);
        AppRunner.idle(500);
        // No Moloco view confirms the failed platform was skipped for the show.
        assertNull(adView(act, AdStandIn.adTag("Moloco")));
        close = adView(act, AdStandIn.closeTag("AppLovin"));
        assertNotNull("MAX rewarded video on screen", close);
        close.performClick();
        AppRunner.idle(2500);
        // The game line carries the video slot passed to showVideoStatic (7) and the platform that
        // served it (760).
        assertTrue(Cocos2dxActivity.RECEIVED.toString(), received("afterVideo", "video=7", "advertiseId=760"));
        assertFalse(received("afterVideoFailed"));
        assertEquals(1, reports(from, 760, 16).size());
        assertTrue(received("adValueCallBack", "VIDEO"));

        // ads_revenue of both shows uploaded by the statistics pipeline.
        StatisticsAgent.getInstance().flush();
        int revenue = 0;
        for (int i = 0; i < 40 && revenue < 2; i++) {
            AppRunner.idle(100);
            revenue = 0;
            for (JsonObject r : StatisticsEndpoint.records(GameServer.get())) {
                // Matches on the record's whole JSON text, so the name appearing in any field
                // counts.
                revenue += r.toString().contains("ads_revenue") ? 1 : 0;
            }
        }
        // Exactly 2, one per show; a third would mean a show reported revenue twice.
        assertEquals("ads_revenue records uploaded", 2, revenue);
    }
}
