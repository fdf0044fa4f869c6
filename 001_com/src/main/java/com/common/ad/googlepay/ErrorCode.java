/*
 * Exposes the pay ErrorCode in this package; the constructor forwards code and message unchanged.
 */
package com.common.ad.googlepay;

/**
 * 即 com.common.pay.ErrorCode（SERVER_ERR / NET_ERR / PARAM_ERR）
 */
public class ErrorCode extends com.common.pay.ErrorCode {

    protected ErrorCode(String code, String msg) {
        super(code, msg);
    }
}
