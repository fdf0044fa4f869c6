/*
 * Process-wide facade over NDAnalyticsSDK. initContext, or preInitContext followed later by
 * initContextAfterPreInit, builds the NDConfig and creates the SDK once. It hands the SDK a
 * callback that supplies the bulk size and send interval from listeners, manual values or
 * defaults. Tracking, flush and token calls forward to the SDK and do nothing before
 * initialization. Package-private getters pass the global-event provider, maximum package size and
 * calibration timestamp to other classes in the package.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class StatisticsAgent {

    // ---------------------------- imp public -----------------------------

    public static StatisticsAgent getInstance() {
        // Double-checked creation: the class lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (StatisticsAgent.class) {
                if (instance == null) {
                    instance = new StatisticsAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Takes effect only if called before initContext, because the value is read only when the SDK
     * is created.
     */
    public StatisticsAgent setDisablePlayInstallReferrer(boolean value) {
        disablePlayInstallReferrer = value;
        return this;
    }

    /**
     * Does nothing until initContext has created the SDK; the same holds for flushAds and
     * flushApm.
     */
    public void flush() {
        if (sdk != null) {
            sdk.flush();
        }
    }

    // flush Ads
    public void flushAds() {
        if (sdk != null) {
            sdk.flushAds();
        }
    };

    // flush Apm
    public void flushApm() {
        if (sdk != null) {
            sdk.flushApm();
        }
    };

    /**
     * The provider is replaced on every call, but the config and SDK are built only on the first
     * successful one. Later calls just log an error. If NDConfig cannot be obtained, sdk stays
     * null, so a later call can try again.
     */
    public void initContext(Context context, CustomGlobalEventProvider provider,RemoteService remoteService) {
        setCustomGlobalEventProvider(provider);
        if (sdk == null) {
            NDConfig config = NDConfig.getInstance(context);
            if (config == null) {
                Logger2.e("NDStatistic.NDStatisticsAgent", "NDConfig initialized fail");
                return;
            }
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            config.setDefaultTimeZone(timeZone);
            config.setMode(NDConfig.ModeEnum.NORMAL);
            config.setDisablePlayReferrer(disablePlayInstallReferrer);
            sdk = NDAnalyticsSDK.sharedInstance(config,remoteService, new NDAnalyticsSDK.Callback() {
                @Override
                public int getSendServerBulkSize() {
                    int sendServerBulkSize;
                    // Priority is listener, then the value from setBulkSize, then 20. The chosen
                    // value is written back into bulkSize, so a listener's result replaces a
                    // manual value. Example: with no listener and bulkSize null, 20 is returned,
                    // logged and stored, and the next call logs nothing.
                    if (bulkSizeListener == null) {
                        sendServerBulkSize = bulkSize == null ? 20 : bulkSize;
                    } else {
                        sendServerBulkSize = bulkSizeListener.getBulkSize();
                    }
                    if (bulkSize == null || bulkSize != sendServerBulkSize) {
                        Logger2.i("NDStatistic.NDStatisticsAgent", "Current Send Server Bulk Size is == " + sendServerBulkSize);
                        bulkSize = sendServerBulkSize;
                    }
                    return sendServerBulkSize;
                }

                @Override
                public int getSendServerIntervalTime() {
                    int sendServerIntervalTime;
                    // Same rule as the bulk size: listener first, then setSendInterval's value,
                    // then 60000 ms, logged and stored only when it changes.
                    if (intervalListener == null) {
                        sendServerIntervalTime = sendInterval == null ? 60000 : sendInterval;
                    } else {
                        sendServerIntervalTime = intervalListener.getInterval();
                    }
                    if (sendInterval == null || sendInterval != sendServerIntervalTime) {
                        Logger2.i("NDStatistic.NDStatisticsAgent", "Current Send Server Interval Time is == " + sendServerIntervalTime + "(ms)");
                        sendInterval = sendServerIntervalTime;
                    }
                    return sendServerIntervalTime;
                }
            });
            // Runs only right after the SDK is first created, not on repeated initContext calls.
            sdk.clearSuperProperties();
        } else {
            Logger2.e("NDStatistic.NDStatisticsAgent", "已经初始化SDK，请勿重复调用");
        }
    }

    /**
     * Re-enables data that preInitContext disabled; does nothing if NDConfig is unavailable.
     */
    public void initContextAfterPreInit(Context context) {
        NDConfig config = NDConfig.getInstance(context);
        if (config != null) {
            config.enableData();
        }
    }

    /**
     * Data is disabled before the SDK is created, so it stays off until initContextAfterPreInit is
     * called.
     */
    public void preInitContext(Context context, CustomGlobalEventProvider provider,RemoteService remoteService) {
        NDConfig config = NDConfig.getInstance(context);
        if (config != null) {
            config.disableData();
        }
        initContext(context, provider,remoteService);
    }

    /**
     * Passing null clears the manual value, so the next callback falls back to the listener or 20.
     */
    public void setBulkSize(Integer bulkSize) {
        Logger2.i("NDStatistic.NDStatisticsAgent", "Manual set Current Send Server bulk size is == " + bulkSize);
        this.bulkSize = bulkSize;
    }

    public void setBulkSizeListener(BulkSizeListener listener) {
        bulkSizeListener = listener;
    }

    public void setCalibrationTimeListener(CalibrationTimeListener calibrationTimeListener) {
        this.calibrationTimeListener = calibrationTimeListener;
    }

    public void setIntervalListener(IntervalListener listener) {
        intervalListener = listener;
    }

    public void setPkgMaxListener(PkgMaxListener listener) {
        pkgMaxListener = listener;
    }

    /**
     * Passing null clears the manual value, so the next callback falls back to the listener or
     * 60000 ms.
     */
    public void setSendInterval(Integer mSendLoopTime) {
        Logger2.i("NDStatistic.NDStatisticsAgent", "Manual set Current Send Server interval time is == " + mSendLoopTime);
        sendInterval = mSendLoopTime;
    }

    public void timeEvent(String event) {
        if (sdk != null) {
            sdk.timeEvent(event);
        }
    }

    // track an event with Ads properties
    public void trackAds(String event, JSONObject properties) {
        // Goes through the category overload with "ADS"; trackApm does the same with "APM".
        track("ADS", event, properties, null, false);
    }

    // track an event with Apm properties
    public void trackApm(String event, JSONObject properties) {
        track("APM", event, properties, null, false);
    };

    /**
     * Unlike the other overloads, this one does nothing without logging when called before
     * initialization.
     */
    public void track(String event) {
        if (sdk != null) {
            sdk.track(event);
        }
    }

    public void track(String event, JSONObject properties) {
        track(event, properties, null, false);
    }

    public void track(String event, JSONObject properties, Long duration) {
        track(event, properties, duration, false);
    }

    public void track(String event, JSONObject properties, boolean isFlush) {
        track(event, properties, null, isFlush);
    }

    /**
     * The duration is written into the caller's own properties object under "_duration". When
     * properties is null, the duration is dropped and not sent.
     */
    public void track(String event, JSONObject properties, Long duration, boolean isFlush) {
        if (sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sdk.track(event, properties, isFlush);
        } else {
            Logger2.e("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * Same as the overload above, except the category is passed to the SDK along with the event.
     */
    public void track(String category, String event, JSONObject properties, Long duration, boolean isFlush) {
        if (sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sdk.track(category, event, properties, isFlush);
        } else {
            Logger2.e("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    public void track(String event, JSONObject properties, Date eventTime) {
        track(event, properties, null, eventTime, false);
    }

    public void track(String event, JSONObject properties, Long duration, Date eventTime) {
        track(event, properties, duration, eventTime, false);
    }

    /**
     * eventTime goes to the SDK as is; a put failure is only printed, and the event is still sent.
     */
    public void track(String event, JSONObject properties, Long duration, Date eventTime, boolean isFlush) {
        if (sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sdk.track(event, properties, eventTime, isFlush);
        } else {
            Logger2.e("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    public void updateFireBaseMessageToken(String token) {
        if (sdk != null) {
            // A false result means the SDK already holds the same token, as the log message says.
            if (sdk.updateFireBaseMessageToken(token)) {
                Logger2.d("NDStatistic.NDStatisticsAgent", "更新Firebase token 成功");
            } else {
                Logger2.d("NDStatistic.NDStatisticsAgent", "更新Firebase token 失败，已存在相同token");
            }
        } else {
            Logger2.e("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    public void updateInstallReferrerString(String referrer) {
        if (sdk != null) {
            sdk.updateInstallReferrerString(referrer);
        } else {
            Logger2.e("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    // ---------------------------- imp private -----------------------------

    private static StatisticsAgent instance;

    /**
     * Set by every initContext call and read through getCustomGlobalEvent.
     */
    private CustomGlobalEventProvider customGlobalEventProvider;

    private PkgMaxListener pkgMaxListener;

    private IntervalListener intervalListener;

    /**
     * Null means no value was set manually; the SDK callback also overwrites it with the last
     * interval it returned.
     */
    private Integer sendInterval;

    private BulkSizeListener bulkSizeListener;

    /**
     * Null means no value was set manually; the SDK callback also overwrites it with the last bulk
     * size it returned.
     */
    private Integer bulkSize;

    private boolean disablePlayInstallReferrer = false;

    private NDAnalyticsSDK sdk;

    private CalibrationTimeListener calibrationTimeListener;

    void setCustomGlobalEventProvider(CustomGlobalEventProvider provider) {
        this.customGlobalEventProvider = provider;
    }

    JSONObject getCustomGlobalEvent() {
        return customGlobalEventProvider != null ? customGlobalEventProvider.getCustomGlobalEvent() : null;
    }

    /**
     * Falls back to 200 when no listener is registered.
     */
    int getPkgMaxSize() {
        return pkgMaxListener != null ? pkgMaxListener.getMaxSize() : 200;
    }

    /**
     * Returns 0 when no listener is registered.
     */
    long getCalibrationTimeStamp() {
        return calibrationTimeListener != null ? calibrationTimeListener.getCalibrationTimeStamp() : 0L;
    }

    // ---------------------------- inner -----------------------------

    public interface CustomGlobalEventProvider {
        JSONObject getCustomGlobalEvent();
    }

    public interface PkgMaxListener {
        int getMaxSize();
    }

    public interface IntervalListener {
        int getInterval();
    }

    public interface BulkSizeListener {
        int getBulkSize();
    }

    public interface CalibrationTimeListener {
        long getCalibrationTimeStamp();
    }
}
