/*
 * Launches the app through the welcome screen with main-looper idles, asserting the Pangle splash
 * view by tag after the cold start, its removal after a close click, and its return after a
 * Home-and-back cycle.
 */
package adscore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import launch.AppRunner;
import standin.AdStandIn;

/**
 * The started app's welcome screen starts its countdown, which requests the cold-start splash (SPLASH, Pangle
 * splash); it shows itself and tells the welcome screen. With the game on screen, back in the foreground (Home and
 * back) the hot splash (SPLASH2, Pangle hot splash) is requested and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void welcomeCountdownShowsTheSplashAndTheForegroundTheHotSplash() throws Exception {
        LogUtils.setShowLog(true);
        // launch() returns the controller, which home() needs later to drive the pause and resume.
        ActivityController<BaseAgentAct> app = AppRunner.launch();
        Activity act = app.get();
        AppRunner.idle(1500);
        assertNotNull("cold-start splash on screen", act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Pangle")));
        // The log line is the only evidence that the welcome screen received the success notice.
        assertTrue("the welcome screen was told", AppRunner.logged("notifySplashAdSuccess showMaxTime:"));
        act.getWindow().getDecorView().findViewWithTag(AdStandIn.closeTag("Pangle")).performClick();
        AppRunner.idle(500);
        // The close click must remove the splash view, or the hot-splash check below could pass on
        // the cold splash.
        assertNull(act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Pangle")));

        act.onWindowFocusChanged(true);  // the first focus hands over to the game
        AppRunner.idle(500);
        AppRunner.home(app);
        AppRunner.idle(1000);
        // The same Pangle tag now belongs to the hot splash, since the cold splash was removed
        // above.
        assertNotNull("hot splash on screen", act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Pangle")));
    }
}
