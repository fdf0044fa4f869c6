package com.common.common.utils;

/**
 * LogUtils 的别名：LogD / LogE / isShowLog / logFilePath 等全部继承自 LogUtils。
 */
public class Logger4 extends LogUtils {
}
