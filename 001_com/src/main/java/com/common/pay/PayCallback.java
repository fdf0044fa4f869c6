/*
 * Carries a payment request's typed result, or its failure code and message.
 */
package com.common.pay;

/**
 * 支付服务端请求回调
 */
public interface PayCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);
}
