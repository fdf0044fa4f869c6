/*
 * Fixed pairs of local error code and message for payment requests; outside this package, new
 * codes can only come from subclasses.
 */
package com.common.pay;

/**
 * 支付请求的本地错误码
 */
public class ErrorCode {

    public static final ErrorCode SERVER_ERR = new ErrorCode("-1", "server error");

    public static final ErrorCode NET_ERR = new ErrorCode("-2", "network error");

    public static final ErrorCode PARAM_ERR = new ErrorCode("-3", "param error");

    public final String code;

    public final String msg;

    protected ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
