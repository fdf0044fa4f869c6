/*
 * Turns track calls into event records and hands them to a per-instance UploadManager. Instances
 * are cached per appKey, and the first call's config, remote service and callback win for that
 * key. Super properties persist in SharedPreferences named after the appKey and are guarded by
 * locking on their holder. Timers started by timeEvent are used up by the next track of the same
 * name.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.newstatistic.utils.RemoteService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import m.PersistedJson;

import org.json.JSONException;
import org.json.JSONObject;

import p.JsonMerger;
import p.Logger2;
import p.PropertyChecker;

/**
 * 事件统计核心：一个 NDConfig（appKey）一个实例。每个事件记成
 * {_event, [_category], _uuid, _time, [_calibration_time], properties{超级属性 + 全局自定义属性 + 事件属性}, 公共信息…}，
 * 交给 UploadManager 按 key 批量上报（普通事件 appKey，分类事件 appKey_类别）。
 */
public class NDAnalyticsSDK {

    private static final String TAG = "NDStatistic.NDAnalyticsSDK";

    /**
     * Guarded by its own monitor in sharedInstance; entries are never removed, so an instance
     * lives for the whole process.
     */
    private static final Map<String, NDAnalyticsSDK> instances = new HashMap<>();
    private static final PreferencesLoader loader = new PreferencesLoader();

    private final NDConfig config;
    private final Callback callback;
    private final UploadManager uploader;
    private final PersistedJson superProperties;
    /**
     * Maps an event name to its start time in milliseconds; guarded by synchronizing on the map.
     */
    private final Map<String, Long> eventTimers = new HashMap<>();

    private NDAnalyticsSDK(final NDConfig config, final RemoteService remoteService, final Callback callback) {
        this.config = config;
        this.callback = callback;
        // The Future lets the preferences load in the background; PersistedJson receives the
        // Future, not the loaded values.
        Future<SharedPreferences> prefs = loader.loadPreferences(config.context, "NDStatistic_super_" + config.appKey);
        superProperties = new PersistedJson(prefs);
        CommonInfoProvider.getInstance().setContext(config.context);
        NDQuitSafelyService.getInstance(config.context).start();
        // Each SDK instance builds its own UploadManager subclass with its own worker thread,
        // while the StatisticStore underneath is shared per application context.
        uploader = new UploadManager(config.context) {
            @Override
            protected RemoteService getRemoteService() {
                return remoteService;
            }

            @Override
            protected boolean canUpload() {
                // Debug-only configs record and log events without sending them, and queued
                // records wait until uploads are allowed.
                return config.isDataEnabled() && !config.isDebugOnly();
            }

            @Override
            protected int getSendInterval() {
                // Interval and bulk size are read from the callback on every use, so changes take
                // effect at the next scheduling or add.
                return callback.getSendServerIntervalTime();
            }

            @Override
            protected int getBulkSize() {
                return callback.getSendServerBulkSize();
            }

            @Override
            protected int getPkgMaxSize() {
                return StatisticsAgent.getInstance().getPkgMaxSize();
            }

            @Override
            protected String getServerUrl() {
                return config.getBaseUrl() + "statistics/upload";
            }
        };
    }

    /**
     * A second call with the same appKey returns the cached instance and ignores its remoteService
     * and callback; a null config returns null.
     */
    public static NDAnalyticsSDK sharedInstance(NDConfig config, RemoteService remoteService, Callback callback) {
        if (config == null) {
            Logger2.w(TAG, "Cannot initial SDK instance with null config instance.");
            return null;
        }
        synchronized (instances) {
            NDAnalyticsSDK instance = instances.get(config.appKey);
            if (instance == null) {
                instance = new NDAnalyticsSDK(config, remoteService, callback);
                instances.put(config.appKey, instance);
            }
            return instance;
        }
    }

    public void flush() {
        uploader.flush(config.appKey);
    }

    public void flushAds() {
        // Categorised queues flush under keys such as appKey_ADS; flush() covers only the
        // uncategorised queue.
        uploader.flush(keyOf("ADS"));
    }

    public void flushApm() {
        uploader.flush(keyOf("APM"));
    }

    public void clearSuperProperties() {
        // Stores an empty object, so later events carry no super properties until new ones are
        // set.
        synchronized (superProperties) {
            superProperties.put(new JSONObject());
        }
    }

    /**
     * 下次 track 同名事件时带上从现在起的时长 _duration（毫秒），事件自己带了 _duration 时以事件的为准。
     */
    public void timeEvent(String event) {
        synchronized (eventTimers) {
            eventTimers.put(event, System.currentTimeMillis());
        }
    }

    public void track(String event) {
        track(null, event, null, null, false);
    }

    public void track(String event, JSONObject properties, boolean isFlush) {
        track(null, event, properties, null, isFlush);
    }

    public void track(String category, String event, JSONObject properties, boolean isFlush) {
        track(category, event, properties, null, isFlush);
    }

    public void track(String event, JSONObject properties, Date eventTime, boolean isFlush) {
        track(null, event, properties, eventTime, isFlush);
    }

    /**
     * @return false when the same token was already stored
     */
    public boolean updateFireBaseMessageToken(String token) {
        return updateSuperProperty("_fcm_token", token);
    }

    public void updateInstallReferrerString(String referrer) {
        updateSuperProperty("_install_referrer", referrer);
    }

    private boolean updateSuperProperty(String name, String value) {
        synchronized (superProperties) {
            JSONObject props = superProperties.get();
            // optString with a null fallback makes an absent name equal to a null value; storing
            // "t1" twice returns false the second time.
            if (TextUtils.equals(props.optString(name, null), value)) {
                return false;
            }
            try {
                props.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            superProperties.put(props);
            return true;
        }
    }

    /**
     * For appKey "abc", a null category gives "abc" and "ADS" gives "abc_ADS".
     */
    private String keyOf(String category) {
        return category == null ? config.appKey : config.appKey + "_" + category;
    }

    private void track(String category, String event, JSONObject properties, Date eventTime, boolean isFlush) {
        // Empty or null names are logged and dropped without an exception.
        if (TextUtils.isEmpty(event)) {
            Logger2.w(TAG, "Event name is empty, dropped.");
            return;
        }
        // Invalid properties throw only when the config is active; otherwise the event is tracked
        // with them as given.
        if (properties != null && !PropertyChecker.checkProperty(properties)) {
            if (config.isActive()) {
                throw new NDDebugException("Invalid properties of event " + event);
            }
        }
        try {
            JSONObject props = new JSONObject();
            // The merge order is super properties, then global custom properties, then event
            // properties.
            synchronized (superProperties) {
                JsonMerger.mergeJSONObject(superProperties.get(), props);
            }
            JSONObject global = StatisticsAgent.getInstance().getCustomGlobalEvent();
            if (global != null) {
                JsonMerger.mergeJSONObject(global, props);
            }
            if (properties != null) {
                JsonMerger.mergeJSONObject(properties, props);
            }
            Long start;
            synchronized (eventTimers) {
                // The timer is removed even when the event brings its own _duration. Example:
                // timeEvent at 1000 ms and track at 4500 ms gives _duration 3500.
                start = eventTimers.remove(event);
            }
            if (start != null && !props.has("_duration")) {
                props.put("_duration", System.currentTimeMillis() - start);
            }

            JSONObject data = new JSONObject();
            // Common info goes in first, so the reserved keys put after it replace any common
            // field with the same name.
            JsonMerger.mergeJSONObject(CommonInfoProvider.getInstance().getCommonInfo(), data);
            data.put("_event", event);
            if (category != null) {
                data.put("_category", category);
            }
            data.put("_uuid", UUID.randomUUID().toString());
            // A new SimpleDateFormat is built on every call because the class is not thread-safe
            // and track may run on several threads.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            format.setTimeZone(config.getDefaultTimeZone());
            data.put("_time", format.format(eventTime == null ? new Date() : eventTime));
            long calibration = StatisticsAgent.getInstance().getCalibrationTimeStamp();
            // A zero calibration stamp means none is known, and the field is omitted.
            if (calibration != 0) {
                data.put("_calibration_time", calibration);
            }
            data.put("properties", props);

            if (config.isDebugMode() || config.isDebugOnly()) {
                Logger2.d(TAG, "track " + data);
            }
            // isFlush forces an immediate send attempt; otherwise the uploader waits for the bulk
            // size or the interval.
            uploader.upload(data, keyOf(category), isFlush);
        } catch (JSONException e) {
            // A JSON error drops this event after the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Gives the uploader its tuning values each time it needs them.
     */
    public interface Callback {
        int getSendServerBulkSize();

        int getSendServerIntervalTime();
    }

    public enum NDdataNetworkType {
        NETWORKTYPE_DEFAULT,
        NETWORKTYPE_WIFI,
        NETWORKTYPE_ALL
    }
}
