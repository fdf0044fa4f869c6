package account.login;

import com.common.common.login.UserInfo;

/**
 * Static helper with no state; it takes the callback and the user info.
 */
public final class LoginNotifier {

    public static void notifyLoginResult(LoginCallback callback, UserInfo userInfo) {
    }
}
