// Stand-in for the GravityEngine (引力引擎) statistics module (outside code, not served): the provider behind
// app.platform.bridge.GravityEngineFacade. Keeps every call in standin.AnalyticsStandIn (sdk "GravityEngine");
// initGe answers its callback at once.
// Registered like the app's providers, by class name (analytics.AnalyticsTracker).
package standin;

import android.content.Context;

import com.common.route.ge.GravityEngineProvider;
import com.common.route.ge.InitializeCallBack;

import java.util.HashMap;
import java.util.Map;

public class GravityEngineStandIn implements GravityEngineProvider {
    private static final String SDK = "GravityEngine";

    @Override
    public void initGe(Context context, InitializeCallBack callBack) {
        AnalyticsStandIn.record(SDK, "initGe");
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void onAdsShowEvent(String adsType, String adsCode, String adID, int adsPlatform, String adsCreativePackageID,
                               float adsRevenue) {
        AnalyticsStandIn.record(SDK, "onAdsShowEvent", adsType, adsCode, adID, adsPlatform, adsCreativePackageID, adsRevenue);
    }

    @Override
    public void onEvent(String eventName, Map<String, Object> params) {
        AnalyticsStandIn.record(SDK, "onEvent", eventName, params == null ? null : new HashMap<>(params));
    }

    @Override
    public void onPayEvent(int orderID, String contentName, String contentID, String currencyCode, String paymentProcessor) {
        AnalyticsStandIn.record(SDK, "onPayEvent", orderID, contentName, contentID, currencyCode, paymentProcessor);
    }

    @Override
    public void onPayEvent(int orderID, String contentName, String contentID, String currencyCode, String paymentProcessor,
                           int contentNumber, String contentType, String merchantId) {
        AnalyticsStandIn.record(SDK, "onPayEvent", orderID, contentName, contentID, currencyCode, paymentProcessor,
                contentNumber, contentType, merchantId);
    }
}
