/*
 * Holds no state: the single call only stops the TraceConfig.seventhTag trace.
 */
package com.common.common.utils;

import app.trace.TraceConfig;

/**
 * 启动耗时：AppLaunchTask 开始的启动计时（TraceConfig.seventhTag）在游戏窗口第一次获得焦点时结束并上报。
 * 计时结束后即被移除，之后的调用不再上报。
 */
public class LaunchTimeUtils {

    public static void uploadLaunchCastTime() {
        TraceConfig.stopTrace(TraceConfig.seventhTag);
    }
}
