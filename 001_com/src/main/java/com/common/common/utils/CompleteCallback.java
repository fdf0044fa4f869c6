/*
 * Single-method callback that signals completion and passes an integer exit code.
 */
package com.common.common.utils;

/**
 * 回调接口，用于通知完成
 */
public interface CompleteCallback {
    void onComplete(int exitCode);
}
