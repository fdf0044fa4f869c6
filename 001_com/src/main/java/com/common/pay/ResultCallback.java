/*
 * Single-method callback that delivers one result value of type T.
 */
package com.common.pay;

public interface ResultCallback<T> {

    void result(T result);
}
