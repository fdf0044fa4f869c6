/*
 * Static helpers that read the active network from ConnectivityManager to report connectivity and
 * a coarse network label, plus a URL decoder that doesn't throw on bad input. A null context or
 * missing service counts as no network.
 */
package com.common.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 网络状态工具：连接状态与网络类型（WIFI / 2G / 3G / 4G / 5G / NONE）。
 */
public class NetworkUtils {

    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_WIFI = "WIFI";

    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // An active but not yet connected network counts as offline.
        return info != null && info.isConnected();
    }

    public static String checkNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // WIFI is decided by connection type before any mobile subtype is checked.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // LTE maps to 4G and NR to 5G. Other mobile subtypes, such as UMTS, map to 3G, and other
        // non-WIFI types, such as ethernet, return the system type name.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return info.getType() == ConnectivityManager.TYPE_MOBILE ? "3G" : info.getTypeName();
        }
    }

    /**
     * Returns "" for null. A malformed escape such as "%zz" raises IllegalArgumentException, and
     * the input is returned unchanged; "a+b" decodes to "a b".
     */
    public static String urlDecode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the application context so the system service is not tied to the caller's activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
