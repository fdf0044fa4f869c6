package com.jh.utils;

/**
 * 广告模块日志的另一个名字（同 LogUtil）。
 */
public class DebugLog extends LogUtil {
}
