// Stand-in switch for the Moloco SDK stand-ins (outside SDK, not served; not a Moloco class): the one place where a
// test makes the next Moloco load fail (and the hook that gives a rewarded ad the activity it shows on).
package com.moloco.sdk.publisher;

import android.app.Activity;

public final class MolocoStandIn {

    static final String NAME = "Moloco";
    static final int COLOR = 0xFF283593;

    /** Set by a test: the next Moloco ad load fails with onAdLoadFailed. */
    public static boolean failNextLoad;

    private MolocoStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    /** Used by the stand-in AdLoadExtensionsKt.loadAd: the activity the ad's show() draws on. */
    public static void bindActivity(RewardedInterstitialAd ad, Activity activity) {
        ad.setActivity(activity);
    }
}
