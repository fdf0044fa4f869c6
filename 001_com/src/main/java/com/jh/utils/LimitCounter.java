package com.jh.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告次数计数（请求/填充/展示/点击次数按 key 累加，用于次数上限）。
 */
public class LimitCounter {

    private static final LimitCounter instance = new LimitCounter();

    private final Map<String, Integer> counts = new HashMap<>();

    public static LimitCounter getInstance() {
        return instance;
    }

    public synchronized void setNumCount(String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    public synchronized int getNumCount(String key) {
        Integer n = counts.get(key);
        return n == null ? 0 : n;
    }
}
