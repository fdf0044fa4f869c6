/*
 * Forwards analytics calls (initialization, custom events, ad impressions and payments) to a
 * GravityEngineProvider held by one lazily built instance. As in FeedNativeFacade, the provider is
 * fetched once when getInstance first runs and is reused afterwards. With no provider, every
 * method does nothing.
 */
package app.platform.bridge;

import android.content.Context;

import com.common.route.ge.GravityEngineProvider;
import com.common.route.ge.InitializeCallBack;

import d4.ProviderRegistry;

import java.util.Map;

public class GravityEngineFacade {

    private static volatile GravityEngineFacade instance;

    /**
     * Set only by the constructor, so a provider registered after the first getInstance call is
     * never seen here.
     */
    private static GravityEngineProvider provider;

    private GravityEngineFacade() {
        provider = ProviderRegistry.getInstance().getSingleProvider(GravityEngineProvider.class);
    }

    public static GravityEngineFacade getInstance() {
        if (instance == null) {
            synchronized (GravityEngineFacade.class) {
                if (instance == null) {
                    instance = new GravityEngineFacade();
                }
            }
        }
        return instance;
    }

    public void initGe(Context context) {
        // Delegates with a null callback, so the caller learns nothing about when initialization
        // finishes.
        initGe(context, null);
    }

    public void onAdsShowEvent(String adsType, String adsCode, String adID, int adsPlatform, String adsCreativePackageID, float adsRevenue) {
        if (provider != null) {
            provider.onAdsShowEvent(adsType, adsCode, adID, adsPlatform, adsCreativePackageID, adsRevenue);
        }
    }

    public void onEvent(String eventName, Map<String, Object> params) {
        if (provider != null) {
            provider.onEvent(eventName, params);
        }
    }

    public void onPayEvent(int orderID, String contentName, String contentID, String currencyCode, String paymentProcessor) {
        if (provider != null) {
            provider.onPayEvent(orderID, contentName, contentID, currencyCode, paymentProcessor);
        }
    }

    public void initGe(Context context, InitializeCallBack callBack) {
        if (provider != null) {
            provider.initGe(context, callBack);
        }
    }

    /**
     * The longer overload adds count, type and merchant fields and maps to the provider's matching
     * overload, not to the short form.
     */
    public void onPayEvent(int orderID, String contentName, String contentID, String currencyCode, String paymentProcessor, int contentNumber, String contentType, String merchantId) {
        if (provider != null) {
            provider.onPayEvent(orderID, contentName, contentID, currencyCode, paymentProcessor, contentNumber, contentType, merchantId);
        }
    }
}
