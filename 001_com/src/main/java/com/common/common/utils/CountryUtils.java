/*
 * Deprecated method that converts an ISO country string through LocaleUtils.getCountryCodeFromISO,
 * using UserAppHelper.curApp() as the context.
 */
package com.common.common.utils;

import com.common.common.UserAppHelper;

public class CountryUtils{
    @Deprecated
    public static int getCountryMCC(String simCountryISO){
        return LocaleUtils.getInstance().getCountryCodeFromISO(UserAppHelper.curApp(), simCountryISO);
    }
}
