/*
 * Handles a successful consent-info request started by UmpHelper.showGDPRInLauncher. It cancels
 * the pending timeout, reports how long the request took and records the consent state. It then
 * asks the UMP SDK to load and show the consent form if one is required. When that form is
 * dismissed, it records the state again as a launcher update, reports the EEA result to the game,
 * and completes the delegate unless the timeout already did.
 */
package gdpr.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.game.GameCallbackBridge;
import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    final UmpHelper umpHelper;
    final Handler handler;
    final long startTime;
    final ConsentInformation consentInformation;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentUpdateSuccessListener(UmpHelper umpHelper, Handler handler, long startTime, ConsentInformation consentInformation, Context context, NewGDPRDelegate delegate) {
        this.umpHelper = umpHelper;
        this.handler = handler;
        this.startTime = startTime;
        this.consentInformation = consentInformation;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        umpHelper.log("onConsentInfoUpdateSuccess ");
        // The handler was created just for this request, so clearing all its callbacks removes
        // only the 3-second timeout runnable.
        handler.removeCallbacksAndMessages(null);
        double duration = System.currentTimeMillis() - startTime;
        umpHelper.reportRequestDuration(duration, true);
        // A from value of 0 matches neither reporting branch in updateConsentState, so this call
        // only stores state and reports nothing.
        umpHelper.updateConsentState(consentInformation.isConsentFormAvailable(), context, 0);
        // The Activity cast relies on showGDPRInLauncher building this listener only for Activity
        // contexts. The show event is reported only while no purpose-consent string has been
        // recorded.
        if (TextUtils.isEmpty(umpHelper.purposeConsents) && consentInformation.isConsentFormAvailable() && (context != null && !((Activity) context).isFinishing())) {
            umpHelper.reportShow(1);
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {
                        umpHelper.log("onConsentFormDismissed ");
                        umpHelper.updateConsentState(consentInformation.isConsentFormAvailable(), context, 1);
                        GameCallbackBridge.isRequestLocationInEeaOrUnknownCallback(umpHelper.isLocationInEur(context));
                        if (!umpHelper.timedOut) {
                            delegate.onComplete(0, 0, "onConsentFormDismissed");
                        }
                    }
                });
    }
}
