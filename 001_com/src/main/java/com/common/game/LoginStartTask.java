/*
 * Runnable that starts a login through LoginService.loginComStatic with a
 * GameActHelperLoginListener. That listener's failure path comes back into this class and reaches
 * the game as GameCallbackBridge.loginCallback(0, message).
 */
package com.common.game;

import app.platform.bridge.LoginService;

class LoginStartTask implements Runnable {
    private static void reportLoginFailure(int code, String message) {
        // The failure code is dropped; only the message goes to the bridge.
        GameCallbackBridge.loginCallback(0, message);
    }

    public static void dispatchLoginFailure(int code, String message) {
        reportLoginFailure(code, message);
    }

    @Override
    public void run() {
        LoginService.loginComStatic(107, "", new GameActHelperLoginListener());
    }
}
