package com.common.pay;

import com.common.common.utils.LogUtils;

// 支付模块的日志入口，与 LogUtils 相同（LogD/LogE 受同一个日志开关控制）。
public class Logger2 extends LogUtils {
}
