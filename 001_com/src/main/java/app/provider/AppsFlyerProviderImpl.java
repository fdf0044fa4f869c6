/*
 * Forwards every analytics call it receives to the single AppsFlyerProvider2 instance from
 * getInstance(), renaming some operations on the way, so this class keeps no state and adds no
 * logic of its own.
 */
package app.provider;

import android.app.Application;
import android.content.Context;

import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

public class AppsFlyerProviderImpl implements AppsFlyerProvider
{
    @Override public void initSDK(Application ctx, boolean delayReport)
    {
        AppsFlyerProvider2.getInstance().initAppsFlyer(ctx, delayReport);
    }

    @Override public void manualStartLogSession()
    {
        AppsFlyerProvider2.getInstance().manualStartLogSession();
    }

    @Override public void onEvent(Context context, String eventID)
    {
        AppsFlyerProvider2.getInstance().onEvent(context, eventID);
    }

    @Override
    public void onEvent(Context context, String eventID, Map<String, Object> eventValues)
    {
        AppsFlyerProvider2.getInstance().onEvent(context, eventID, eventValues);
    }

    /**
     * Revenue is passed on unchanged to reportRevenue; amount stays a boxed Float, so a null
     * amount reaches the delegate as null.
     */
    @Override public void onEventRevenue(Context context, Float amount, String contentType, String contentId, String currency)
    {
        AppsFlyerProvider2.getInstance().reportRevenue(context, amount, contentType, contentId, currency);
    }

    @Override
    public void onEventNextDayStart(Context context)
    {
        AppsFlyerProvider2.getInstance().reportNextDayEvent(context);
    }

    /**
     * Maps to logUsageDuration, passing the push gap and online time in their original order.
     */
    @Override public void onEventOnLineTime(Long pushGapTime, int onLineTime)
    {
        AppsFlyerProvider2.getInstance().logUsageDuration(pushGapTime, onLineTime);
    }

    /**
     * Maps to reportTimeLevel with the online minute count unchanged.
     */
    @Override public void onEventOnLineTimeNum(int onLineNumMinutes)
    {
        AppsFlyerProvider2.getInstance().reportTimeLevel(onLineNumMinutes);
    }

    @Override public void updateServerUninstallToken(String token)
    {
        AppsFlyerProvider2.getInstance().updateServerUninstallToken(token);
    }
}
