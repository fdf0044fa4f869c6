/*
 * Callback a login flow uses to report a user on success or an error code and message on failure.
 */
package account.login;

import com.common.common.login.UserInfo;

public interface LoginCallback {
    void onLoginSuccess(UserInfo userInfo);
    void onLoginFailed(int errorCode, String errorMessage);
}
