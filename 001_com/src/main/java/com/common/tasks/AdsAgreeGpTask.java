/*
 * A main-thread task that does not wait. It reads the EEA flag and consent from UmpHelper, stores
 * them in shared preferences, asks AdsManager to refresh, and then sets UATT support. The
 * preferences are written before updatePrivacyStates so the refresh reads the new values.
 */
package com.common.tasks;

import com.adv.core.AdsManager;
import com.common.common.UserApp;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.tasker.Task;

import app.ellevel.UattRoute;
import gdpr.ump.UmpHelper;

/**
 * 进入游戏后把 Google Play（UMP）同意结果交给广告：是否位于欧盟、是否同意个性化广告，
 * 写入广告侧 com.jh.utils.GdprConsentManager 读取的偏好项，再交给已启动的 SDK（updatePrivacyStates）；同意时 UATT 归因配置可以请求。
 */
public class AdsAgreeGpTask extends Task {

    private static final String TAG = "GameTask-AdsAgreeGpTask";

    @Override
    public void run() {
        boolean inEea = UmpHelper.getInstance().isLocationInEur(UserApp.curApp());
        boolean consent = UmpHelper.getInstance().getUserConsent(UserApp.curApp());
        LogUtils.LogD(TAG, "广告同意状态 inEea:" + inEea + " consent:" + consent);
        SharedPreferencesUtil.getInstance().setBoolean("gdpr_location_eea", inEea);
        SharedPreferencesUtil.getInstance().setBoolean("gdpr_allow_personal_ads", consent);
        AdsManager.getInstance().updatePrivacyStates();
        // Only consent decides this, so a user outside the EEA who has not consented still gets
        // false.
        UattRoute.setSupportUatt(consent);
    }
}
