/*
 * Generic callback for order requests: it receives either the typed parsed response or a failure
 * code with its message.
 */
package com.common.pay;

/**
 * 验单回调
 */
public interface PayOrderCallback<T> {

    void onOrderSuccess(T response);

    void onOrderFailed(String code, String msg);
}
