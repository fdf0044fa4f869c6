/*
 * Thin logger that forwards debug and error messages, tagged or untagged, to the matching noRemove
 * methods of LogUtils.
 */
package com.common.pay;

import com.common.common.utils.LogUtils;

public class PayLogger {
    public static void LogD(String log) {
        LogUtils.noRemoveLogD(log);
    }

    public static void LogE(String log) {
        LogUtils.noRemoveLogE(log);
    }

    public static void LogD(String tag, String log) {
        LogUtils.noRemoveLogD(tag, log);
    }

    public static void LogE(String tag, String log) {
        LogUtils.noRemoveLogE(tag, log);
    }
}
