/*
 * Static privacy checks and navigation that resolve the registered PrivacyBaseProvider on every
 * call, so a provider registered later is picked up. Each method has a fixed fallback for when
 * none is registered. The collection checks default to allowed, while the limitation and entry
 * checks default to false. The confirm page completes immediately.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;

import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.LogUtils;
import com.common.route.privacy.PrivacyBaseProvider;

import app.provider.ProviderRegistry;

/**
 * 隐私开关与隐私页面的静态门面：转给登记的 PrivacyBaseProvider（PrivacyProviderImpl）。
 * 没有登记实现时按“已同意、无时机限制、不显示隐私入口”处理。
 * policy.PolicyNavigator、privacy.PolicyNavigator 是本类的别名。
 */
public class PolicyNavigator {

    private static final String TAG = "COM-PolicyNavigator";

    private static PrivacyBaseProvider getProvider() {
        return ProviderRegistry.getInstance().getSingleProvider(PrivacyBaseProvider.class);
    }

    public static boolean allowCollectUserInfo() {
        PrivacyBaseProvider provider = getProvider();
        // With no provider, collection is allowed. Otherwise the provider's answer is returned
        // as-is.
        return provider == null || provider.allowCollectUserInfo();
    }

    public static boolean isAllowCollectUserInfoNorLogError() {
        PrivacyBaseProvider provider = getProvider();
        return provider == null || provider.isAllowCollectUserInfoNorLogError();
    }

    public static boolean getOccasionLimitation() {
        PrivacyBaseProvider provider = getProvider();
        // Without a provider there is no occasion limitation, so this returns false.
        return provider != null && provider.getOccasionLimitation();
    }

    public static boolean isShowPrivacy(Context context) {
        PrivacyBaseProvider provider = getProvider();
        // Without a provider the entry is never shown, whatever the context.
        return provider != null && provider.isShowPrivacy(context);
    }

    public static void gotoPrivacyPolicyStatic(Activity context) {
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            // Without a provider, this and gotoTermsServiceStatic only log and open no page.
            provider.gotoPrivacyPolicy(context);
        } else {
            LogUtils.LogD(TAG, "gotoPrivacyPolicyStatic: no privacy provider");
        }
    }

    public static void gotoTermsServiceStatic(Activity context) {
        PrivacyBaseProvider provider = getProvider();
        if (provider != null) {
            provider.gotoTermsService(context);
        } else {
            LogUtils.LogD(TAG, "gotoTermsServiceStatic: no privacy provider");
        }
    }

    /**
     * 拉起用户确认页。本应用没有确认页模块，直接回调完成，启动流程继续。
     */
    public static void enterConfirmPage(Activity context, PrivacyDelegate delegate) {
        LogUtils.LogD(TAG, "enterConfirmPage: no confirm page, complete at once");
        if (delegate != null) {
            // The delegate gets code 0 and an empty message synchronously, on the calling thread.
            // A null delegate is ignored.
            delegate.onComplete(0, "");
        }
    }
}
