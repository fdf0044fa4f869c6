/*
 * Routes certification and underage-limit calls from static entry points to the
 * CertificationProvider that ProviderRegistry returns. Each method looks the provider up again on
 * every call. Nothing is cached, so a provider registered later is used by the next call. When no
 * provider is registered, every method does nothing except startCheckForResult, which still
 * answers its callback.
 */
package app.platform.bridge;

import android.content.Context;
import android.content.res.Configuration;

import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationResultCallback;

import d4.ProviderRegistry;

public class CertificationFacade {

    public static void onConfigurationChanged(Context context, Configuration newConfig) {
        // Null here means no certification module is registered, and the configuration change is
        // then dropped.
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if (provider != null) {
            provider.onConfigurationChanged(context, newConfig);
        }
    }

    public static void setManualUnderageLimitInfo(boolean underage, boolean money, int day) {
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if (provider != null) {
            provider.setManualUnderageLimitInfo(underage, money, day);
        }
    }

    public static void showLimitPayDialog(Context context) {
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if (provider != null) {
            provider.showLimitPayDialog(context);
        }
    }

    /**
     * 实名校验
     */
    public static void startCheck(Context context) {
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheck(context);
        }
    }

    /**
     * Unlike the other methods, this one does not go silent without a provider, because the caller
     * passes a callback that expects an outcome.
     */
    public static void startCheckForResult(Context context, boolean isAttachSystem, CertificationResultCallback callback) {
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheckForResult(context, isAttachSystem, callback);
        } else if (callback != null) {
            // With no provider the result is reported as onResult(true, true), and a null callback
            // is simply skipped.
            callback.onResult(true, true);
        }
    }

    public static void startCheckFromPayLimit(Context context) {
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if (provider != null) {
            provider.startCheckFromPayLimit(context);
        }
    }

}
