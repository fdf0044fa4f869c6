/*
 * Unchecked, so track can throw it without callers declaring it.
 */
package com.common.newstatistic;

/**
 * Debug 模式下用法错误时抛出。
 */
public class NDDebugException extends RuntimeException {
    public NDDebugException(String message) {
        super(message);
    }
}
