/*
 * Fetches a configuration object from a remote service, keeps it in shared preferences and hands
 * it to waiting callbacks. requestConfig decides whether a fetch is needed, and 15 seconds later
 * startRequestIfSupported starts a single-thread scheduler whose RefreshTask posts an encrypted
 * request every intervalSeconds. Responses are decrypted on a worker pool in parseConfig. A code
 * of "0000" with a non-empty data object ends polling through saveAndNotify and stopRefresh.
 * Errors and empty results go to scheduleRetry, which counts them against maxCount and may restart
 * the scheduler with a new online interval. requestCount, configReceived and the callback list are
 * shared between the scheduler thread, the response callbacks and the worker pool.
 */
package app.ellevel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.common.common.ConstantReflector;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppInfoUtils;
import com.common.common.utils.AppVersionUtils;
import com.common.common.utils.Base64Util;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.CryptoUtils2;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.route.UserGameHelperRoute;

import crypto.StringDecryptor;

import config.OnlineConfig;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class UattConfigManager {

    /**
     * Decrypted when the class loads; buildRequestBody uses it as the JSON key for the app key.
     */
    private static final String appKeyName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String requestKeyName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Executor running RefreshTask. It is null after stopRefresh and replaced by each
     * startScheduler call.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Seconds between requests; starts at 10 and changes only when updateInterval sees a different
     * online value.
     */
    private int intervalSeconds;
    /**
     * Limit for requestCount, default 15, re-read from online config on every retry.
     */
    private int maxCount;
    /**
     * Starts at 1 and grows by one per failed or empty response. With maxCount 15, the failure
     * that moves it to 16 stops polling.
     */
    private int requestCount;
    /**
     * Requests counted in earlier runs of this app version, loaded when polling starts and added
     * to requestCount for the reported total.
     */
    private int totalCount;
    private boolean supportUatt;
    /**
     * Set on the worker pool once a valid config is parsed; volatile so responses handled on other
     * threads see it.
     */
    private volatile boolean configReceived;
    private RefreshTask refreshTask;
    /**
     * Build-time enable flag; either this or supportUatt being true lets polling start.
     */
    private final boolean uattEnabled;
    private final String versionName;
    private final String savedVersion;
    /**
     * True when the version stored with the last saved config differs from the running one, which
     * forces a new fetch even when a config is cached.
     */
    private final boolean versionChanged;
    /**
     * Set by requestConfig; when true, saveAndNotify skips the route-level callback because a
     * config already existed.
     */
    private boolean hasCachedConfig;
    /**
     * Listeners waiting for the next fetched config; emptied after each delivery.
     */
    private final Vector<UattCallback> callbacks = new Vector<>(2);

    /**
     * Flag, current version name and last saved version are read once here, so they stay fixed for
     * the life of the singleton.
     */
    private UattConfigManager() {
        this.intervalSeconds = 10;
        this.maxCount = 15;
        this.requestCount = 1;
        this.totalCount = 0;
        this.configReceived = false;

        this.uattEnabled = ConstantReflector.getAdsContantValueBool("GAME_UATT_ENABLE", false);
        this.versionName = AppVersionUtils.getInstance().getVersionNameOrg(UserAppHelper.curApp());
        this.savedVersion = SharedPreferencesUtil.getInstance().getString("uatt_req_version", "");
        this.versionChanged = !savedVersion.equals(versionName);
    }

    /**
     * The instance is built on the first getInstance call, and class initialization guarantees
     * this happens once across threads.
     */
    private static class Holder {
        private static final UattConfigManager instance = new UattConfigManager();
    }

    public static UattConfigManager getInstance() {
        return Holder.instance;
    }

    /**
     * Runs on the main thread 15 seconds after requestConfig, so setSupportUatt only has an effect
     * if called before then. Polling then starts with no initial delay.
     */
    private void startRequestIfSupported() {
        if (!uattEnabled && !supportUatt) {
            LogUtils.LogD("UattConfigAgent", "not support uatt, stop!");
            return;
        }
        totalCount = SharedPreferencesUtil.getInstance().getInt("uatt_total_count" + versionName, 0);
        startScheduler(false);
    }

    /**
     * Called after each failed, unparseable or empty response. Within maxCount, a changed online
     * interval replaces the scheduler with one using the new interval; an unchanged interval
     * leaves the running scheduler polling. Past maxCount, polling stops.
     */
    private void scheduleRetry() {
        requestCount++;
        if (requestCount <= maxCount) {
            if (updateInterval()) {
                stopRefresh();
                startScheduler(true);
            }
        } else {
            stopRefresh();
        }
    }

    /**
     * Clears both the executor and the task, so startScheduler can build a fresh pair. With no
     * scheduler present, it only clears refreshTask.
     */
    private void stopRefresh() {
        LogUtils.LogD("UattConfigAgent", "");
        ExecutorService executor = this.scheduler;
        if (executor != null) {
            executor.shutdown();
            this.scheduler = null;
        }
        refreshTask = null;
    }

    /**
     * maxCount is always overwritten. The method returns true only when the interval differs; for
     * example, a current value of 10 and an online value of 30 sets 30 and returns true.
     */
    private boolean updateInterval() {
        int interval = ConvertUtils.ObjectToIntDef(OnlineConfig.getConfigParams("uatt_interval"), 10);
        this.maxCount = ConvertUtils.ObjectToIntDef(OnlineConfig.getConfigParams("uatt_count"), 15);
        LogUtils.LogD("UattConfigAgent", "" + interval + ", 请求最大次数：" + this.maxCount);
        if (interval != this.intervalSeconds) {
            this.intervalSeconds = interval;
            return true;
        }
        return false;
    }

    /**
     * With immediate false, the first request runs at once; with true, it waits one full interval.
     * Each call creates a new executor, so any previous one must be stopped first.
     */
    private void startScheduler(boolean immediate) {
        int initialDelay = immediate ? intervalSeconds : 0;
        refreshTask = new RefreshTask();
        scheduler = ThreadPoolManager.newSingleExecutor("");
        scheduler.scheduleWithFixedDelay(refreshTask, initialDelay, intervalSeconds, TimeUnit.SECONDS);
    }

    /**
     * Invoked by RefreshTask on the scheduler thread. For example, a stored total of 5 and a
     * requestCount of 1 report 6.
     */
    private void sendRequest() {
        try {
            String url = "https://uatt-server.example:8638/UattServ/getUatt";
            int totalRequests = requestCount + totalCount;
            LogUtils.LogD("UattConfigAgent", "" + requestCount + " ,请求总次数为：" + totalRequests);

            VolleySingleton volley = VolleySingleton.getInstance(UserAppHelper.curApp());
            volley.addToRequestQueue(new JsonRequest<String>(Request.Method.POST, url, buildRequestBody(totalRequests),
                    this::onResponse, this::onError) {
                @Override
                public String getBizName() {
                    return HostConstants.ATTRIBUTION.getBizName();
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String content;
                    try {
                        content = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));
                    }
                    return Response.success(content, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                protected boolean useFrameworkEncryption() {
                    return true;
                }
            });
            // Stored as soon as the request is queued, before any response, so a later launch of
            // the same version continues counting from here.
            SharedPreferencesUtil.getInstance().setInt("uatt_total_count" + versionName, totalRequests);
        } catch (Exception e) {
            // A failure while building or queueing the request counts as a failed attempt.
            LogUtils.LogD("UattConfigAgent", "requestService error: " + e.getMessage());
            scheduleRetry();
        }
    }

    private String buildRequestBody(int totalRequests) throws Exception {
        JSONObject requestParams = new JSONObject();
        requestParams.put(appKeyName, UserAppHelper.getUmengAppKey());
        requestParams.put("_dev_id", DevicesUtils.getDeviceId());
        requestParams.put("_fst_open_time", AppInfoUtils.getInstance().getFirstLaunchTime(UserAppHelper.curApp()));
        requestParams.put("total_request_num", totalRequests);

        // The same serialized text is encrypted for encodeData and hashed with MD5 for sign, so
        // both must come from this one string.
        String paramsStr = requestParams.toString();
        LogUtils.LogD("UattConfigAgent", "request params: " + paramsStr);

        String encryptedParams = CryptoUtils2.EasyEncrypt(paramsStr);
        String signature = CryptoUtils2.getMD5String(paramsStr);

        JSONObject requestBody = new JSONObject();
        requestBody.put("encodeData", encryptedParams);
        requestBody.put("sign", signature);
        return requestBody.toString();
    }

    private void onResponse(String response) {
        LogUtils.LogD("UattConfigAgent", "配置请求成功");
        parseConfig(response);
    }

    private void onError(VolleyError error) {
        LogUtils.LogD("UattConfigAgent", "" + error);
        scheduleRetry();
    }

    /**
     * A response that arrives after a config was accepted only stops polling. Anything other than
     * code "0000" with a non-empty data object, including exceptions, counts as a failed attempt.
     */
    private void parseConfig(final String response) {
        if (configReceived) {
            stopRefresh();
            return;
        }
        ThreadPoolManager.runCache(new NamedRunnable("uatt_config_result") {
            @Override
            protected void execute() {
                try {
                    String decrypted = Base64Util.decrypt(response,
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            "0000000000000000");
                    LogUtils.LogD("UattConfigAgent", "解析前数据： " + decrypted);
                    JSONObject jsonObj = new JSONObject(decrypted);
                    if ("0000".equals(jsonObj.optString("code"))) {
                        JSONObject dataObj = jsonObj.optJSONObject("data");
                        if (dataObj != null && dataObj.length() > 0) {
                            // Set before saving, so responses handled in the meantime take the
                            // early return above.
                            configReceived = true;
                            saveAndNotify(dataObj);
                            stopRefresh();
                            return;
                        }
                    }
                    scheduleRetry();
                } catch (Exception e) {
                    LogUtils.LogD("UattConfigAgent", "");
                    scheduleRetry();
                }
            }
        });
    }

    private void saveAndNotify(JSONObject dataObj) {
        String configStr = dataObj.toString();
        SharedPreferencesUtil.getInstance().setString("UATT_CONFIG", configStr);
        SharedPreferencesUtil.getInstance().setString("uatt_req_version", versionName);
        // Removes the request counter stored under the previously saved version.
        SharedPreferencesUtil.getInstance().removeSharePrefParam("uatt_total_count" + savedVersion);

        if (!hasCachedConfig) {
            UserGameHelperRoute.getInstance().uattCallback(configStr);
        }

        // A copy is iterated, so registrations made during delivery do not disturb the loop.
        ArrayList<UattCallback> callbackList = new ArrayList<>(callbacks);
        LogUtils.LogD("UattConfigAgent", "");
        for (UattCallback callback : callbackList) {
            callback.result(configStr);
        }
        callbacks.clear();
    }

    /**
     * Synchronous read of the last saved config; empty string if none was ever stored.
     */
    public String getUatt() {
        String config = SharedPreferencesUtil.getInstance().getString("UATT_CONFIG", "");
        LogUtils.LogD("UattConfigAgent", "getUattConfig :" + config);
        return config;
    }

    public void registerCallback(UattCallback callback) {
        LogUtils.LogD("UattConfigAgent", "registerCallback :" + callback);
        if (callback == null) {
            return;
        }
        // Null is ignored, and an instance already present by equals is not added again.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void requestConfig() {
        String cachedConfig = SharedPreferencesUtil.getInstance().getString("UATT_CONFIG", "");
        hasCachedConfig = !TextUtils.isEmpty(cachedConfig);
        // Otherwise nothing is scheduled and the cached config stays in use.
        if (!hasCachedConfig || versionChanged) {
            new Handler(Looper.getMainLooper()).postDelayed(this::startRequestIfSupported, 15000);
        } else {
            LogUtils.LogD("UattConfigAgent", "is same version ,has uatt config:" + cachedConfig);
        }
    }

    public void setSupportUatt(boolean supportUatt) {
        LogUtils.LogD("UattConfigAgent", "setSupportUatt :" + supportUatt);
        this.supportUatt = supportUatt;
    }

    /**
     * Each run only queues a request, so a later run can send again while an earlier response is
     * still pending.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            sendRequest();
        }
    }
}
