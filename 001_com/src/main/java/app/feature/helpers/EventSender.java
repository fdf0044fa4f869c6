/*
 * Keeps one process-wide map of user-defined properties. It is filled from saved JSON at startup,
 * from JSON the game provides, and from fetched device ids. Every access to the map holds the
 * map's own lock. Each public change writes the whole map to SharedPreferences as one JSON string.
 * Readers get a copy, so they do not see later changes and cannot alter the map. Until preInitSDK
 * has run, readers see only what has been set since startup.
 */
package app.feature.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统计事件入口：用户自定义属性。请求在线参数时附带（覆盖同名内置字段），也是自有统计 StatisticsAgent
 * 每条事件的全局属性（StatisticInitTask）。属性保存在 SharedPreferences，启动时由 preInitSDK 读回。
 */
public class EventSender {

    private static final String TAG = "COM-EventSender";

    private static final String SP_KEY = "USER_DEFINED_PROPERTIES";

    /**
     * Guarded by synchronizing on the map itself. The values are whatever org.json produced, for
     * example String, Integer, Boolean or a nested JSONObject.
     */
    private static final Map<String, Object> userDefinedProperties = new HashMap<>();

    /**
     * 启动早期：读回上次保存的用户自定义属性。
     */
    public static void preInitSDK(Context context) {
        String saved = SharedPreferencesUtil.getInstance().getString(context, SP_KEY, null);
        LogUtils.LogD(TAG, "preInitSDK saved:" + saved);
        if (!TextUtils.isEmpty(saved)) {
            // Restored values are merged into the map but not saved again, so reloading at startup
            // writes nothing.
            merge(saved);
        }
    }

    /**
     * 用户设置的自定义属性的副本；没有设置时为空表。
     */
    public static Map<String, Object> getUserDefinedProperties() {
        synchronized (userDefinedProperties) {
            return new HashMap<>(userDefinedProperties);
        }
    }

    /**
     * 游戏设置的用户属性（JSON 对象文本）：并入自定义属性并保存，之后的统计事件和在线参数请求都带上。
     */
    public static void flushCurrentUserInfo(String json) {
        LogUtils.LogD(TAG, "flushCurrentUserInfo:" + json);
        // The merge keeps keys that are absent from json and overwrites keys with the same name.
        // For example, saved {"a":1,"b":2} merged with {"b":3} becomes {"a":1,"b":3}.
        merge(json);
        save();
    }

    /**
     * 取到设备标识（如 gaid）：和已记下的值不同时记为同名自定义属性并保存。
     */
    public static void notifyIdFetchedAndUploadIfNecessary(String idType, String id) {
        if (TextUtils.isEmpty(idType) || TextUtils.isEmpty(id)) {
            return;
        }
        synchronized (userDefinedProperties) {
            // An unchanged id returns early, so fetching the same value again does not rewrite
            // preferences.
            if (id.equals(userDefinedProperties.get(idType))) {
                return;
            }
            userDefinedProperties.put(idType, id);
        }
        LogUtils.LogD(TAG, "id fetched " + idType + ":" + id);
        save();
    }

    /**
     * Invalid JSON is logged and leaves the map unchanged. flushCurrentUserInfo still saves
     * afterwards.
     */
    private static void merge(String json) {
        try {
            JSONObject object = new JSONObject(json);
            synchronized (userDefinedProperties) {
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    userDefinedProperties.put(key, object.get(key));
                }
            }
        } catch (JSONException e) {
            LogUtils.LogE(TAG, "user properties not a JSON object: " + json, e);
        }
    }

    private static void save() {
        // Serializes a copy taken under the lock, so a concurrent merge cannot disturb the
        // iteration. The preference write itself happens outside the lock.
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), SP_KEY,
                new JSONObject(getUserDefinedProperties()).toString());
    }
}
