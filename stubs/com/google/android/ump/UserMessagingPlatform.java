// Stand-in for Google User Messaging Platform (outside SDK, not served). No consent service is reachable here:
// the consent-info update succeeds on the main looper, a form is available only when a test sets
// consentFormAvailable (the device is then treated as in the EEA), and showing a form stores the test's
// purposeConsents answer as IABTCF_PurposeConsents (the key UMP writes) and reports a dismiss without error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {

    /** Whether the stand-in says a consent form is available (set by tests; default: not in the EEA). */
    public static volatile boolean consentFormAvailable = false;

    /** The consent string the stand-in's form stores when shown ("1…" agreed, "0" refused). */
    public static volatile String purposeConsents = "1111111111";

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            // Params are ignored and the update always succeeds; UMP asks its server and can call
            // the failure listener.
            new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return consentFormAvailable;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentFormAvailable) {
            storeConsent(activity);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Stores the answer even when no form is available, and shows no form, unlike UMP.
        storeConsent(activity);
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    private static void storeConsent(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", purposeConsents).apply();
    }
}
