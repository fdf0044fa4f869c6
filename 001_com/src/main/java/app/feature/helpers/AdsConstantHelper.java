/*
 * Drops any event named in the online filter. Other events have their attribute text parsed as
 * JSON and are passed to StatisticsAgent; initSDK only logs.
 */
package app.feature.helpers;

import android.app.Application;

import com.common.common.utils.LogUtils;
import com.common.newstatistic.StatisticsAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台 1（自有统计）的事件出口：事件交给 StatisticsAgent，批量上报到统计服务器。
 * StatisticsAgent 由 StatisticInitTask 初始化。
 */
public class AdsConstantHelper {
    private static final String TAG = "COM-AdsConstantHelper";

    /**
     * This method only writes a log line. The agent is set up elsewhere, so calling it does not
     * start tracking.
     */
    public static void initSDK(Application app) {
        LogUtils.LogD(TAG, "自有统计初始化");
    }

    public static void onEvent(String eventName, String json) {
        // A filtered event is dropped completely and never reaches the agent.
        if (ConfigEventFilter.getInstance().isEventInFilter(eventName)) {
            LogUtils.LogD(TAG, "在线参数 nds_event_filter 过滤：" + eventName);
            return;
        }
        JSONObject properties;
        try {
            properties = new JSONObject(json);
        } catch (JSONException e) {
            LogUtils.LogD(TAG, "事件属性不是 JSON 对象：" + eventName + ", " + json);
            // Text that is not a JSON object, such as "[1,2]", does not drop the event. The event
            // is still tracked, with no attributes.
            properties = new JSONObject();
        }
        StatisticsAgent.getInstance().track(eventName, properties);
    }

    public static void flushEvents() {
        LogUtils.LogD(TAG, "立即上报");
        StatisticsAgent.getInstance().flush();
    }
}
