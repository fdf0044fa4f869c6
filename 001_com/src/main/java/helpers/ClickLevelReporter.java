/*
 * Passes its three arguments unchanged to AppsFlyerHelper.onEventByAdsClickNum and adds no checks,
 * logging or state of its own.
 */
package helpers;

import android.content.Context;

import app.feature.helpers.AppsFlyerHelper;

/**
 * 广告点击次数档位事件（同 AppsFlyerHelper.onEventByAdsClickNum）。
 */
public class ClickLevelReporter {

    public static void onEventByAdsClickNum(Context context, String eventName, int level) {
        AppsFlyerHelper.onEventByAdsClickNum(context, eventName, level);
    }
}
