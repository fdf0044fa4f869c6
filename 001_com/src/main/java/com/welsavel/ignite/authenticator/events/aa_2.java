/*
 * Logs an event at error level under a fixed tag, as the type's name, a space, then the error
 * text, e.g. "ENCRYPTION_EXCEPTION some text".
 */
package com.welsavel.ignite.authenticator.events;

import com.common.common.utils.LogUtils;

/**
 * Event sink: records an event of the given type with its error text in the log.
 */
public class aa_2 {

    private static final String TAG = "COM-IgniteEvents";

    public static void a(d_2 type, String error) {
        LogUtils.LogE(TAG, type.name() + " " + error);
    }
}
