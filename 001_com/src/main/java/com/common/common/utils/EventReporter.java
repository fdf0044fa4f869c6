/*
 * Adapts any Map of event properties to the HashMap that StatisticHelper.onNewEvent takes, and
 * forwards the event id and platform list unchanged.
 */
package com.common.common.utils;

import app.feature.helpers.StatisticHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报入口，转给 StatisticHelper.onNewEvent（按平台分发）。
 */
public class EventReporter {

    public static class Dispatcher {
        public static void onNewEvent(String eventId, Map<String, Object> properties, int[] platforms) {
            // StatisticHelper 只收 HashMap：本来就是 HashMap 的原样传，其它 Map 复制一份
            HashMap<String, Object> map = (properties == null || properties instanceof HashMap)
                    ? (HashMap<String, Object>) properties : new HashMap<>(properties);
            // A null map is passed on as null, and a HashMap argument is the caller's own object
            // rather than a copy.
            StatisticHelper.onNewEvent(eventId, map, platforms);
        }
    }
}
