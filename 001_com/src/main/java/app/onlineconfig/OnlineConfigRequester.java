/*
 * Talks to the remote config server through a single-thread Volley queue. requestOnlineConfig
 * creates one TaskScheduler, which runs fetchConfig. That call blocks for up to 10 s on a future,
 * decrypts the reply and hands it to ConfigResultParser. The scheduler's callbacks drive the
 * reporter: a start event, then either success with the retry count and code 1 or 2, or abort with
 * code 0 and a failure event. Separately, AB events held in the cache are uploaded by
 * notifyEventMatch, retried up to three times 10 s apart, and then dropped.
 */
package app.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.Response;
import com.android.volley.ThreadPriorityEnum;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.HostConstants;
import com.common.common.utils.CryptoUtils2;
import com.google.gson.Gson;

import app.trace.TraceConfig;
import crypto.StringDecryptor;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineConfigRequester {
    /**
     * Path for the event-upload endpoint, decrypted once at class load.
     */
    private static final String configPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final Context appContext;
    private final ConfigResultParser parser;
    private RequestBeanBuilder beanFactory;
    /**
     * Created on the first requestOnlineConfig and reused by later calls and by
     * resetOnlineConfigRequestImmediately.
     */
    private TaskScheduler syncTask;
    private final RequestQueue requestQueue;
    private final OnlineConfigCache storage;
    private final ConfigStateReporter stateReporter;
    /**
     * Path for the config-fetch endpoint.
     */
    private final static String remoteCfgPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The count is kept per event in storage. For example, a stored 0 becomes 1 and the upload
     * runs again after 10 s. Once the count reaches 3, the event is removed with flag false
     * instead, so an event gets at most three retries after its first attempt. Posting to the main
     * looper re-queues the upload from the main thread.
     */
    private void scheduleRetry(final String eventName, final String jsonStr) {
        // 失败，重试 最多3次重试，每次延时10s
        ConfigUtils.print("【callback】" + eventName + " 10s 后重试上报。");

        int retryCount = storage.getRetryCount(eventName);
        if (retryCount < 3) {
            storage.setRetryCount(eventName, String.valueOf(retryCount + 1));
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryUpload(eventName, jsonStr), 10000);
        } else {
            storage.removeEvent(eventName, false);
        }
    }


    private void uploadEvent(String eventName, String jsonStr) {
        if (jsonStr == null)
            return;

        // The query carries the encrypted JSON plus an MD5 of the plain JSON as sign.
        String url = buildUrl(configPath);
        String encodedData = CryptoUtils2.EasyEncrypt(jsonStr);
        String sign = null;
        try {
            sign = CryptoUtils2.getMD5String(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", encodedData, sign);
        String fullUrl = url + params;

        ConfigUtils.print("【callback】" + "上报事件名称 = " + eventName + "" + jsonStr + "" + fullUrl);

        // 2. Request
        Request<String> stringRequest = new StringRequest(Request.Method.POST, fullUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        // If decryption yields null, or the reply is not valid JSON, nothing
                        // further happens: neither removeEvent nor scheduleRetry is called.
                        res = ConfigUtils.decrypt(res);
                        ConfigUtils.print("【callback】json解密成功：" + res);
                        if (res == null)
                            return;

                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.getString("code");
                            // Only code "0000" counts as success. Any other code, like a network
                            // error, goes through scheduleRetry.
                            if ("0000".equals(code)) { // 服务返回成功
                                storage.removeEvent(eventName, true);// 移除回调的缓存
                                ConfigUtils.print("【callback】" + eventName + " 上报成功，移除缓存。");
                            } else { // 服务返回否-失败
                                scheduleRetry(eventName, jsonStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                scheduleRetry(eventName, jsonStr);
            }
        }) {
            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        stringRequest.setTag("OnlineConfigNewCallbackThread");
        requestQueue.add(stringRequest);
    }

    private void retryUpload(String eventName, String jsonStr) {
        uploadEvent(eventName, jsonStr);
    }

    /**
     * Uploads every cached AB event not yet attempted. It does nothing when the cache holds no key
     * list.
     */
    public void notifyEventMatch() {
        List<String> abKeyList = storage.getAbKeyList();
        if (abKeyList == null) {
            return;
        }

        for (String abKey : abKeyList) {
            notifyEventMatch(abKey);
        }
    }

    public OnlineConfigRequester(final Context context, OnlineConfigCache storage,
                                 ConfigStateReporter stateReport) {
        this.appContext = context;
        this.storage = storage;
        this.stateReporter = stateReport;
        beanFactory = new RequestBeanBuilder();
        parser = new ConfigResultParser(this, storage, stateReport);

        RequestQueueConfig requestQueueConfig = new RequestQueueConfig();
        // One worker thread, so the config fetch, file downloads and event uploads are processed
        // one at a time.
        requestQueueConfig.setThreadPoolSize(1);
        requestQueue = Volley.newRequestQueue(context, requestQueueConfig);
        requestQueue.setThreadPriority(ThreadPriorityEnum.SLIGHT_HIGH);
    }

    /**
     * Runs inside the TaskScheduler. Network, timeout and parse exceptions propagate to the
     * caller.
     */
    private SyncResult fetchConfig() throws Exception {
        String jsonStr = requestRemoteConfig(requestQueue);
        return parser.parse(appContext, jsonStr);
    }

    /**
     * Builds the request bean from the context and the cached hash code, then sends it as
     * encrypted JSON with an MD5 sign and scVer 1.1. The call blocks until the future completes or
     * 10 s pass, in which case get throws.
     */
    private String requestRemoteConfig(RequestQueue queue) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        Map<String, Object> requestBean = beanFactory.createRequestBean(appContext,
                storage.getOnlineParamHashCode());

        Gson gson = new Gson();
        String paramJson = gson.toJson(requestBean);

        ConfigUtils.print("" + paramJson);
        String encodedData = CryptoUtils2.EasyEncrypt(paramJson);
        String signature = CryptoUtils2.getMD5String(paramJson);
        String params = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s",
                encodedData, signature, "1.1");

        Request<String> request = new StringRequest(Request.Method.POST,
                buildUrl(remoteCfgPath + params), future, future) {
            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };

        // Set before queuing, so OSS download events raised while this fetch is handled carry its
        // UUID as relation_id.
        stateReporter.setRequestUUID(request.getRequestUUID());

        request.setTag("OnlineConfigNewThread");
        request.setShouldCache(false);
        // Per Volley's DefaultRetryPolicy, this gives a 5 s timeout and zero retries, leaving
        // retries to the TaskScheduler. The 10 s future wait still caps the total time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));

        queue.add(request);
        String result = future.get(10000, TimeUnit.MILLISECONDS);
        // The response is decrypted with no prefix check before parsing.
        result = ConfigUtils.decrypt(result);
        ConfigUtils.print("" + result);
        return result;
    }

    /**
     * Prefixes path with the fixed config host and port. The query string, if any, is already part
     * of path.
     */
    private String buildUrl(String path) {
        String fullUrl = "https://config.example:8608" + path;
        ConfigUtils.print("getFullUrl  curBaseUrl:" + fullUrl);
        return fullUrl;
    }

    /**
     * A plain GET with the CDN biz name and no framework encryption. It blocks up to 10 s and
     * returns the body undecrypted.
     */
    public String downloadFileContent(String url) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();


        Request<String> request = new StringRequest(Request.Method.GET, url, future, future) {
            @Override
            public String getBizName() {
                return HostConstants.CDN.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return false;
            }
        };

        request.setTag("OnlineConfigNewThread");
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));

        requestQueue.add(request);
        return future.get(10000, TimeUnit.MILLISECONDS);
    }

    /**
     * The AB map holds event payloads keyed by event name, plus marker keys of the form
     * "<name>_RETRY_COUNT". For example, for "ab_x" with no "ab_x_RETRY_COUNT", the marker is set
     * to "0" and the payload is uploaded. Any later call for "ab_x" finds the marker and only
     * logs, so repeated reads do not upload again.
     */
    public void notifyEventMatch(String eventName) {
        Map<String, String> abValueMap = storage.getAbValueMap();
        if (abValueMap == null) {
            return;
        }

        if (abValueMap.containsKey(eventName)) { // 是有效事件名
            ConfigUtils.print("【callback】匹配到事件名称 = " + eventName);

            String keyRetryCount = eventName + "_RETRY_COUNT";
            if (abValueMap.containsKey(keyRetryCount)) {
                ConfigUtils.print("匹配到事件名称 = " + eventName + " 当前重试次数 = " + abValueMap.get(keyRetryCount));
            } else {
                ConfigUtils.print("【callback】" + "上报事件名称 = " + eventName);
                abValueMap.put(keyRetryCount, "0");
                uploadEvent(eventName, abValueMap.get(eventName));
            }
        }
    }

    public void requestOnlineConfig() {
        // A trace starts on every call but is stopped only in onTaskSuccess.
        TraceConfig.startTrace(TraceConfig.firstTag);

        if (syncTask == null) {
            syncTask = new TaskScheduler(this::fetchConfig);
            TaskScheduler.TaskListener callback = new TaskScheduler.TaskListener() {
                @Override
                public void onTaskAborted() {
                    ConfigUtils.print("同步失败，重复" + syncTask.getRetryCount() + "");

                    // Code 0 reaches the game but no listeners, since callbackResult notifies
                    // listeners only for non-zero codes.
                    stateReporter.callbackResult(0);
                    stateReporter.reportFailed();
                }

                @Override
                public void onTaskFailed(int runCount) {
                    ConfigUtils
                            .print("同步失败，重试runCount:" + runCount + "" + System.currentTimeMillis());
                }

                @Override
                public void onTaskStarted() {
                    ConfigUtils.print("在线参数请求任务开始执行~");

                    stateReporter.reportStart();
                }

                @Override
                public void onTaskSuccess(SyncResult result) {
                    int count = syncTask.getRetryCount();
                    ConfigUtils.print("" + count + "");

                    stateReporter.reportSuccess(count);
                    // A cache hit reports 2 and a fresh result 1. Both notify the listeners.
                    stateReporter.callbackResult(result.cacheHit ? 2 : 1);

                    TraceConfig.stopTrace(TraceConfig.firstTag);

                    // Sets the flag read by OnlineConfig.getHasLoadedOnlineConfigAtLaunch.
                    storage.notifyLoadedOnlineConfigAtLaunch();
                }

            };
            syncTask.setListener(callback);
        }
        syncTask.start();
    }

    public boolean resetOnlineConfigRequestImmediately() {
        // 重启新在线参数请求
        ConfigUtils.print("重置在线参数请求");

        // There is nothing to restart before the first requestOnlineConfig, and a fetch in flight
        // is never interrupted.
        if (syncTask == null || syncTask.isRequestIng()) {
            return false;
        }

        syncTask.stop();
        syncTask.start();
        return true;
    }
}
