// Stand-in for com.maticoo.sdk.ad.utils.error.Error (Maticoo SDK, outside SDK, not served): code and message.
package com.maticoo.sdk.ad.utils.error;

public class Error {

    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
