/*
 * Besides initSDK with its delayReport flag and manualStartLogSession, it reports plain and valued
 * events, revenue with a currency, next-day starts and online time, and passes an uninstall token
 * to the server. amount is a boxed Float and pushGapTime a boxed Long, so either may be null.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import java.util.Map;

// AppsFlyer 统计的路由接口（实现：app.provider.AppsFlyerProviderImpl；门面：app.feature.helpers.AppsFlyerHelper）。
public interface AppsFlyerProvider {

    void initSDK(Application ctx, boolean delayReport);

    void manualStartLogSession();

    void onEvent(Context context, String eventID);

    void onEvent(Context context, String eventID, Map<String, Object> eventValues);

    void onEventRevenue(Context context, Float amount, String contentType, String contentId, String currency);

    void onEventNextDayStart(Context context);

    void onEventOnLineTime(Long pushGapTime, int onLineTime);

    void onEventOnLineTimeNum(int onLineNumMinutes);

    void updateServerUninstallToken(String token);
}
