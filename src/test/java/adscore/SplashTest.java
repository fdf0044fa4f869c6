package adscore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.common.common.act.WelcomeAct;
import com.common.common.act.WelcomeActHelperInForeign;
import com.common.common.act.WelcomeActView;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gameserver.GameServer;
import launch.AppRunner;
import standin.AdStandIn;

/**
 * C5: the welcome screen's countdown requests the cold-start splash (SPLASH, Pangle splash), which shows itself and
 * tells the welcome screen; back in the foreground the hot splash (SPLASH2, Pangle hot splash) is requested and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void welcomeCountdownShowsTheSplashAndTheForegroundTheHotSplash() {
        // The start's main-thread tasks run before the launcher activity (APP_LAUNCH_INIT registers the app's
        // foreground tracking, ActivityLifecycleUtils, which the hot splash listens to).
        GameServer.start();
        AppRunner.idle(500);
        ActivityController<BaseAgentAct> app = AppRunner.start();
        final Activity act = app.get();
        final long[] cost = {-1};
        WelcomeActHelperInForeign welcome = new WelcomeActHelperInForeign() {
            @Override
            public void notifySplashAdSuccess(long costTime) {
                cost[0] = costTime;
                super.notifySplashAdSuccess(costTime);
            }
        };
        welcome.attach(new WelcomeActView() {
            @Override
            public void updateInitReadyState(int state) {
            }

            @Override
            public void notifyInitTask() {
            }

            @Override
            public int getWelcomeActInitReadyState() {
                return WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE;
            }

            @Override
            public Context getContext() {
                return act;
            }
        });
        welcome.startCountDown();
        AppRunner.idle(1500);
        View splash = act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Pangle"));
        assertNotNull("cold-start splash on screen", splash);
        assertTrue("the welcome screen was told", cost[0] >= 0);
        act.getWindow().getDecorView().findViewWithTag(AdStandIn.closeTag("Pangle")).performClick();
        welcome.detach();
        AppRunner.idle(500);
        assertNull(act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Pangle")));

        app.pause().stop();
        AppRunner.idle(500);
        app.start().resume();
        AppRunner.idle(1500);
        assertNotNull("hot splash on screen", act.getWindow().getDecorView().findViewWithTag(AdStandIn.adTag("Pangle")));
    }
}
