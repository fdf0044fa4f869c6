package com.jh.utils;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * 年龄限制：用户填过年龄时才有结果。
 */
public class AgeRestrictionUtils {

    private static final String KEY_AGE = "user_age";

    public static boolean canReturnAge() {
        return !"".equals(SharedPreferencesUtil.getInstance().getString(KEY_AGE, ""));
    }

    public static boolean isAgeRestrictedUser() {
        String age = SharedPreferencesUtil.getInstance().getString(KEY_AGE, "");
        try {
            return Integer.parseInt(age) < 13;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
