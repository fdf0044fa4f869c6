/*
 * Wraps Firebase Analytics and Remote Config behind the FirebaseProvider interface. firebaseInit
 * must run before the event and user-property calls, because those return early while the
 * analytics instance is null. fireConfigInit creates the Remote Config instance once and starts a
 * fetch loop that reschedules itself. doFetch calls fetchAndActivate, and its completion listener
 * posts the next fetchConfig call after 30 minutes on success or after 5 seconds on failure. The
 * fetching flag and retryCount are shared across these callbacks; fetching makes doFetch skip a
 * call while a request is still pending.
 */
package app.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.utils.ChannelUtil;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class FirebaseProviderImpl implements FirebaseProvider {

    private FirebaseAnalytics analytics;
    private FirebaseRemoteConfig remoteConfig;

    private boolean testMode = false;

    /**
     * Holds the Boolean result of the last successful fetchAndActivate, which is true when newly
     * fetched values were activated.
     */
    private boolean configUpdated = false;

    /**
     * Set by doFetch before a request and cleared first thing in its completion listener, so calls
     * that arrive in between are dropped instead of stacking requests.
     */
    private boolean fetching = false;

    /**
     * Minimum fetch interval given to the Remote Config settings: 30*60 = 1800 seconds.
     */
    public long fetchIntervalSeconds = 30*60;

    private static String TAG = "COM-FirebaseProvider";

    /**
     * Counts consecutive failed fetches; it is reset to 0 on success and after the eleventh
     * failure, as traced in doFetch.
     */
    private int retryCount = 0;

    private char modeFlag = '1';

    private void logNoRemove(String msg){
        LogUtils.noRemoveLogD(TAG,msg);
    }

    private void logDebug(String msg){
        LogUtils.LogD(TAG,msg);
    }

    private void doFetch() throws Exception {
        if(fetching){
            LogUtils.LogD("Fireconfig", "正在请求中莫急");
            return;
        }else {
            fetching = true;
        }
        LogUtils.LogD("Fireconfig", "");
        // Listeners added without an Executor run on the main thread, so the Handlers created
        // inside the listener bind to the main looper.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Cleared before the result is inspected, so the fetchConfig calls
                        // rescheduled below are not dropped by the guard.
                        fetching = false;
                        if (task.isSuccessful()) {
                            LogUtils.LogD("Fireconfig", "获取谷歌在线参数成功");
                            retryCount=0;
                            configUpdated = task.getResult();
                            // 1000 * 60 * 30 = 1,800,000 ms, so after a successful fetch the next
                            // one starts half an hour later.
                            long repeatFetchLong = 1000L * 60 *30;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.LogD("Fireconfig", "");
                                    fetchConfig();
                                }
                            }, repeatFetchLong);
                            LogUtils.LogD("Fireconfig", "");
                        }else{
                            retryCount++;
                            // Failures 1 through 10 each retry after 5 seconds. The eleventh
                            // failure waits 30 minutes and resets the count, so the next cycle
                            // again gets ten quick retries.
                            if (retryCount<=10){
                                LogUtils.LogD("Fireconfig", "同步失败5秒后重试，重试次数："+retryCount);
                                long repeatFetchLong= 1000L *  5;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchConfig();
                                    }
                                }, repeatFetchLong);
                            }else {
                                LogUtils.LogD("Fireconfig", "失败重试次数大于10次，重试次数："+retryCount);
                                long repeatFetchLong = 1000L * 60 *30;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchConfig();
                                    }
                                }, repeatFetchLong);
                                LogUtils.LogD("Fireconfig", "");
                                retryCount=0;
                            }
                            // Logged for every failed task, after the retry has already been
                            // scheduled.
                            LogUtils.LogD("Fireconfig", "获取谷歌在线参数 failed. exception:" + task.getException().toString());
                        }
                    }
                });
    }

    /**
     * Every scheduled fetch enters here; it catches any Exception from doFetch so the exception
     * does not propagate out of the posted Runnable.
     */
    private void fetchConfig() {
        try {
            doFetch();
        } catch (Exception e) {
            LogUtils.LogD("Fireconfig", "");
        }
    }

    @Override
    public void fireConfigInit() {
        LogUtils.LogD("Fireconfig", "init begin");
        // Only the first call creates the instance and starts the fetch loop; repeated calls just
        // log, so they do not start a second loop.
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                    .build();

            if (testMode) {
                LogUtils.LogD("Fireconfig","测试模式生效");
                fetchIntervalSeconds =0;
                remoteConfig.setConfigSettingsAsync(configSettings);
            }else {
                remoteConfig.setConfigSettingsAsync(configSettings);
            }
            // Starts the loop; until the first fetch activates, getFireConfigValue sees only the
            // values Remote Config already held.
            fetchConfig();
        }
        LogUtils.LogD("Fireconfig", "init end");
    }
    @Override
    public void firebaseInit(Context context) {

        // Obtained once. The event and user-property methods return early until this is set, so it
        // must come before the setUserProperty calls below.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        logNoRemove("");

        setUserProperty("channel", ChannelUtil.instance().getAppChannel());
        setUserProperty("local", ChannelUtil.instance().getChannelLocal());
        // The device ID serves as the analytics user ID, so all events from one device share that
        // ID.
        analytics.setUserId(DevicesUtils.getDeviceId());
    }

    @Override
    public void setDMAConsent() {
    }

    @Override
    public void onEventBundle(String eventName, Bundle bundle) {
        // Events sent before firebaseInit are dropped, not queued.
        if (analytics == null) {
            return;
        }
        analytics.logEvent(eventName, bundle);
        logDebug("" + eventName + "" + bundle);
    }

    @Override
    public void onEventMap(String eventName, Map<String, Object> params) {
        // A null map still logs the event, with an empty Bundle.
        Bundle bundle = new Bundle();
        if(params!=null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Strips one leading underscore: "_level" becomes "level" and "__x" becomes "_x".
                // If the map holds both "_a" and "a", whichever is iterated last overwrites the
                // other.
                if (key.startsWith("_")) {
                    key = key.replaceFirst("_", "");
                }
                // Null values are skipped, so the key is absent from the Bundle rather than stored
                // as null.
                if (value != null) {
                    if (value instanceof Integer) {
                        bundle.putInt(key, ConvertUtils.ObjectToInt(value));
                    } else if (value instanceof Long) {
                        bundle.putLong(key, ConvertUtils.ObjectToLong(value));
                    } else if (value instanceof Double) {
                        bundle.putDouble(key, ConvertUtils.ObjectToDouble(value));
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, ConvertUtils.ObjectToFloat(value));
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, ConvertUtils.ObjectToBoolean(value));
                    } else if (value instanceof String) {
                        bundle.putString(key, ConvertUtils.ObjectToStringDef(value, "unknow"));
                    } else {
                        bundle.putString(key, ConvertUtils.ObjectToStringDef(value, "unknow"));
                    }
                }
            }
        }
        onEventBundle(eventName, bundle);
    }


    @Override
    public void setUserProperty(String key, String value) {
        if (analytics == null) {
            return;
        }
        // The SharedPreferences entry uses the property key itself, for example "channel". The
        // value is saved only when nothing was stored before, so later calls send the new value to
        // analytics but leave the first saved value unchanged.
        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(key,""))) {
            analytics.setUserProperty(key, value);
            SharedPreferencesUtil.getInstance().setString( key,value);
            logDebug("firebase设置用户属性："  + key +""+value );
        }else {
            analytics.setUserProperty(key, value);
            logDebug("firebase设置用户属性之前本地不存在，预发布临时开放上报"  + key +""+value );
        }
    }

    @Override
    public String getFireConfigValue(String key) {
        LogUtils.LogD("Fireconfig", "getFireConfigValue key:" + key);
        try {
            // Returns an empty string when fireConfigInit has not run, when the key has no value,
            // or when Remote Config throws.
            if (remoteConfig == null) {
                return "";
            }
            String value = remoteConfig.getString(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // Removes a single leading '#': "#abc" yields "abc" and "##x" yields "#x".
            if (value.startsWith("#")) {
                value = value.substring(1);
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
