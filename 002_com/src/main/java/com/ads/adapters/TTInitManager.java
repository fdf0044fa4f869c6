/*
 * A single instance that initializes the PAG SDK for the adapters. It builds the SDK config from
 * GDPR location and consent, the age-restriction state, and optional user data and ADX id.
 * Adapters call the inherited initSDK with an app id. initPlatforSDK builds the config from the
 * inherited FIRSTID and reports the result on the main thread through OnInitSuccess or
 * OnInitFaile. setUserData and setAdxId take effect only if they are called before buildConfig
 * runs.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.jh.utils.AgeRestrictionUtils;
import com.jh.utils.DebugLog;
import com.jh.utils.GdprConsentManager;

public class TTInitManager extends SdkInitManager {
    static TTInitManager instance = null;
    private String userData = "";
    private String adxId = "";

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static TTInitManager getInstance() {
        if (instance == null) {
            synchronized (TTInitManager.class) {
                if (instance == null) {
                    instance = new TTInitManager();
                }
            }
        }
        return instance;
    }

    private TTInitManager() {
        TAG = "TTInitManager ";
    }

    @Override
    public String getBiddingToken() {
        // Passes the SDK's bidding token straight through.
        return PAGSdk.getBiddingToken();
    }

    /**
     * Read only in buildConfig, where an empty value means the field is not set.
     */
    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setAdxId(String adxId) {
        this.adxId = adxId;
    }

    private PAGConfig buildConfig(Context context, String app_Id) {
        PAGConfig.Builder builder = new PAGConfig.Builder().appId(app_Id).supportMultiProcess(false);

        // GDPR consent is set only for users in the EEA: 1 when personalized ads are allowed, 0
        // otherwise. Outside the EEA the builder is left untouched.
        boolean gdprSwitch = GdprConsentManager.getInstance().isLocationEea(context);
        boolean isAllowPersonalAds = GdprConsentManager.getInstance().isAllowPersonalAds(context);

        DebugLog.LogDByDebug("Pangle Adapter 初始化 GDPR是否位于欧盟：" + gdprSwitch + " GDPR是否同意个性化广告：" + isAllowPersonalAds);
        if (gdprSwitch) {
            if (isAllowPersonalAds) {
                builder.setGDPRConsent(1);
            } else {
                builder.setGDPRConsent(0);
            }
        }

        // Applied after GDPR, so both privacy settings are on the builder before build.
        builder = updatePrivacyStates(builder);
        if (!TextUtils.isEmpty(userData)) {
            builder.setUserData(userData);
        }
        if (!TextUtils.isEmpty(adxId)) {
            builder.setAdxId(adxId);
        }
        return builder.build();
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The app id comes from the inherited FIRSTID, not from a parameter.
        PAGSdk.init(context, buildConfig(context, FIRSTID), new PAGSdk.PAGInitCallback() {

            @Override
            public void success() {
                // Both callbacks repost to the main looper, so OnInitSuccess and OnInitFaile
                // always run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnInitSuccess("");
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Joins the code and message with no separator; for example, code 1 with
                        // "bad" gives "1bad".
                        initErrorMsg = code + msg;
                        OnInitFaile(code + msg);
                    }
                });
            }
        });

    }

    /**
     * Calls setChildDirected with the age-restricted flag only when AgeRestrictionUtils can return
     * an age. Otherwise the builder is returned as it is.
     */
    public PAGConfig.Builder updatePrivacyStates(PAGConfig.Builder builder) {
        if (AgeRestrictionUtils.canReturnAge()) {
            return setChildDirected(AgeRestrictionUtils.isAgeRestrictedUser(), builder);
        }

        return builder;
    }

    public PAGConfig.Builder setChildDirected(boolean directed, PAGConfig.Builder builder) {
        return builder;
    }
}
