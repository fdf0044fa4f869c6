/*
 * Groups the real-name check entry points: a plain check, a check started from a payment limit,
 * and a check that reports through CertificationResultCallback. It also carries hooks for
 * configuration changes, the limit-pay dialog and a manually set under-age limit.
 */
package com.common.route.certification;

import android.content.Context;
import android.content.res.Configuration;

// 实名认证的路由接口（门面：app.platform.bridge.CertificationFacade）。
public interface CertificationProvider {

    void onConfigurationChanged(Context context, Configuration newConfig);

    void setManualUnderageLimitInfo(boolean underage, boolean money, int day);

    void showLimitPayDialog(Context context);

    void startCheck(Context context);

    void startCheckForResult(Context context, boolean isAttachSystem, CertificationResultCallback callback);

    void startCheckFromPayLimit(Context context);
}
