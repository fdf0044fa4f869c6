/*
 * Keeps one process-wide static value, which is empty until some caller assigns it.
 */
package com.jh.view;

/**
 * 最近一次广告点击的位置（"x_y"），随点击上报带上。
 */
public class ViewClickTracker {

    public static String lastClickPosition = "";
}
