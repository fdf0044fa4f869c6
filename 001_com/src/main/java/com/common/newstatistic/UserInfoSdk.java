/*
 * Builds user info records and hands them to an upload manager, and keeps per-user super
 * properties and an enabled flag in preferences. sharedInstance keeps one instance per context and
 * user key, and starts NDQuitSafelyService the first time a context is seen. It also wires the
 * instance's UploadManager to the caller's RemoteService and UploadPolicy. uploadUserInfo combines
 * tracker properties, base fields and common info into one JSON record and uploads it under the
 * user key. Once stop clears the flag, super property setters and user info uploads are skipped.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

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
import m.PersistedBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import p.Logger2;
import p.JsonMerger;
import p.PropertyChecker;
import p.StringReverser;

 class UserInfoSdk implements StatisticsController{
    /**
     * Base preferences name, produced at class load by StringReverser; the per-user preferences
     * name adds "_" and the user key to it.
     */
    private static  final String  PREFS_NAME= StringReverser.reverseOriginString("ofniresudn.tsebodew.moc");
    /**
     * Outer key is the Context and inner key is config.userKey; sharedInstance reads and fills it
     * only while synchronized on this map.
     */
    private static final Map<Context, Map<String, UserInfoSdk>> instancesByContext=new HashMap<>();
    /**
     * Loaded by the first instance constructed; later instances skip the load because it is no
     * longer null.
     */
    private static Future<SharedPreferences> sharedPrefs;
    private static final PreferencesLoader loader=new PreferencesLoader();
    private StatisticStore store;
    private NDUserInfoConfig config;



    /**
     * Queried on each upload; stays null until setDynamicSuperPropertiesTracker is called while
     * enabled.
     */
    private DynamicSuperPropertiesTracker dynamicTracker;
    /**
     * Backed by the per-user preferences future; stop writes FALSE through it, and isEnabled reads
     * it.
     */
    private final PersistedBoolean enabledFlag;
    /**
     * Backed by the same per-user preferences; each read-modify-write runs while synchronized on
     * this object, so a merge and a removal cannot interleave.
     */
    private final PersistedJson superProperties;

    private final UploadManager uploader;



    /**
     * createUploader is overridable and runs inside this constructor, so an override may use only
     * values it captured, not fields of the subclass.
     */
    UserInfoSdk(NDUserInfoConfig userInfoConfig) {
        config = userInfoConfig;
        if (null == sharedPrefs) {
            sharedPrefs = loader.loadPreferences(userInfoConfig.context, UserInfoSdk.PREFS_NAME);
        }

        // For user key "a", the name is PREFS_NAME + "_a". This future must exist before the two
        // final persisted fields below are built from it.
        final Future<SharedPreferences> storedPreferences = loader.loadPreferences(userInfoConfig.context,
                UserInfoSdk.PREFS_NAME + "_" + userInfoConfig.userKey);
        enabledFlag = new PersistedBoolean(storedPreferences);
        superProperties = new PersistedJson(storedPreferences);
        store = StatisticStore.getInstance(userInfoConfig.context);
        uploader = createUploader(userInfoConfig.context);
        Logger2.i("NDStatistic.NDUserInfoSDK", String
                .format(Locale.CHINA, "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s",
                        UserInfoSdk.VERSION, userInfoConfig.getMode().name()));
    }

    /**
     * Returns null only for a null config. A repeated call with the same context and user key
     * returns the cached instance, and its remoteService and policy stay those from the first
     * call.
     */
    public static  UserInfoSdk sharedInstance(final NDUserInfoConfig config, final RemoteService remoteService, final UploadPolicy policy) {
        if (null == config) {
            Logger2.w("NDStatistic.NDUserInfoSDK", "Cannot initial SDK instance with null config instance.");
            return null;
        }

        synchronized (instancesByContext) {
            Map<String, UserInfoSdk> instanceMap = UserInfoSdk.instancesByContext.get(config.context);
            if (null == instanceMap) {
                instanceMap = new HashMap<>();
                instancesByContext.put(config.context, instanceMap);
                // Runs once per context, when that context's inner map is first created.
                NDQuitSafelyService.getInstance(config.context).start();
            }

            UserInfoSdk instance = instanceMap.get(config.userKey);
            if (null == instance) {
                // The anonymous subclass makes the uploader use remoteService and take its retry
                // count, send interval and upload gating from policy.
                instance = new UserInfoSdk(config) {
                    @Override
                    protected UploadManager createUploader(final Context context) {
                        return new UploadManager(context) {
                            @Override
                            protected RemoteService getRemoteService() {
                                return remoteService;
                            }

                            @Override
                            protected int getFailRetryCount() {
                                return policy.getFailRetryCount();
                            }

                            @Override
                            protected boolean canUpload() {
                                return policy.canUploadDataJudgement();
                            }

                            @Override
                            protected void onUploadAccepted() {
                                policy.canUploadAccepted();
                            }

                            @Override
                            protected int getSendInterval(){
                                return policy.getSendInterval();
                            }
                        };
                    }
                };
                instanceMap.put(config.userKey, instance);
            }
            return instance;
        }
    }

    /**
     * Called only by stop.
     */
    private void disable() {
        enabledFlag.put(Boolean.FALSE);
    }
    /**
     * Sets report_type to 1 and _uuid to a newly generated random UUID. _user_time is the current
     * time, formatted as year-month-day hours:minutes:seconds.millis in the config's default time
     * zone.
     */
    void addBaseFields(JSONObject json) throws JSONException {
        final String uuid = UUID.randomUUID().toString();
        final DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        date.setTimeZone(config.getDefaultTimeZone());
        final String timeString = date.format(new Date());

       json.put("report_type", 1);
        json.put("_uuid", uuid);
        json.put("_user_time", timeString);
    }

    boolean isDisabled() {
        return !isEnabled();
    }
    /**
     * Default is the shared UploadManager for the context; instances made by sharedInstance
     * override it.
     */
    protected UploadManager createUploader(final Context context) {
        return UploadManager.getInstance(context);
    }

    /**
     * Tracker properties go into "properties" only if PropertyChecker accepts them, and common
     * info is merged into the top level after the base fields. Any exception is printed, and the
     * partly built record is still uploaded.
     */
    void uploadUserInfo(final boolean immediately) {
        JSONObject prop = new JSONObject();
        JSONObject userInfo = new JSONObject();
        try {
            final DynamicSuperPropertiesTracker tracker = dynamicTracker;
            if (null != tracker) {
                final JSONObject dynamicSuperProperties = tracker.getDynamicSuperProperties();
                if (null != dynamicSuperProperties) {
                    if (PropertyChecker.checkProperty(dynamicSuperProperties)) {
                        JsonMerger.mergeJSONObject(dynamicSuperProperties, prop);
                    }
                }
            }

            userInfo.put("properties", prop);
            addBaseFields(userInfo);

            final JSONObject commonInfo = CommonInfoProvider.getInstance().getCommonInfo();
            if (null != commonInfo) {
                JsonMerger.mergeJSONObject(commonInfo, userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        uploader.upload(userInfo, config.userKey, immediately);

    }
    /**
     * Replaces the stored super properties with an empty object; does nothing while disabled.
     */
    public void clearSuperProperties() {
        if (isDisabled()) {
            return;
        }

        synchronized (superProperties) {
            superProperties.put(new JSONObject());
        }
    }

    @Override
    public void flush() {
        uploader.flush(config.userKey);
    }
    @Override
    public void flushCurrentUserInfo() {
        if (isEnabled()) {
            uploadUserInfo(false);
        }
    }

    public JSONObject getSuperProperties() {
        synchronized (superProperties) {
            return superProperties.get();
        }
    }

    public String getSuperPropertiesStr() {
        synchronized (superProperties) {
            final JSONObject json = superProperties.get();
            if (null == json) {
                // An empty string stands for no stored properties.
                return "";
            }
            return json.toString();
        }
    }

    public boolean isEnabled() {
        return enabledFlag.get();
    }

    /**
     * Ignored while disabled, so a tracker set after stop is never used.
     */
    public void setDynamicSuperPropertiesTracker(
            final DynamicSuperPropertiesTracker superPropertiesTracker) {
        if (isDisabled()) {
            return;
        }

        dynamicTracker = superPropertiesTracker;
    }

    /**
     * Input that is null or fails PropertyChecker throws NDDebugException only when
     * config.isActive(). The catch below prints it, so the caller sees no exception and nothing is
     * stored.
     */
    public void setSuperProperties(JSONObject superPropertiesJson) {
        if (isDisabled()) {
            return;
        }

        try {
            if ((null == superPropertiesJson) || (!PropertyChecker.checkProperty(superPropertiesJson))) {
                if (config.isActive()) {
                    throw new NDDebugException("Set super properties failed. " +
                            "Please refer to the SDK debug log for details.");
                }
                return;
            }

            synchronized (superProperties) {
                final JSONObject copiedProps = superProperties.get();
                // The new keys are merged into the stored object, which is then written back.
                JsonMerger.mergeJSONObject(superPropertiesJson, copiedProps);
                superProperties.put(copiedProps);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If the policy allows it, queues a user info record without immediate upload (only while
     * enabled) and then reports acceptance to the policy. Otherwise it only flushes what is
     * already queued for this user key.
     */
    public void startAutoFlush() {
        if (uploader.canUpload()) {
            flushCurrentUserInfo();
            Logger2.i("NDStatistic.NDUserInfoSDK", "Meet the conditions of 【 Auto Upload 】, Gonna upload Soon.");
            uploader.onUploadAccepted();
        } else {
            uploader.flush(config.userKey);
        }
    }
    @Override
    public void stop() {
        disable();
    }

    public void unsetSuperProperty(String superPropertyName) {
        if (isDisabled()) {
            return;
        }

        // A null name is ignored; otherwise the stored object is read, edited and written back
        // under the lock.
        if (null == superPropertyName) {
            return;
        }

        try {
            synchronized (superProperties) {
                final JSONObject oldProperties = superProperties.get();
                oldProperties.remove(superPropertyName);
                superProperties.put(oldProperties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like flushCurrentUserInfo(), but the caller chooses whether the upload is immediate.
     */
    public void flushCurrentUserInfo(final boolean immediately) {
        if (isEnabled()) {
            uploadUserInfo(immediately);
        }
    }

    private static  final String VERSION = "2.4.3.5";

    /**
     * May return null, in which case nothing is merged.
     */
    public interface DynamicSuperPropertiesTracker {
        /**
         * Properties merged into the "properties" of each user info upload.
         */
        JSONObject getDynamicSuperProperties();
    }

    /**
     * Read through the anonymous UploadManager built in sharedInstance.
     */
    public interface UploadPolicy {
        /**
         * Checked by startAutoFlush before an automatic upload is started.
         */
        boolean canUploadDataJudgement();
        /**
         * Called by startAutoFlush after it starts an automatic upload.
         */
        void canUploadAccepted();

        /**
         * Returned as the uploader's send interval.
         */
        int getSendInterval();

        /**
         * Returned as the uploader's retry count for failed uploads.
         */
        int getFailRetryCount();
    }

}
