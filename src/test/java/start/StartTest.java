/*
 * Launches the app in Robolectric through AppRunner and checks the start path: JNI and provider
 * registration, the start template handing over to the game template, the welcome overlay and
 * countdown, the first scene's follow-ups, exit, background and foreground, and thread-pool
 * sampling uploaded as statistics. Before each test, static fields are reset by reflection so the
 * test behaves like a new process. After each test, logging is turned off and any running server
 * is reset. Tests that assert with AppRunner.logged turn logging on first.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.common.UserAppHelper;
import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.newstatistic.StatisticsAgent;
import com.common.route.task.TaskProvider;
import com.google.gson.JsonObject;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.provider.ProviderRegistry;
import app.ui.dialog.ExitDialog;
import gameserver.GameServer;
import gameserver.StatisticsEndpoint;
import happy.pixel.coloring.art.color.games.GameAct;
import happy.pixel.coloring.art.color.games.StartAct;
import launch.AppRunner;

/** The start as the launcher runs it, then the engine's first-scene and exit calls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test is a new process: the once-per-process first-scene flag and lifecycle tracker start anew, as on a device. */
    @org.junit.Before
    public void newProcess() {
        // Cleared so gameFirstSenceLoadEnd does its first-scene work again in each test.
        ReflectionHelpers.setStaticField(GameActHelper.class, "isFirstSenceLoadEnd", false);
        // Nulled so foreground state from an earlier test does not carry into isBackground.
        ReflectionHelpers.setStaticField(ActivityLifecycleUtils.class, "instance", null);
    }

    @After
    public void tearDown() {
        LogUtils.setShowLog(false);
        // get() may be null when the test never started the server.
        if (GameServer.get() != null) GameServer.get().reset();
    }

    private static ImageView welcomeOverlay(Activity act) {
        // Only direct children of the content frame are searched for the overlay ImageView.
        ViewGroup content = act.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) return (ImageView) content.getChildAt(i);
        }
        return null;
    }

    /** UserApp.onCreate loaded libappJni (the JNI payload encoder answers) and registered TaskProviderImpl. */
    @Test
    public void appStart() {
        AppRunner.start();
        // A non-null answer shows the native library is loaded and responding.
        assertNotNull(com.common.UserAppEnv.getAppEnv().jniCall("3", "abc"));
        assertNotNull(ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class));
    }

    /** The start template swallows the back key, then hands over to the game template on its first focus. */
    @Test
    public void launcherSwallowsBackThenHandsOver() {
        ActivityController<BaseAgentAct> controller = AppRunner.launch();
        assertTrue(AgentActRouter.getInstance().getCurrentTemplate() instanceof StartAct);
        // True means the key was consumed; the activity must not be finishing.
        assertTrue(controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.get().isFinishing());

        // The first focus triggers the hand-over, and 500 ms of idling lets the template switch
        // run.
        controller.get().onWindowFocusChanged(true);
        AppRunner.idle(500);
        assertEquals(GameAct.class.getName(), AppRunner.templateName());
    }

    /** The game template's set-up (registered, main act, screen kept on, GL view), welcome overlay until the first scene. */
    @Test
    public void gameScreenWelcomeOverlayRemovedOnFirstScene() {
        AppRunner.start();
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        MainGameAct game = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        assertTrue(game instanceof GameAct);
        assertTrue(UserAppHelper.getInstance().isGameActivityActive());
        // Bitmask test on the window flags.
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(game.getGameGLSurfaceView().isAttachedToWindow());
        assertNotNull(welcomeOverlay(act));

        GameActHelper.startGameForH5Static(); // the Cocos (Creator) game's first-scene call
        // One second of looper time before checking that the overlay is gone.
        AppRunner.idle(1000);
        assertNull(welcomeOverlay(act));
    }

    /** The first scene's follow-ups reach the game; GAME project and its interceptor chain run to the end. */
    @Test
    public void firstSceneRunsGameProjectAndChecks() {
        AppRunner.start();
        // Logging is turned on so AppRunner.logged can see the GAME project lines; tearDown turns
        // it off.
        LogUtils.setShowLog(true);
        GameActHelper.gameFirstSenceLoadEnd();
        // Four seconds of looper time for the task chain to run to its end.
        AppRunner.idle(4000);
        assertTrue(Cocos2dxActivity.RECEIVED.toString().contains("onlineParamLoadStateCallBack"));
        assertTrue(AppRunner.logged("\u3010GAME\u3011Project is start."));
        assertTrue(AppRunner.logged("所有任务执行完毕"));
    }

    /** The engine asks for the exit dialog; its confirm button closes it and the engine ends the game. */
    @Test
    public void exitDialog() {
        // start returns the controller so finishing can be checked after the confirm click.
        ActivityController<BaseAgentAct> controller = AppRunner.start();
        GameActHelper.showExitDialog();
        AppRunner.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.common.common.R.id.com_exit_submityes_btn).performClick();
        AppRunner.idle(200);
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** With the game on screen the app is in the foreground; leaving and coming back reach the game. */
    @Test
    public void backgroundAndForegroundReachGame() {
        ActivityController<BaseAgentAct> controller = AppRunner.start();
        assertFalse(UserAppHelper.isBackground());
        // Cleared after the start so only this test's lifecycle lines count.
        Cocos2dxActivity.RECEIVED.clear();
        // Pausing and stopping the only activity takes the app to the background.
        controller.pause().stop();
        AppRunner.idle(200);
        assertTrue(UserAppHelper.isBackground());
        controller.restart().resume();
        AppRunner.idle(200);
        assertFalse(UserAppHelper.isBackground());
        String received = Cocos2dxActivity.RECEIVED.toString();
        assertTrue(received, received.contains("onAppEnterBackground") && received.contains("onAppEnterForeground"));
    }

    /** The game asks for a native library that isn't there: the answer is false. */
    @Test
    public void gameLoadLibraryMissing() {
        // The answer is false rather than an exception.
        assertFalse(GameActHelper.gameLoadLibrary("no_such_lib"));
    }

    /** The welcome countdown goes on past the hand-over to the game: no readiness ends it FAIL at 8 s (StartAct.initFail). */
    @Test
    public void welcomeCountdownEndsFail() throws Exception {
        LogUtils.setShowLog(true);
        // Wall-clock start, used for both the 30 s cap and the duration check.
        long t0 = System.currentTimeMillis();
        AppRunner.start();
        assertTrue(AgentActRouter.getInstance().isGameActExist());
        WelcomeAct welcome = (WelcomeAct) AgentActRouter.getInstance().getStartTemplate();
        while (welcome.getWelcomeActInitReadyState() == WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE
                && System.currentTimeMillis() - t0 < 30000) {
            // Idles the looper with real 20 ms sleeps, so real time passes until the state leaves
            // NORMAL or 30 s run out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(WelcomeAct.WELCOME_ACT_INIT_FAIL_STATE, welcome.getWelcomeActInitReadyState());
        // 7800 rather than 8000 ms leaves 200 ms of slack.
        assertTrue(System.currentTimeMillis() - t0 >= 7800);
        // The hand-over to the game template still happened even though the countdown ended FAIL.
        assertTrue(AppRunner.logged("startActivity template:" + GameAct.class.getName()));
    }

    /** Readiness reached while the welcome screen is paused ends the countdown READY on resume (initSuccess). */
    @Test
    public void welcomeCountdownReadyOnResume() {
        LogUtils.setShowLog(true);
        ActivityController<BaseAgentAct> controller = AppRunner.launch();
        WelcomeAct welcome = (WelcomeAct) AgentActRouter.getInstance().getStartTemplate();
        controller.pause();
        // Readiness is set while paused; no start log before resume shows the hand-over waits for
        // resume.
        welcome.updateInitReadyState(WelcomeAct.WELCOME_ACT_INIT_READY_STATE);
        assertFalse(AppRunner.logged("startActivity template:"));
        controller.resume();
        assertTrue(AppRunner.logged("startActivity template:" + GameAct.class.getName()));
    }

    /** Sampled pools record named tasks; the first scene uploads them as cmwm_thread_info to the statistics server. */
    @Test
    public void threadPoolsAndThreadInfoUpload() throws Exception {
        GameServer server = GameServer.start();
        // Rate put on the server before the start so the restarted fetch carries it.
        server.onlineConfig().putParam("cmwm_samplingrate", "1");
        AppRunner.start();
        app.onlineconfig.OnlineConfig.instance().restartNewOnlineConfigImmediately();
        // Up to 50 rounds of 100 ms idle plus 100 ms sleep until the param reads "1"; a miss shows
        // up in later asserts.
        for (int i = 0; i < 50 && !"1".equals(com.common.common.BaseActHelper.getOnlineConfigParams("cmwm_samplingrate")); i++) {
            AppRunner.idle(100);
            Thread.sleep(100);
        }
        // The next session's UserAppHelper.init reads the fetched sampling rate (1: every session sampled).
        ReflectionHelpers.callInstanceMethod(UserAppHelper.getInstance(), "initWorkManager");

        // One job on each of two pools; the latch waits up to 5 s for both.
        final CountDownLatch done = new CountDownLatch(2);
        ThreadPoolManager.runCache(new NamedRunnable("cacheJob") {
            @Override
            protected void execute() {
                done.countDown();
            }
        });
        ThreadPoolManager.runIo(new NamedRunnable("ioJob") {
            @Override
            protected void execute() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ScheduledExecutorService single = ThreadPoolManager.newSingleExecutor("cmwm-single");
        final AtomicReference<String> name = new AtomicReference<>();
        // get blocks until the task has run, so the thread name is set before the assert.
        single.submit(() -> name.set(Thread.currentThread().getName())).get(5, TimeUnit.SECONDS);
        single.shutdown();
        assertEquals("cmwm-single", name.get());

        GameActHelper.gameFirstSenceLoadEnd();
        AppRunner.idle(1000);
        // Flushed after the first scene so buffered records go to the statistics server.
        StatisticsAgent.getInstance().flush();
        String threadInfo = null;
        // Polls up to 50 times; if several records match, the last one wins.
        for (int i = 0; i < 50 && threadInfo == null; i++) {
            AppRunner.idle(100);
            for (JsonObject record : StatisticsEndpoint.records(server)) {
                if ("cmwm_thread_info".equals(record.get("_event").getAsString())) {
                    threadInfo = record.getAsJsonObject("properties").get("thread_info").getAsString();
                }
            }
        }
        assertNotNull(threadInfo);
        // Both named jobs must appear in the uploaded thread info.
        assertTrue(threadInfo, threadInfo.contains("cacheJob") && threadInfo.contains("ioJob"));
    }
}
