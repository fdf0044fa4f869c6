/*
 * Exercises the widget bridge calls on a started app: create, place, load, read status, hide and
 * remove a widget, then the feed and game-over init paths, then the mini-game call. Results are
 * read from tagged views in the decor view, from ShadowLog messages, and from the records kept by
 * GameBoxManager and Cocos2dxActivity.
 */
package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.common.common.utils.LogUtils;
import com.common.game.GameActHelper;
import com.common.third.manager.GameBoxManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import launch.AppRunner;
import standin.AdStandIn;

/**
 * The game's ad widgets (GameActHelper -> C2dxAdsViewHelper -> FeedNativeFacade -> the provider registered at
 * start) load the configured banner waterfall into the widget and show it there; the mini-game box call reaches the
 * box.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWidgetTest {

    @Test
    public void gameAdWidgetLoadsAndShowsThroughTheMediationCore() {
        Activity act = AppRunner.start().get();
        AppRunner.idle(3000);
        // Ids are positive, which tells a created widget apart from a failed create.
        int id = GameActHelper.createAdsWidget();
        assertTrue(id > 0);
        // The rect runs from x 10 to 310, so the widget is 300 wide, checked below on the ad's
        // parent.
        GameActHelper.setAdsWidgetRectNew(id, "feed", 10, 100, 310, 150);
        // 1 is the return for an accepted load; 2 is the status seen once the Vungle ad is in the
        // widget, and 0 the status after removal.
        assertEquals(1, GameActHelper.loadAdsNew(0, 0, id));
        AppRunner.idle(1000);
        assertEquals(2, GameActHelper.getAdsStatusStatic(0, id));
        View ad = act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Vungle"));
        assertNotNull("Vungle ad in the widget", ad);
        assertTrue(ad.isShown());
        // The ad's parent is the widget container, so its width reflects the rect set above.
        assertEquals(300, ((View) ad.getParent()).getWidth());

        // Checked with no idle, so hiding takes effect within the call.
        GameActHelper.setAdsVisible(id, false);
        assertTrue(!ad.isShown());
        GameActHelper.removeAdsWidget(id);
        assertNull(act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Vungle")));
        assertEquals(0, GameActHelper.getAdsStatusStatic(0, id));
    }

    /** The feed (native big picture) and game-over inits set their widgets up and request through the core. */
    @Test
    public void feedAndGameOverInitsRequestTheirAdsThroughTheCore() {
        // requests() counts core log lines, so logging is switched on before the app starts.
        LogUtils.setShowLog(true);
        Activity act = AppRunner.start().get();
        AppRunner.idle(3000);
        GameActHelper.initFeedAdsStatic(2, 7);
        AppRunner.idle(1000);
        assertEquals(2, GameActHelper.getAdsStatusStatic(0, 7));
        // Placing feed widget 7 is what puts its loaded Vungle ad on screen for the check that
        // follows.
        GameActHelper.setAdsWidgetRectNew(7, "feed", 10, 100, 310, 150);
        assertTrue(act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Vungle")).isShown());

        GameActHelper.initGameOverBigAdsStatic();
        AppRunner.idle(1000);
        // Counted before and after so requests logged by the init itself do not matter; exactly
        // one more banner request shows the game-over request went through the core.
        int requests = requests();
        GameActHelper.requestGameOverBigAdsStatic();
        AppRunner.idle(1000);
        assertEquals(requests + 1, requests());
    }

    private static int requests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Counts every captured log line holding the core's banner request message; null
            // messages are skipped.
            n += item.msg != null && item.msg.contains("AdzController BANNER startRequestAd") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showMiniGameHandsTheCallToTheMiniGameBox() {
        AppRunner.start();
        GameActHelper.showMiniGame();
        // Both the box's launch record and the game's callback 99 with code 0 must be present.
        assertTrue(GameBoxManager.LAUNCHED.contains(""));
        assertTrue(Cocos2dxActivity.RECEIVED.toString().contains("commonCallbackByMap 99 {msg=, code=0}"));
    }
}
