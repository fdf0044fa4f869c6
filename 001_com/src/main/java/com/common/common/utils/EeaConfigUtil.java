/*
 * Decides the release region from the packaged AppLocation constant and, for overseas builds, from
 * the system country code. isLocalConfigInEEA builds on isLocalConfigInForeign, so a domestic
 * build is never EEA, whatever the device country.
 */
package com.common.common.utils;

import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 本地 (打包) 配置的发行地区: 常量 AppLocation 为 0 是境内, 非 0 是境外;
 * 境外且系统地区属于欧洲经济区 (EEA, 含英国、瑞士) 时为 EEA.
 */
public class EeaConfigUtil {
    private static final String TAG = "COM-EeaConfigUtil";

    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    private static int getAppLocation() {
        // Read again on every call. A missing constant yields 0 and therefore counts as domestic.
        return ConstantReflector.getAdsContantValueInt("AppLocation", 0);
    }

    public static boolean isLocalConfigInChina() {
        return getAppLocation() == 0;
    }

    public static boolean isLocalConfigInForeign() {
        return !isLocalConfigInChina();
    }

    public static boolean isLocalConfigInEEA() {
        if (!isLocalConfigInForeign()) {
            return false;
        }
        String country = DevicesUtils.getOsCountryCode(UserAppHelper.curApp());
        // The set holds uppercase codes, so a lowercase "de" matches after upper-casing. A null
        // country gives false.
        boolean inEEA = country != null && EEA_COUNTRIES.contains(country.toUpperCase(Locale.ENGLISH));
        LogUtils.LogD(TAG, "isLocalConfigInEEA country:" + country + ", inEEA:" + inEEA);
        return inEEA;
    }
}
