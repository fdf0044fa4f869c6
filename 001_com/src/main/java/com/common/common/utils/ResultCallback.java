package com.common.common.utils;

/**
 * 回调接口，用于处理结果
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
