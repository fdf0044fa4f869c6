/*
 * Exercises login through the game bridge: forced login at the first scene, login with UI, login
 * without UI, and account deletion. Results are read from three places: SignInService's static
 * request log, the login state kept by LoginService and GameActHelper, and the lines
 * Cocos2dxActivity.RECEIVED collects for each callback to the game. Before acting, each test notes
 * the RECEIVED size and then looks only at lines added after it.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.BaseActHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.game.GameActHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.platform.bridge.LoginService;
import crypto.StringDecryptor;
import gameserver.GameServer;
import launch.AppRunner;
import signin.SignInService;

/** Login from the game's bridge and the forced login at the first scene. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs before every test. It resets the server, clears failNext so no sign-in is set to fail,
     * and clears stored login info, so no state carries over between tests.
     */
    @Before
    public void freshServer() {
        GameServer.start().reset();
        SignInService.failNext = null;
        LoginService.serverLoginClearInfoStatic();
    }

    /**
     * Copies the lines from index from onward while holding the list's lock, so the caller can
     * iterate while callbacks keep appending. from must not exceed the current size, or subList
     * throws.
     */
    private static List<String> receivedSince(int from) {
        synchronized (Cocos2dxActivity.RECEIVED) {
            return new ArrayList<>(Cocos2dxActivity.RECEIVED.subList(from, Cocos2dxActivity.RECEIVED.size()));
        }
    }

    /**
     * Returns the last line starting with prefix, or null. The last one is taken so that a
     * repeated callback is judged by its newest value.
     */
    private static String last(List<String> lines, String prefix) {
        String found = null;
        for (String l : lines) {
            if (l.startsWith(prefix)) {
                found = l;
            }
        }
        return found;
    }

    @Test
    public void forcedLoginFailureBlocksTheGameWithReloginDialogAndRetrySucceeds() {
        // The online switch keeps its hidden name; it is read the way LoginManager reads it.
        String forceKey = StringDecryptor.decrypt(new byte[]{' ', '&', '0', 27, '"', '+', '6', '\'', '!', 27, '(', '+', '#', 45, '*'}, new byte[]{0x44});
        GameServer.get().onlineConfig().putParam(forceKey, "1");
        AppRunner.start();
        // Re-fetches every 400 ms for up to 10 s until the app reads the switch as "1".
        for (int t = 0; t < 10000 && !"1".equals(BaseActHelper.getOnlineConfigParams(forceKey)); t += 400) {
            app.onlineconfig.OnlineConfig.instance().restartNewOnlineConfigImmediately();
            AppRunner.idle(400);
        }
        assertEquals("1", BaseActHelper.getOnlineConfigParams(forceKey));
        ViewGroup content = AgentActRouter.getInstance().getGameTemplate().getAct().findViewById(android.R.id.content);
        // The child count and request count are taken before the scene so the overlay and the
        // retry can be measured against them.
        int children = content.getChildCount();
        int requests = SignInService.requests().size();

        // The next sign-in fails with this message, so the forced login at the scene end fails
        // once.
        SignInService.failNext = "network down";
        GameActHelper.gameFirstSenceLoadEnd();
        AppRunner.idle(300);

        // Keeps the last showing AlertDialog among those recorded.
        AlertDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                dialog = (AlertDialog) d;
            }
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Login", shadowOf(dialog).getTitle().toString());
        assertEquals("Login failed. Please check your network and try again.", shadowOf(dialog).getMessage().toString());
        assertEquals("Try again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The dialog is not cancelable, so back or a touch outside it cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The overlay eats the game's touches until a login succeeds.
        assertEquals(children + 1, content.getChildCount());
        View overlay = content.getChildAt(children);
        // A down event at (5, 5) is consumed (true is returned), so it never reaches the game
        // underneath.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        // "Try again" sends a second sign-in. With failNext already used up, that attempt
        // succeeds, the overlay is removed and the state becomes 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(300);

        assertEquals(children, content.getChildCount());
        List<String> asked = SignInService.requests().subList(requests, SignInService.requests().size());
        // Exactly two requests since the scene: the failed one and the retry.
        assertEquals("[signIn sdk, signIn sdk]", asked.toString());
        assertEquals(1, LoginService.serverLoginStateStatic());
    }

    @Test
    public void serverLoginWithUiHandsTheSignedInUserToTheGame() {
        AppRunner.start();
        // Lines before this index belong to the launch.
        int from = Cocos2dxActivity.RECEIVED.size();

        GameActHelper.serverLoginAppStatic();
        AppRunner.idle(200);

        String line = last(receivedSince(from), "commonCallbackByMap loginCallback");
        assertNotNull(receivedSince(from).toString(), line);
        assertTrue(line, line.contains("type=1"));
        assertEquals(1, GameActHelper.serverLoginStateStatic());
    }

    @Test
    public void noUiLoginUsesTheGamesAccountAndAnEmptyTokenIsRefused() {
        AppRunner.start();
        int from = Cocos2dxActivity.RECEIVED.size();

        // The request log records the platform in lower case plus the open id, without the token.
        GameActHelper.serverNoUiLoginAppStatic("GOOGLE", "token-1", "open-77");
        AppRunner.idle(200);
        List<String> asked = SignInService.requests();
        assertEquals("signIn google open-77", asked.get(asked.size() - 1));
        assertNotNull(last(receivedSince(from), "commonCallbackByMap loginCallback"));

        // the sign-in service refuses an empty token: the game gets the failure
        LoginService.serverLoginClearInfoStatic();
        // Counting restarts here, so only the second call's callbacks are searched.
        from = Cocos2dxActivity.RECEIVED.size();
        GameActHelper.serverNoUiLoginAppStatic("GOOGLE", "", "");
        AppRunner.idle(200);
        String line = last(receivedSince(from), "commonCallbackByMap serverNoUiLoginCallBack");
        assertNotNull(receivedSince(from).toString(), line);
        // the one-value callback's value arrives as the sdkKey
        assertTrue(line, line.contains("sdkKey=2"));
        // The refused login leaves the state at 0.
        assertEquals(0, GameActHelper.serverLoginStateStatic());
    }

    @Test
    public void accountLogOffDeletesTheAccountAndTellsTheGame() {
        AppRunner.start();
        // Logs in first so there is an account to delete; state 1 confirms the login.
        GameActHelper.serverLoginAppStatic();
        AppRunner.idle(100);
        assertEquals(1, GameActHelper.serverLoginStateStatic());
        int from = Cocos2dxActivity.RECEIVED.size();

        GameActHelper.doAccountLoginOffStatic();
        AppRunner.idle(200);

        List<String> asked = SignInService.requests();
        // The newest request must be the deletion.
        assertTrue(asked.toString(), asked.get(asked.size() - 1).startsWith("deleteAccount "));
        assertEquals(0, GameActHelper.serverLoginStateStatic());
        assertNotNull(last(receivedSince(from), "commonCallbackByMap serverLoginStateExitCallBack"));
    }
}
