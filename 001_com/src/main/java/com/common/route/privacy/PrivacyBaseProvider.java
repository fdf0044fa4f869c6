/*
 * Combines queries about consent and display state with navigation to the policy, terms and filing
 * pages. setAppEnterBackgroundState receives a paused flag as the app moves into or out of the
 * background.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

// 隐私同意与隐私页面的路由接口（实现：app.privacy.PrivacyProviderImpl）。
public interface PrivacyBaseProvider {

    boolean allowCollectUserInfo();

    void enableTempAlreadyAgree();

    boolean getOccasionLimitation();

    void gotoAppFilingGovWeb();

    void gotoPrivacyPolicy(Activity context);

    void gotoTermsService(Activity context);

    boolean isAllowCollectUserInfoNorLogError();

    boolean isShowPrivacy(Context context);

    void setAppEnterBackgroundState(boolean paused);
}
