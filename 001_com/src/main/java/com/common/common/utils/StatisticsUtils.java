/*
 * Thin static facade over the statistics, crash-reporting and Firebase helpers. Most methods pass
 * their arguments unchanged to StatisticHelper, BuglyReporter or FirebaseHelper. Overloads that
 * drop the Context argument supply UserAppHelper.curApp() and call the matching Context overload.
 * The only-once variants keep a boolean flag per event in shared preferences through
 * UserAppHelper: they check it before sending and set it afterwards, so a successful send is not
 * repeated while the flag stays stored. Firebase methods pack their arguments into a Bundle under
 * fixed keys and a fixed event name, and getUMDeviceInfo builds a small JSON string of device
 * identifiers with a fallback chain.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.feature.helpers.BuglyReporter;
import app.feature.helpers.FirebaseHelper;
import app.feature.helpers.StatisticHelper;

import com.common.common.UserAppHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 *
 *
 * 统计工具类
 *
 */
public class StatisticsUtils {

    /**
     * 获取友盟设备信息
     */
    public static String getUMDeviceInfo(Context context) {
        // Each identifier lookup has its own try, so a failing source leaves its value as an empty
        // string and the next source is still tried. The outer try returns null only if building
        // the JSON itself throws.
        try {
            JSONObject json = new JSONObject();
            String device_id = "";
            try {
                device_id = PlatformIds.INSTANCE.getDeviceId();
            } catch (Exception e) {

            }
            String mac = "";
            try {
                mac = PlatformIds.INSTANCE.getMac();
                // mac is added only when getMac returns without throwing; on failure the key is
                // absent rather than empty.
                json.put("mac", mac);
            } catch (Exception e) {
            }
            // 依次回退：设备号 -> mac -> androidId
            if (TextUtils.isEmpty(device_id)) {
                // For example, with an empty device id and a non-empty mac, device_id takes the
                // mac value and the Android id is never queried.
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                try {
                    device_id = PlatformIds.INSTANCE.getAndroidId();
                } catch (Exception e) {

                }
            }

            // device_id holds whichever source first gave a non-empty value, or otherwise the
            // Android id lookup's result.
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化统计SDK
     */
    public static void initStatistics(Context context, ExecutorService xmstatExecutorService) {
        // The executor is handed to the statistics SDK as is; nothing in this class shuts it down.
        StatisticHelper.initSDK(context, xmstatExecutorService);
    }

    /**
     * 初始化bugly
     */
    public static void initBuglyStatic(Context context) {
        BuglyReporter.initBugly(context);
    }

    /**
     * Empty body: calls have no effect.
     */
    public static void onKillProcess(Context context) {
    }

    /***
     * 反馈报错
     */
    public static void reportError(Context context, String error) {
    }

    public static void onEvent(Context context, String label) {
        StatisticHelper.onEvent(context, label);
    }

    /**
     * Context-free overloads use UserAppHelper.curApp() as the Context and then call the matching
     * Context overload, so they rely on that value at call time.
     */
    public static void onEvent(String label) {
        onEvent(UserAppHelper.curApp(), label);
    }

    public static void onEvent(Context context, String label, int index) {
        StatisticHelper.onEvent(context, label, index);
    }

    public static void onEvent(String label, int index) {
        onEvent(UserAppHelper.curApp(), label, index);
    }

    public static void onEvent(Context context, String label, String extra) {
        StatisticHelper.onEvent(context, label, extra);
    }

    public static void onEvent(String label, String extra) {
        onEvent(UserAppHelper.curApp(), label, extra);
    }

    public static void onEvent(Context context, String label, String extra, int index) {
        StatisticHelper.onEvent(context, label, extra, index);
    }

    public static void onEvent(String label, String extra, int index) {
        onEvent(UserAppHelper.curApp(), label, extra, index);
    }

    public static void onEvent(Context context, String label, HashMap<String, Object> map) {
        StatisticHelper.onEvent(context, label, map);
    }

    public static void onEventDuration(Context context, String label, int duration) {
        StatisticHelper.onEventDuration(context, label, duration);
    }

    public static void onEventDuration(String label, int duration) {
        onEventDuration(UserAppHelper.curApp(), label, duration);
    }

    public static void onEventDuration(Context context, String label, String extra, int index,
            int duration) {
        StatisticHelper.onEventDuration(context, label, extra, index, duration);
    }

    public static void onEventDuration(String label, String extra, int duration) {
        // Passes a fixed index of 1 to the five-argument overload; callers cannot choose the index
        // through this overload.
        onEventDuration(UserAppHelper.curApp(), label, extra, 1, duration);
    }

    /**
     * The key is "app_new_event_" plus the label, so label "login" gives "app_new_event_login".
     * The flag is written only after onNewEvent returns, so an exception during sending leaves it
     * unset and a later call retries. All onNewEventOnlyOnce variants share this key, so whichever
     * fires first blocks the others for the same label.
     */
    public static void onNewEventOnlyOnce(String label, HashMap<String, Object> map, int... value) {
        if (!UserAppHelper.getSharePrefParamBooleanValue("app_new_event_" + label, false)) {
            onNewEvent(label, map, value);
            UserAppHelper.setSharePrefParamBooleanValue("app_new_event_" + label, true);
        }
    }

    public static void onNewEventOnlyOnce(String label, HashMap<String, Object> map) {
        // Defaults the value varargs to a single 0, the same default the plain onNewEvent
        // overloads use.
        onNewEventOnlyOnce(label, map, new int[]{0});
    }

    public static void onNewEventOnlyOnce(String label, int... value) {
        if (!UserAppHelper.getSharePrefParamBooleanValue("app_new_event_" + label, false)) {
            onNewEvent(label, value);
            UserAppHelper.setSharePrefParamBooleanValue("app_new_event_" + label, true);
        }
    }

    public static void onNewEventOnlyOnce(String label) {
        onNewEventOnlyOnce(label, new int[]{0});
    }

    public static void onNewEventOnlyOnce(String label, String extra, int... value) {
        if (!UserAppHelper.getSharePrefParamBooleanValue("app_new_event_" + label, false)) {
            // extra is not part of the key here, unlike onEventOnlyOnce(label, extra), so a second
            // call with a different extra is skipped.
            onNewEvent(label, extra, value);
            UserAppHelper.setSharePrefParamBooleanValue("app_new_event_" + label, true);
        }
    }

    public static void onNewEventOnlyOnce(String label, String extra) {
        onNewEventOnlyOnce(label, extra, new int[]{0});
    }

    /**
     * Empty body: duration start and end calls are accepted, but nothing is recorded.
     */
    public static void onNewEventDurationStart(String label) {
    }

    public static void onNewEventDurationEnd(String label) {
    }

    public static void onNewEvent(String label, Map<String, Object> map, int... value) {
        // Typed as Map here, while the two-argument overload takes HashMap; both reach
        // StatisticHelper through this method.
        StatisticHelper.onNewEvent(label, map, value);
    }

    public static void onNewEvent(String label, HashMap<String, Object> map) {
        onNewEvent(label, map, new int[]{0});
    }

    public static void onNewEvent(String label, String extra, int... value) {
        StatisticHelper.onNewEvent(label, extra, value);
    }

    public static void onNewEvent(String label, String extra) {
        onNewEvent(label, extra, new int[]{0});
    }

    public static void onNewEvent(String label, int... value) {
        StatisticHelper.onNewEvent(label, value);
    }

    public static void onNewEvent(String label) {
        onNewEvent(label, new int[]{0});
    }

    public static void onEventOnlyOnce(String label) {
        // Uses the "app_event_" prefix, separate from the "app_new_event_" flags, so a label can
        // be sent once through onEventOnlyOnce and once through onNewEventOnlyOnce.
        if (!UserAppHelper.getSharePrefParamBooleanValue("app_event_" + label, false)) {
            onEvent(UserAppHelper.curApp(), label);
            UserAppHelper.setSharePrefParamBooleanValue("app_event_" + label, true);
        }
    }

    public static void onEventOnlyOnce(String label, String extra) {
        // The key adds "_label_" and extra, so each label and extra pair is sent once. Label "a"
        // with extra "b" uses "app_event_a_label_b", while the same label with extra "c" is still
        // sent.
        if (!UserAppHelper.getSharePrefParamBooleanValue(
                "app_event_" + label + "_label_" + extra, false)) {
            onEvent(UserAppHelper.curApp(), label, extra);
            UserAppHelper.setSharePrefParamBooleanValue(
                    "app_event_" + label + "_label_" + extra, true);
        }
    }

    public static void onEventOnlyOnce(String label, String extra, int index) {
        // Same key as the two-argument variant, and index is not part of it. After either variant
        // sends a label and extra pair, both skip that pair whatever the index.
        if (!UserAppHelper.getSharePrefParamBooleanValue(
                "app_event_" + label + "_label_" + extra, false)) {
            onEvent(UserAppHelper.curApp(), label, extra, index);
            UserAppHelper.setSharePrefParamBooleanValue(
                    "app_event_" + label + "_label_" + extra, true);
        }
    }


    /**
     * 打开页面
     */
    public static void onPageStart(String pageName) {
        // Page and level calls forward their string straight to StatisticHelper; this class does
        // not check that a start is matched by an end or a fail.
        StatisticHelper.onPageStart(pageName);
    }

    /**
     * 关闭页面
     */
    public static void onPageEnd(String pageName) {
        StatisticHelper.onPageEnd(pageName);
    }

    /**
     * 级别开始
     */
    public static void onLevelStart(String order) {
        StatisticHelper.onLevelStart(order);
    }

    /**
     * 级别结束
     */
    public static void onLevelFinish(String order) {
        StatisticHelper.onLevelFinish(order);
    }

    /**
     * 级别失败
     */
    public static void onLevelFail(String order) {
        StatisticHelper.onLevelFail(order);
    }

    /**
     * 购买东西
     */
    public static void onBuyItem(String item, int amount, double price) {
        // amount and price are passed through as given; no validation or rounding happens here.
        StatisticHelper.onBuyItem(item, amount, price);
    }

    public static void onEventOrder(String orderid, String orderamount) {
        StatisticHelper.onEventOrder(orderid, orderamount);
    }

    public static void onEventNextDayStart(Context context) {
        StatisticHelper.onEventNextDayStart(context);
    }

    //=============================firebase统计请求====================================================================
    public static void onEventFirebaseTutorialBegin(String id) {
        Bundle bundle = new Bundle();
        // Sends the event with an empty Bundle.
        FirebaseHelper.onEventBundle("tutorial_begin", bundle);
    }

    public static void onEventFirebaseTutorialComplete(String id) {
        Bundle bundle = new Bundle();
        FirebaseHelper.onEventBundle("tutorial_complete", bundle);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        Bundle bundle = new Bundle();
        // All three values travel as strings, including score, which is not converted to a number
        // here.
        bundle.putString("character", character);
        bundle.putString("level", level);
        bundle.putString("score", score);
        FirebaseHelper.onEventBundle("post_score", bundle);
    }

    public static void onEventFirebaseUnlockAchievement(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", id);
        FirebaseHelper.onEventBundle("unlock_achievement", bundle);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String name, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", name);
        // value is stored with putInt under "value"; the earn and spend methods differ only in the
        // event name.
        bundle.putInt("value", value);
        FirebaseHelper.onEventBundle("earn_virtual_currency", bundle);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String name, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", name);
        bundle.putInt("value", value);
        FirebaseHelper.onEventBundle("spend_virtual_currency", bundle);
    }

    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        Bundle bundle = new Bundle();
        // select_content and share build identical bundles with content_type and item_id; only the
        // event name differs.
        bundle.putString("content_type", content_type);
        bundle.putString("item_id", item_id);
        FirebaseHelper.onEventBundle("select_content", bundle);

    }

    public static void onEventFirebaseShare(String content_type, String item_id) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", content_type);
        bundle.putString("item_id", item_id);
        FirebaseHelper.onEventBundle("share", bundle);
    }

}
