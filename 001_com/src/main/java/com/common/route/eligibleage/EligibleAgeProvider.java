/*
 * Shows and dismisses the age-appropriateness alert, reports the dismissal through
 * OnEligibleDismissListener, and exposes an under-age limit level as an int.
 */
package com.common.route.eligibleage;

import android.app.Activity;

// 适龄提示的路由接口（门面：app.platform.bridge.EligibleAgeFacade）。
public interface EligibleAgeProvider {

    void dismissEligibleAgeAlert();

    int getUnderAgeLimitLevelStatic();

    void showEligibleAgeAlert(Activity activity, OnEligibleDismissListener listener);
}
