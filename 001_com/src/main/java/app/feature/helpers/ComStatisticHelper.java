/*
 * Forwards ad-click, ad-click-count, online-time level and daily-retention events to EventTracker
 * or BaseActHelper, logging each under one tag. Only the retention path keeps state: it reads and
 * writes a per-day flag through SharedPreferencesUtil so that each launch day is reported once.
 * That path does nothing until EventTracker says it is initialized.
 */
package app.feature.helpers;

import android.content.Context;

import com.common.common.BaseActHelper;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.Locale;

import crypto.StringDecryptor;

public class ComStatisticHelper {
    protected static void logError(String msg) {
        LogUtils.LogE("COM-COMStatisticHelper", msg);
    }

    protected static void logDebug(String msg) {
        LogUtils.LogD("COM-COMStatisticHelper", msg);
    }

    // 广告点击事件
    public static void onEventByAds(String eventName) {
        logDebug("上报广告点击事件：" + eventName);
        EventTracker.onEvent("", eventName);
    }

    // 广告点击事件集
    public static void onEventByAdsClickNum(Context context, String eventName, int clickNum) {
        // The click count is appended as a suffix, so eventName "click" with clickNum 3 is sent as
        // "click_3" under "af_ad_level_achieved".
        String newEventName = eventName + "_" + clickNum;
        logDebug("上报广告点击事件集：" + newEventName);
        EventTracker.onEvent("af_ad_level_achieved", newEventName);
    }

    /**
     * 日留存事件：同一启动天数只上报一次
     */
    public static void onEventNextDayStart(Context context) {
        // When this check fails, nothing is read or written, so the day stays unreported and a
        // later call can still send it.
        if (EventTracker.checkInitialized()) {
            LaunchTracker launchTracker = LaunchTracker.getInstance();
            int day = launchTracker.getLauncherDays(context);
            String key = String.format(Locale.ENGLISH, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), day);
            // The flag is stored as a string, and an absent key yields "false", so a day with no
            // record counts as not yet reported.
            String isKeepReport = SharedPreferencesUtil.getInstance().getString(context, key, String.valueOf(false));
            if (!ConvertUtils.ObjectToBoolean(isKeepReport)) {
                String evt = String.format(Locale.ENGLISH, "day_%d_start", day);
                BaseActHelper.onEvent("user_days", evt);
                // The flag is written only after the event is sent. For a launch-day count of 3,
                // the first call sends "day_3_start" and any later call with the same count takes
                // the else branch.
                SharedPreferencesUtil.getInstance().setString(context, key, String.valueOf(true));
                logDebug(String.format(Locale.ENGLISH, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), day));
            } else {
                logDebug(String.format(Locale.ENGLISH, "%d日留存已经上报", day));
                // 满足当前条件，但已经上报过
            }
        } else {
            logError("旧事件未初始化，暂不上报留存事件");
        }
    }

    /**
     * 在线时长等级事件: af_level_achieved，值为 time_level_[level]
     *
     * @param level 在线时长等级
     */
    public static void onEventOnLineTimeNum(int level) {
        // Level 7 becomes the value "time_level_7" under "af_level_achieved"; the log line shows
        // only the bare level.
        String levelEventValue = "time_level_" + level;
        logDebug("上报给服务器时长累计事件：" + level);
        EventTracker.onEvent("af_level_achieved", levelEventValue);
    }
}
