package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.common.common.utils.LogUtils;
import com.common.game.GameActHelper;
import com.common.route.task.TaskProvider;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.provider.ProviderRegistry;
import app.ui.dialog.ExitDialog;
import happy.pixel.coloring.art.color.games.GameAct;
import launch.AppRunner;

/** A1, A2, A4, A5, B2, B4: the start as the launcher runs it, then the engine's first-scene and exit calls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One start per sandbox: a second start in the same process fails on the hidden preference keys, which all
     * read "" in this build (LaunchTracker/TestDeviceReporter read a key another part wrote with another type).
     */
    @Test
    public void startFirstSceneAndExitDialog() {
        AppRunner.start();
        // A1: UserApp.onCreate loaded libappJni, so the JNI payload encoder answers; TaskProviderImpl registered.
        assertNotNull(com.common.UserAppEnv.getAppEnv().jniCall("3", "abc"));
        assertNotNull(ProviderRegistry.getInstance().getSingleProvider(TaskProvider.class));
        // A2: the start template handed over to the game template on its first focus.
        assertEquals(GameAct.class.getName(), AppRunner.templateName());

        LogUtils.setShowLog(true);
        try {
            GameActHelper.gameFirstSenceLoadEnd();
            AppRunner.idle(4000);
            // B2: the follow-ups reach the game, and onAppInGame starts the GAME project (A4) whose
            // first-scene interceptor chain (A5) runs through to its end.
            assertTrue(Cocos2dxActivity.RECEIVED.toString().contains("onlineParamLoadStateCallBack"));
            assertTrue(logged("\u3010GAME\u3011Project is start."));
            assertTrue(logged("所有任务执行完毕"));
        } finally {
            LogUtils.setShowLog(false);
        }

        // B4: the engine asks for the exit dialog; its confirm button closes it.
        GameActHelper.showExitDialog();
        AppRunner.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.common.common.R.id.com_exit_submityes_btn).performClick();
        AppRunner.idle(200);
        assertFalse(dialog.isShowing());
    }
}
