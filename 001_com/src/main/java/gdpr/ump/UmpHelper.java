/*
 * Runs Google UMP consent for GDPR and keeps the result in one shared instance. showGDPRInLauncher
 * requests consent info with a 3-second timeout and hands a success to
 * ConsentUpdateSuccessListener. Both outcomes end in updateConsentState, which reads the stored
 * IAB purpose-consent string, may report it, and saves whether the user is in the EEA and has
 * consented. getUserConsent and isLocationInEur prefer the in-memory values and fall back to saved
 * preferences. The timedOut flag stops the callbacks from completing the delegate again once the
 * timeout has fired.
 */
package gdpr.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feature.helpers.StatisticHelper;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameCallbackBridge;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;
import java.util.Map;

public class UmpHelper {

    /**
     * Null until updateConsentState receives a form-availability value; while it is null,
     * isLocationInEur reads the saved preference.
     */
    private Boolean locationInEur = null;
    /**
     * Null until the first updateConsentState with a context. After that it is false only when the
     * purpose-consent string is exactly "0".
     */
    private Boolean userConsent = null;

    private static UmpHelper instance;
    private UmpResultListener resultListener;

    /**
     * Set by the timeout runnable. The success and failure paths check it, so delegate.onComplete
     * is skipped when the timeout has already answered.
     */
    boolean timedOut;
    /**
     * Holds the last purpose-consent string read. While it is null or empty, the next launcher
     * update reports its result and may notify resultListener.
     */
    String purposeConsents;

    private UmpHelper() {
    }

    /**
     * A from value of 1 (launcher) reports as "launcher". Any other value (2, game) reports as "game".
     */
    private void reportResult(int from, String result) {
        Map<String, Object> props = new HashMap<>(4);
        if (from == 1){
            props.put("name", "launcher");
        } else {
            props.put("name", "game");
        }
        props.put("result", result);
        log("properties: " + props);
        StatisticHelper.onNewEvent("gdpr_ump_result", props, new int[]{1});

    }

    final void reportShow(int from) {
        Map<String, Object> props = new HashMap<>(2);
        props.put("ump_show", from);
        log("properties: " + props);
        StatisticHelper.onNewEvent("gdpr_ump_result", props, new int[]{1});
    }

    final void log(String content) {
        LogUtils.LogD("UmpHelper", content);
    }

    final void reportRequestDuration(double duration, boolean isSuccess) {
        Map<String, Object> props = new HashMap<>(4);
        props.put("result", isSuccess ? "success" : "fail");
        props.put("_duration", duration);
        log("properties: " + props);
        StatisticHelper.onNewEvent("gdpr_ump_request_duration", props, new int[]{1});
    }

    /**
     * @param from 1为来自launcher, 2为来自游戏
     */
    final void updateConsentState(Boolean isConsentFormAvailable, Context context, int from) {
        // Stays empty when the preference is missing or reading it throws.
        String consentString = "";
        if (context != null) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                consentString = shared.getString("IABTCF_PurposeConsents", "");
            } catch (Exception ignored) {
            }
            // A from value of 1 reports only while no non-empty consent string has been recorded,
            // and 2 always reports. A from value of 0, used when the request itself completes,
            // reports nothing but still updates the state below.
            if (from == 1 && TextUtils.isEmpty(purposeConsents)) {
                reportResult(from, consentString);
                if (resultListener != null && isConsentFormAvailable) {
                    resultListener.onResult();
                }
            } else if (from == 2) {
                reportResult(from, consentString);
            }
            purposeConsents = consentString;
            // Example: "" or "1101" gives consent true, and only "0" gives false.
            userConsent = !"0".equals(consentString);
            // A null availability, as passed after the privacy options form, keeps the previous
            // EEA value.
            if (isConsentFormAvailable != null) {
                locationInEur = isConsentFormAvailable;
            }
            log("mLocationInEUR: " + locationInEur + " mUserConsent: " + userConsent);
            if (locationInEur != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", locationInEur);
            }
            if (userConsent != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_user_consent", userConsent);
            }
        }
    }

    public boolean getUserConsent(Context context) {
        if (context != null) {
            if (userConsent == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_user_consent", true);
            } else {
                return userConsent;
            }
        }
        // A null context returns true without looking at memory or preferences; otherwise a
        // missing saved value also reads as true.
        return true;
    }

    public boolean isLocationInEur(Context context) {
        if (context != null) {
            if (locationInEur == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_is_eur", false);
            } else {
                return locationInEur;
            }
        }
        // Mirrors getUserConsent, but the defaults are false: the user counts as outside the EEA
        // unless something was recorded.
        return false;
    }

    public void setUmpResultListener(UmpResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * 从启动器
     */
    public void showGDPRInLauncher(Context context, NewGDPRDelegate delegate) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        boolean mergeMode = AgentActRouter.getInstance().isMergeMode();
        // 合并模式下不设置请求超时
        if (!mergeMode) {
            // After 3000 ms with no callback having cleared the handler, the delegate completes
            // with "Timeout", and timedOut blocks any later completion.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    timedOut = true;
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000);
        }
        // The UMP request needs an Activity. Any other context skips the request, cancels the
        // timeout and completes the delegate at once.
        if (context instanceof Activity) {
            long startTime = System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate(
                    (Activity) context,
                    params,
                    new ConsentUpdateSuccessListener(this, timeoutHandler, startTime, consentInformation, context, delegate),
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                            log("onConsentInfoUpdateFailure ");
                            timeoutHandler.removeCallbacksAndMessages(null);
                            // Elapsed milliseconds, widened to double for the duration event; for
                            // example, a start at 1000 and a failure at 1450 reports 450.0.
                            double duration = System.currentTimeMillis() - startTime;
                            reportRequestDuration(duration, false);
                            updateConsentState(consentInformation.isConsentFormAvailable(), context, 0);
                            GameCallbackBridge.isRequestLocationInEeaOrUnknownCallback(isLocationInEur(context));
                            if (!timedOut) {
                                delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
                            }
                        }
                    });
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0, "Activity 为空");
        }
    }

    /**
     * 开启隐私设置界面
     */
    public void showPrivacyOptionsForm(Context context, Runnable onDismissed) {
        // Only an Activity can host the form; for other contexts onDismissed runs at once. A
        // dismissal with an error leaves the state untouched. onDismissed runs when the form
        // closes, after any state update.
        if (context instanceof Activity) {
            UserMessagingPlatform.showPrivacyOptionsForm((Activity) context,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(@Nullable FormError formError) {
                            if (formError == null) {
                                reportShow(2);
                                // Passing a null availability keeps the saved EEA flag, and a from
                                // value of 2 reports the new consent string every time.
                                updateConsentState(null, context, 2);
                            }
                            onDismissed.run();
                        }
                    }
            );
        } else {
            onDismissed.run();
        }
    }

    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first callers
     * all get the same object.
     */
    public static synchronized UmpHelper getInstance() {
        if (instance == null) {
            synchronized (UmpHelper.class) {
                if (instance == null) {
                    instance = new UmpHelper();
                }
            }
        }
        return instance;
    }
}
