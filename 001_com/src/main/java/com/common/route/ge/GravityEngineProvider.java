/*
 * Initialisation takes an InitializeCallBack that signals success. The other methods report
 * generic events with a parameter map, ad impressions with a float revenue, and payments. The two
 * onPayEvent overloads differ only in the extra content count, content type and merchant id.
 */
package com.common.route.ge;

import android.content.Context;

import java.util.Map;

// 引力引擎（GravityEngine）统计的路由接口（门面：app.platform.bridge.GravityEngineFacade）。
public interface GravityEngineProvider {

    void initGe(Context context, InitializeCallBack callBack);

    void onAdsShowEvent(String adsType, String adsCode, String adID, int adsPlatform, String adsCreativePackageID, float adsRevenue);

    void onEvent(String eventName, Map<String, Object> params);

    void onPayEvent(int orderID, String contentName, String contentID, String currencyCode, String paymentProcessor);

    void onPayEvent(int orderID, String contentName, String contentID, String currencyCode, String paymentProcessor, int contentNumber, String contentType, String merchantId);
}
