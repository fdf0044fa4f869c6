/*
 * Launches the app for the first time with the online config's age_control set to 1, then polls
 * the content view until a TextView reading "13 or older" appears. It clicks that label's parent
 * and checks three things afterwards: the panel has left the view tree, the IS_AGE_ABOVE_13
 * preference has gone from "4" to "1", and the registered AgeProvider now reports the same "1".
 * The server is reset before the launch so that config left by an earlier test does not reach it.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.age.AgeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.provider.ProviderRegistry;
import gameserver.GameServer;
import launch.AppRunner;

/** The start's age gate (AgeShowTask after GDPR → AgeDialogProvider → AgeSelectDialog) at the first launch. */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    /**
     * Depth-first search from v for the first TextView whose text equals text exactly.
     * String.valueOf turns a null text into "null" instead of throwing. Returns null when nothing
     * in the subtree matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTheAgePanelFromOnlineConfigAndKeepsTheChoice() {
        GameServer.start().reset();
        GameServer.get().onlineConfig().putParam("age_control", "1"); // the launch's config asks for the gate
        AppRunner.start();
        View content = AgentActRouter.getInstance().getGameTemplate().getAct().findViewById(android.R.id.content);
        View above = null;
        // Polls in 200 ms steps for up to 5000 ms (25 idles), because the gate appears only after
        // earlier start tasks have run. The loop stops at the first match.
        for (int t = 0; t < 5000 && above == null; t += 200) {
            AppRunner.idle(200);
            above = find(content, "13 or older");
        }
        assertNotNull("age panel shown at the first launch", above);
        // While the panel is up, the preference already holds "4", which differs from the "1"
        // written once a choice is made.
        assertEquals("4", SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", ""));

        ((View) above.getParent()).performClick();
        // The click goes to the label's parent rather than the label itself. The 600 ms of idle
        // let the choice be saved and the panel removed.
        AppRunner.idle(600);

        // find ignores visibility, so a null here means the label was taken out of the hierarchy,
        // not just hidden.
        assertNull(find(content, "13 or older"));
        assertEquals("1", SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", ""));
        // The provider reads back the same value the preference holds, so both routes agree on the
        // choice.
        assertEquals("1", ProviderRegistry.getInstance().getSingleProvider(AgeProvider.class).getAgeValue());
    }
}
