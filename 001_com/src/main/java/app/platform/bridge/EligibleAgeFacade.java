/*
 * Exposes age-limit alerts and the limit level through static calls that look up
 * EligibleAgeProvider in ProviderRegistry on each call and forward to it. Without a provider,
 * dismissal does nothing and the level reads as 0. A show request then calls the dismiss listener
 * at once, so callers that wait for the alert to close still continue.
 */
package app.platform.bridge;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.OnEligibleDismissListener;

import d4.ProviderRegistry;

public class EligibleAgeFacade {

    /**
     * 隐藏年龄限制对话框
     */
    public static void dismissEligibleAgeAlert() {
        EligibleAgeProvider provider = ProviderRegistry.getInstance().getSingleProvider(EligibleAgeProvider.class);
        if (provider != null) {
            provider.dismissEligibleAgeAlert();
        }
    }

    /**
     * 获取年龄限制等级
     *
     * @return 年龄限制等级，没有提供者时为0
     */
    public static int getUnderAgeLimitLevelStatic() {
        EligibleAgeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(EligibleAgeProvider.class);
        if (provider == null) {
            return 0;
        }
        return provider.getUnderAgeLimitLevelStatic();
    }

    /**
     * 显示年龄限制对话框
     */
    public static void showEligibleAgeAlert(Activity activity) {
        // Passes a null listener, so nobody is told when the alert closes, and with no provider
        // the call does nothing at all.
        showEligibleAgeAlert(activity, null);
    }

    /**
     * 显示年龄限制对话框
     *
     * @param listener 对话框消失监听，没有提供者时直接回调
     */
    public static void showEligibleAgeAlert(Activity activity, @Nullable OnEligibleDismissListener listener) {
        EligibleAgeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(EligibleAgeProvider.class);
        if (provider == null) {
            if (listener != null) {
                listener.onEligibleDismiss();
            }
        } else {
            provider.showEligibleAgeAlert(activity, listener);
        }
    }
}
