/*
 * The private constructor limits creation to getInstance(Activity), which hides NotchHelper's
 * Context factory and returns a new object on every call.
 */
package com.common.common.utils;

import android.app.Activity;

/**
 * NotchHelper 的别名（按 Activity 取）。
 */
public class NotchUtils extends NotchHelper {

    private NotchUtils(Activity activity) {
        super(activity);
    }

    public static NotchUtils getInstance(Activity activity) {
        return new NotchUtils(activity);
    }
}
