package com.jh.utils;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * GDPR：是否位于欧盟、是否同意个性化广告（用户的选择存在偏好里）。
 */
public class GdprConsentManager {

    private static final GdprConsentManager instance = new GdprConsentManager();

    public static GdprConsentManager getInstance() {
        return instance;
    }

    public boolean isLocationEea(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean("gdpr_location_eea", false);
    }

    public boolean isAllowPersonalAds(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean("gdpr_allow_personal_ads", true);
    }
}
