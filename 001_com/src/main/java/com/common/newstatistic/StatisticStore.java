/*
 * Persists one upload queue per key as a JSON array string in a dedicated SharedPreferences file.
 * UploadManager appends with add, reads batches with peek and drops sent records with remove.
 * Every method is synchronized on the store, and there is one store per application context, so
 * all access to the file is serialised.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待上报数据的本地队列，每个 key（appKey / 类别）一条，存在 SharedPreferences 里，进程重启后仍在。
 * 超过保留期（ContextConfig.RetentionDays）没有清过的队列在下次写入时整体丢弃。
 */
class StatisticStore {

    /**
     * Keyed by application context, so every caller in the same app gets the same store and lock.
     */
    private static final Map<Context, StatisticStore> instances = new HashMap<>();

    private final Context context;
    private final SharedPreferences prefs;

    private StatisticStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("NDStatistic_StatisticStore", Context.MODE_PRIVATE);
    }

    static StatisticStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (instances) {
            StatisticStore store = instances.get(appContext);
            if (store == null) {
                store = new StatisticStore(appContext);
                instances.put(appContext, store);
            }
            return store;
        }
    }

    synchronized int add(String key, JSONObject data) {
        ContextConfig contextConfig = ContextConfig.forContext(context);
        JSONArray queue;
        // An expired queue is replaced by an empty one before the new record goes in, so the
        // returned count restarts at 1.
        if (contextConfig.needSwipeData(context, key)) {
            contextConfig.resetCurrentSwipeData(context, key);
            queue = new JSONArray();
        } else {
            queue = read(key);
        }
        // Each add parses and rewrites the whole queue, so its cost grows with the queue length.
        queue.put(data);
        write(key, queue);
        // The new length lets UploadManager decide whether the bulk size has been reached.
        return queue.length();
    }

    synchronized int count(String key) {
        return read(key).length();
    }

    /**
     * 最早的至多 max 条，不从队列移除。
     */
    synchronized List<JSONObject> peek(String key, int max) {
        JSONArray queue = read(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < queue.length() && i < max; i++) {
            list.add(queue.optJSONObject(i));
        }
        return list;
    }

    /**
     * 移除最早的 n 条（已上报成功的）。
     */
    synchronized void remove(String key, int n) {
        JSONArray queue = read(key);
        JSONArray rest = new JSONArray();
        // An n at or above the length leaves an empty queue, and an n of 0 keeps every record.
        for (int i = n; i < queue.length(); i++) {
            rest.put(queue.opt(i));
        }
        write(key, rest);
        // Emptying a queue also restarts its retention period.
        if (rest.length() == 0) {
            ContextConfig.forContext(context).resetCurrentSwipeData(context, key);
        }
    }

    synchronized List<String> keys() {
        // Every key in this preferences file is a queue key, because only write stores into it.
        return new ArrayList<>(prefs.getAll().keySet());
    }

    private JSONArray read(String key) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    private void write(String key, JSONArray queue) {
        // commit writes synchronously, so the data is on disk by the time add or remove returns.
        prefs.edit().putString(key, queue.toString()).commit();
    }
}
