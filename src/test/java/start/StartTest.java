package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.common.UserAppHelper;
import com.common.common.act.WelcomeAct;
import com.common.common.act.WelcomeActHelper;
import com.common.common.act.WelcomeActHelperFactory;
import com.common.common.act.WelcomeActView;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.newstatistic.StatisticsAgent;
import com.common.route.WelcomeActRoute;
import com.common.route.task.TaskProvider;
import com.google.gson.JsonObject;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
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

/** A1-A7, B2, B4: the start as the launcher runs it, then the engine's first-scene and exit calls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test is a new process: the once-per-process first-scene flag starts unset, as on a device. */
    @org.junit.Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(GameActHelper.class, "isFirstSenceLoadEnd", false);
    }

    @After
    public void tearDown() {
        LogUtils.setShowLog(false);
        if (GameServer.get() != null) GameServer.get().reset();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static ImageView welcomeOverlay(Activity act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) return (ImageView) content.getChildAt(i);
        }
        return null;
    }

    /** A1: UserApp.onCreate loaded libappJni (the JNI payload encoder answers) and registered TaskProviderImpl. */
    @Test
    public void appStart() {
        AppRunner.start();
        assertNotNull(com.common.UserAppEnv.getAppEnv().jniCall("3", "abc"));
        assertNotNull(ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class));
    }

    /** A2: the start template swallows the back key, then hands over to the game template on its first focus. */
    @Test
    public void launcherSwallowsBackThenHandsOver() {
        GameServer.start();
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class).setup();
        AppRunner.idle(200);
        assertTrue(AgentActRouter.getInstance().getCurrentTemplate() instanceof StartAct);
        assertTrue(controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.get().isFinishing());

        controller.get().onWindowFocusChanged(true);
        AppRunner.idle(500);
        assertEquals(GameAct.class.getName(), AppRunner.templateName());
    }

    /** A3: the game template's set-up (registered, main act, screen kept on, GL view), welcome overlay until the first scene. */
    @Test
    public void gameScreenWelcomeOverlayRemovedOnFirstScene() {
        AppRunner.start();
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        MainGameAct game = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        assertTrue(game instanceof GameAct);
        assertTrue(UserAppHelper.getInstance().isGameActivityActive());
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(game.getGameGLSurfaceView().isAttachedToWindow());
        assertNotNull(welcomeOverlay(act));

        GameActHelper.startGameForH5Static(); // the Cocos (Creator) game's first-scene call
        AppRunner.idle(1000);
        assertNull(welcomeOverlay(act));
    }

    /** A4, A5, B2: the first scene's follow-ups reach the game; GAME project and its interceptor chain run to the end. */
    @Test
    public void firstSceneRunsGameProjectAndChecks() {
        AppRunner.start();
        LogUtils.setShowLog(true);
        GameActHelper.gameFirstSenceLoadEnd();
        AppRunner.idle(4000);
        assertTrue(Cocos2dxActivity.RECEIVED.toString().contains("onlineParamLoadStateCallBack"));
        assertTrue(logged("\u3010GAME\u3011Project is start."));
        assertTrue(logged("所有任务执行完毕"));
    }

    /** B4: the engine asks for the exit dialog; its confirm button closes it. */
    @Test
    public void exitDialog() {
        AppRunner.start();
        GameActHelper.showExitDialog();
        AppRunner.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.common.common.R.id.com_exit_submityes_btn).performClick();
        AppRunner.idle(200);
        assertFalse(dialog.isShowing());
    }

    /** The welcome screen as the helper's callers drive it: READY gives onSuccess once; no readiness gives onFail at 8 s. */
    @Test
    public void welcomeCountdownReadyOrFail() throws Exception {
        final int[] results = new int[2]; // onSuccess, onFail
        WelcomeActRoute.WelcomeActCompleteInterface listener = new WelcomeActRoute.WelcomeActCompleteInterface() {
            @Override
            public void onSuccess() {
                results[0]++;
            }

            @Override
            public void onFail() {
                results[1]++;
            }
        };
        final int[] state = {WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE, 0}; // ready state, notifyInitTask count
        WelcomeActView view = new WelcomeActView() {
            public void updateInitReadyState(int s) { state[0] = s; }
            public void notifyInitTask() { state[1]++; }
            public int getWelcomeActInitReadyState() { return state[0]; }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
        };

        WelcomeActHelper ready = WelcomeActHelperFactory.create();
        ready.setListener(listener);
        ready.attach(view);
        ready.startCountDown();
        assertEquals(1, state[1]);
        state[0] = WelcomeAct.WELCOME_ACT_INIT_READY_STATE;
        ready.notifyTaskFinish();
        ready.notifyTaskFinish();
        assertEquals(1, results[0]);
        assertEquals(0, results[1]);

        state[0] = WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE;
        WelcomeActHelper slow = WelcomeActHelperFactory.create();
        slow.setListener(listener);
        slow.attach(view);
        long t0 = System.currentTimeMillis();
        slow.startCountDown();
        while (results[1] == 0 && System.currentTimeMillis() - t0 < 12000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        long took = System.currentTimeMillis() - t0;
        assertEquals(1, results[1]);
        assertEquals(WelcomeAct.WELCOME_ACT_INIT_FAIL_STATE, state[0]);
        assertTrue("took " + took, took >= 7800);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results[1]);
        assertEquals(1, results[0]);
    }

    /** A7: sampled pools record named tasks; the first scene uploads them as cmwm_thread_info to the statistics server. */
    @Test
    public void threadPoolsAndThreadInfoUpload() throws Exception {
        GameServer server = GameServer.start();
        server.onlineConfig().putParam("cmwm_samplingrate", "1");
        AppRunner.start();
        app.onlineconfig.OnlineConfig.instance().restartNewOnlineConfigImmediately();
        for (int i = 0; i < 50 && !"1".equals(com.common.common.BaseActHelper.getOnlineConfigParams("cmwm_samplingrate")); i++) {
            AppRunner.idle(100);
            Thread.sleep(100);
        }
        // The next session's UserAppHelper.init reads the fetched sampling rate (1: every session sampled).
        ReflectionHelpers.callInstanceMethod(UserAppHelper.getInstance(), "initWorkManager");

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
        single.submit(() -> name.set(Thread.currentThread().getName())).get(5, TimeUnit.SECONDS);
        single.shutdown();
        assertEquals("cmwm-single", name.get());

        GameActHelper.gameFirstSenceLoadEnd();
        AppRunner.idle(1000);
        StatisticsAgent.getInstance().flush();
        String threadInfo = null;
        for (int i = 0; i < 50 && threadInfo == null; i++) {
            AppRunner.idle(100);
            for (JsonObject record : StatisticsEndpoint.records(server)) {
                if ("cmwm_thread_info".equals(record.get("_event").getAsString())) {
                    threadInfo = record.getAsJsonObject("properties").get("thread_info").getAsString();
                }
            }
        }
        assertNotNull(threadInfo);
        assertTrue(threadInfo, threadInfo.contains("cacheJob") && threadInfo.contains("ioJob"));
    }
}
