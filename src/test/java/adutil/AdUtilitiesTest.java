/*
 * Checks helpers beside the main ad flow: the MAX revenue price filter keyed by platform id,
 * Mintegral handler caching in AdHandlerCache, and the full-screen touch overlay of
 * FullScreenViewHelper. The filter and overlay tests share one app start held in a static field,
 * so they act on the same activity and ad core; the cache test needs no activity and uses a fresh
 * unit id.
 */
package adutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.helper.AdsManagerHelper;
import com.common.game.GameActHelper;
import com.jh.sdk.AdConfigManager;
import com.jh.utils.FullScreenViewHelper;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adhandler.AdHandlerCache;
import config.AdSourceConfig;
import config.AdzConfig;
import launch.AppRunner;
import standin.AdStandIn;

/** The ad utilities. AdNetworkIds through the MAX adapter's revenue filter; the two classes nothing calls yet. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilitiesTest {

    /**
     * Set once by started() and kept for every test in this class.
     */
    private static Activity activity;

    /** One app start for the class, after the app's own ad teardown (the ad core is a singleton). */
    private static Activity started() {
        // Only the first caller tears down and starts; later tests reuse the activity, so changes
        // made to it stay for the rest of the class.
        if (activity == null) {
            AdsManagerHelper.getInstance().onDestory();
            activity = AppRunner.start().get();
            AppRunner.idle(3000);
        }
        return activity;
    }

    /** Shows the MAX interstitial from the bridge, closes it, and returns the game's adValueCallBack lines. */
    private static List<String> showInterstitialAndCollectRevenue(Activity act) {
        // Marks the current size so only lines added during this show are returned.
        int mark = Cocos2dxActivity.RECEIVED.size();
        GameActHelper.showInterstitialStatic();
        AppRunner.idle(500);
        View close = act.getWindow().getDecorView().findViewWithTag(AdStandIn.closeTag("AppLovin"));
        assertTrue("MAX interstitial on screen", close != null);
        close.performClick();
        AppRunner.idle(2500);
        List<String> out = new ArrayList<>();
        synchronized (Cocos2dxActivity.RECEIVED) {
            // The slice from the mark is read while holding the list's monitor.
            for (String line : Cocos2dxActivity.RECEIVED.subList(mark, Cocos2dxActivity.RECEIVED.size())) {
                if (line.contains("adValueCallBack")) {
                    out.add(line);
                }
            }
        }
        return out;
    }

    /**
     * The MAX stand-in's fill comes from network "AppLovin" (revenue 0.001); AdNetworkIds maps it to platform 8, so
     * a price filter under "8" that excludes 0.001 keeps the revenue from the game, and one that includes it lets it
     * through.
     */
    @Test
    public void maxRevenueIsFilteredUnderThePlatformIdOfItsNetworkName() {
        Activity act = started();
        // The live config object is changed, so the filter applies to the next show without a
        // restart; the finally removes it because the core is shared.
        AdzConfig inter = AdConfigManager.getInstance().getAdzConfigByCode("INTERSTITAL");
        AdSourceConfig applovin = new AdSourceConfig();
        // 0.0005 is below the fill's 0.001, so the first show passes no revenue to the game; 0.01
        // is above it, so the second one does.
        applovin.maxPrice = 0.0005;
        inter.priceFilterMap.put("8", applovin);
        try {
            // An empty list: no adValueCallBack of any kind may reach the game while the filter
            // excludes the fill.
            assertEquals(new ArrayList<String>(), showInterstitialAndCollectRevenue(act));
            applovin.maxPrice = 0.01;
            List<String> passed = showInterstitialAndCollectRevenue(act);
            // Exactly one line, the second show's revenue only.
            assertEquals(passed.toString(), 1, passed.size());
            assertTrue(passed.get(0), passed.get(0).contains("INTERSTITAL"));
        } finally {
            inter.priceFilterMap.remove("8");
        }
    }

    /** One map a handler type, keyed by unit id: the same unit id in another type is another entry; a re-add replaces. */
    @Test
    public void handlerCacheKeepsEachMintegralHandlerTypeByUnitId() {
        AdHandlerCache cache = AdHandlerCache.getInstance();
        // nanoTime makes the id unique, so entries left in the singleton cache by other tests
        // cannot match.
        String unit = "c11_" + System.nanoTime();
        MBRewardVideoHandler reward = new MBRewardVideoHandler();
        MBInterstitialVideoHandler interVideo = new MBInterstitialVideoHandler();
        MBNewInterstitialHandler newInter = new MBNewInterstitialHandler();
        cache.addMBRewardVideoHandler(unit, reward);
        cache.addMBInterstitialVideoHandler(unit, interVideo);
        assertSame(reward, cache.getMBRewardVideoHandler(unit));
        assertSame(interVideo, cache.getMBInterstitialVideoHandler(unit));
        // Nothing was added to the new-interstitial map, so the same id is absent there.
        assertNull(cache.getMBNewInterstitialHandler(unit));
        cache.addMBNewInterstitialHandler(unit, newInter);
        MBRewardVideoHandler reward2 = new MBRewardVideoHandler();
        // A second reward handler under the same id replaces the first; the new-interstitial entry
        // stays as it was.
        cache.addMBRewardVideoHandler(unit, reward2);
        assertSame(newInter, cache.getMBNewInterstitialHandler(unit));
        assertSame(reward2, cache.getMBRewardVideoHandler(unit));
    }

    /**
     * Returns whether the view consumed one ACTION_DOWN at (10, 10); the event is recycled even if
     * dispatch throws.
     */
    private static boolean touch(View v) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        try {
            return v.dispatchTouchEvent(e);
        } finally {
            e.recycle();
        }
    }

    /**
     * The overlay covers the started activity's content, swallows touches for 5 s, then reports each touch and lets it
     * through; a second add replaces the first overlay; remove takes it off.
     */
    @Test
    public void fullScreenOverlaySwallowsTouchesFiveSecondsThenReportsThem() {
        Activity act = started();
        ViewGroup content = act.findViewById(android.R.id.content);
        int before = content.getChildCount();
        final int[] closes = {0};
        FullScreenViewHelper helper = new FullScreenViewHelper(act);
        // The listener counts closes; each touch passed on after the swallow period is reported to
        // it.
        helper.addFullScreenView(() -> closes[0]++);
        assertEquals(before + 1, content.getChildCount());
        View overlay = content.getChildAt(before);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        // At 4 s the 5 s window has not ended, so the touch is consumed and not reported.
        AppRunner.idle(4000);
        assertTrue("swallowed", touch(overlay));
        assertEquals(0, closes[0]);
        // At 5.5 s in total the touch is passed on (false) and reported once.
        AppRunner.idle(1500);
        assertFalse("passed on", touch(overlay));
        assertEquals(1, closes[0]);

        // The second listener adds 10, so any call to it would show in closes.
        helper.addFullScreenView(() -> closes[0] += 10);
        // The child count is unchanged: the first overlay was replaced, not stacked.
        assertEquals(before + 1, content.getChildCount());
        // The new overlay starts its own swallow period, so a touch is consumed at once.
        assertTrue("the new overlay swallows again", touch(content.getChildAt(before)));
        helper.removeFullScreenView();
        AppRunner.idle(100);
        // Back to the starting count; after 6 s more, closes is still 1, so the removed overlay's
        // listener was never called.
        assertEquals(before, content.getChildCount());
        AppRunner.idle(6000);
        assertEquals(1, closes[0]);
    }
}
