package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.common.common.BaseActHelper;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ForceUpdateDialog;
import gameserver.GameServer;
import launch.AppRunner;

/** Online ForceUpgrade=1 → the force-update dialog at the first scene's ForceUpdateInterceptor. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first ForceUpdateDialog
     * that is still showing, or null when there is none.
     */
    private static ForceUpdateDialog shown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ForceUpdateDialog && d.isShowing()) {
                return (ForceUpdateDialog) d;
            }
        }
        return null;
    }

    @Test
    public void firstSceneShowsTheDialogUpdateOpensTheStoreAndCloseReportsToo() {
        GameServer server = GameServer.start();
        server.reset();
        server.onlineConfig().putParam("ForceUpgrade", "1");
        server.onlineConfig().putParam("UpgradeColse", "1");
        AppRunner.start();
        // Re-fetches the online config every 400 ms for up to 10 s until the app's copy of
        // UpgradeColse reads "1", so the dialog is built from the new params.
        for (int t = 0; t < 10000 && !"1".equals(BaseActHelper.getOnlineConfigParams("UpgradeColse")); t += 400) {
            app.onlineconfig.OnlineConfig.instance().restartNewOnlineConfigImmediately();
            AppRunner.idle(400);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Empties the queue of activities the launch started, so the next getNextStartedActivity
        // returns only what the dialog's buttons start.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // The dialog comes from the first scene's load end, so nothing is shown before this call.
        GameActHelper.gameFirstSenceLoadEnd();
        AppRunner.idle(1500);

        ForceUpdateDialog dialog = shown();
        assertNotNull("force-update dialog shown", dialog);
        // Counts every recorded ForceUpdateDialog, showing or not, so that a second one raised for
        // the same scene makes the count 2.
        int dialogs = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialogs += d instanceof ForceUpdateDialog ? 1 : 0;
        }
        assertEquals("one force-update dialog", 1, dialogs);
        dialog.findViewById(com.common.force.update.R.id.fore_update_update).performClick();
        AppRunner.idle(200);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=" + app.getPackageName(), String.valueOf(store.getData()));
        assertTrue("update keeps the dialog up", dialog.isShowing());

        View close = dialog.findViewById(com.common.force.update.R.id.age_iv_close);
        assertEquals(View.VISIBLE, close.getVisibility()); // UpgradeColse=1
        close.performClick();
        AppRunner.idle(200);
        assertFalse(dialog.isShowing());
        Intent again = shadowOf(app).getNextStartedActivity(); // the dismissal is reported as a jump too
        assertNotNull("close reaches the dismiss listener", again);
        // Both intents carry the same market URI, so closing reports the same jump as updating.
        assertEquals(store.getData(), again.getData());
    }
}
