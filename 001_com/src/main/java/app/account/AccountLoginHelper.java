/*
 * Static entry points for logging in, logging out, cancelling a login, and signing in with account
 * and password or with a code sent to an account or phone. Every body is empty, so each call
 * returns without effect.
 */
package app.account;

import com.common.route.account.AccountLoginProvider;

public final class AccountLoginHelper {

    public static void login(AccountLoginProvider accountLoginProvider) {
    }

    public static void logout(AccountLoginProvider accountLoginProvider) {
    }

    public static void cancelLogin(AccountLoginProvider accountLoginProvider) {
    }

    public static void loginWithAccount(AccountLoginProvider accountLoginProvider, String account, String password) {
    }

    public static void loginWithCode(AccountLoginProvider accountLoginProvider, String accountOrPhone) {
    }
}
