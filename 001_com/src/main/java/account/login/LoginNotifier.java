package account.login;

import com.common.common.UserAppHelper;
import com.common.common.login.UserInfo;
import com.common.game.GameCallbackBridge;

/**
 * Static helper with no state; it takes the callback and the user info.
 */
public final class LoginNotifier {

    public static void notifyLoginResult(LoginCallback callback, UserInfo userInfo) {
        // The callers are the game's listeners, calling from their own onLoginSuccess, so the user
        // is handed on to the game (type 1 with the user info text) rather than back to them.
        GameCallbackBridge.loginCallback(1, userInfo.toString(UserAppHelper.curApp()));
    }
}
