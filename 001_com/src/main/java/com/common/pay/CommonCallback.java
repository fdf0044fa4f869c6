package com.common.pay;

/**
 * v2 接口的请求回调，即 PayCallback
 */
public interface CommonCallback<T> extends PayCallback<T> {
}
