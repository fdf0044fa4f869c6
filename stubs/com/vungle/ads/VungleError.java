// Stand-in for com.vungle.ads.VungleError (Vungle SDK, outside SDK, not served): code and message of a failure.
package com.vungle.ads;

/**
 * A plain class here, while the Vungle SDK's VungleError extends Exception.
 */
public class VungleError {

    private final int code;
    private final String errorMessage;

    VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
