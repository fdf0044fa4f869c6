/*
 * Asks a remote update service where game resources should come from and caches the answer as a
 * path string. getDownloadUrl returns the cached value at once, and starts a background request
 * only when none has run yet or the last one failed. The answer arrives later through Volley
 * listeners, which write resourcePath and syncState. The request body is a JSON map of app and
 * device details, passed through CryptoUtils2.DynamicEncrypt and posted as form fields.
 */
package com.common.game;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActHelper;
import com.common.common.HostConstants;
import com.common.common.UserApp;
import com.common.common.utils.CryptoUtils2;
import com.common.common.utils.DevicesUtils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏资源下载管理器
 */
public class GameResManager {
    /**
     * Value seen by callers: "0" until a sync succeeds, "1" when the service reports no update, or
     * the returned msg plus a trailing slash, e.g. msg "res/v2" gives "res/v2/".
     */
    private String resourcePath = "0";
    /**
     * 0 never synced, 1 request in flight, 2 last attempt failed, 3 finished. Only 0 and 2 let
     * getDownloadUrl start a request, so a successful result is never fetched again in this
     * process.
     */
    private int syncState = 0;
    public static String updateUrl = "";
    private static volatile GameResManager instance;

    private GameResManager() {
        // updateUrl is static but is set again here, so a value assigned before the first
        // getInstance call is overwritten; assign it after that call to use another endpoint.
        updateUrl = "https://ops.update-service.example:8604/OpsServ/getUpdateInfo.do";
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create a
     * single instance.
     */
    public static GameResManager getInstance() {
        if (instance == null) {
            synchronized (GameResManager.class) {
                if (instance == null) {
                    instance = new GameResManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取下载资源的url地址
     *
     * @return 下载地址url
     */
    public String getDownloadUrl(Context context) {
        // Non-blocking: the first call returns "0" and starts the request, and later calls see the
        // result once a listener has stored it. While syncState is 1, no duplicate request is
        // sent.
        if (syncState == 0 || syncState == 2) {
            startSyncDownloadUrl(context);
        }

        return (resourcePath);
    }

    /**
     * 开启同步下载资源url
     *
     * @param context
     */
    public void startSyncDownloadUrl(Context context) {
        logMessage("开始同步");
        // Set before the request is built, so a getDownloadUrl call made in the meantime does not
        // enqueue a second request.
        syncState = 1;

        //响应成功监听器
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    if (!TextUtils.isEmpty(response)) {
                        logMessage("返回值：" + response);

                        JSONObject jsonObject = new JSONObject(response);
                        int code;
                        String msg = "";

                        // A missing code counts as 0, so a response without a code field is taken
                        // as "no update".
                        if (jsonObject.has("code")) {
                            code = jsonObject.getInt("code");
                        } else {
                            code = 0;
                        }

                        if (jsonObject.has("msg")) {
                            msg = jsonObject.getString("msg");
                        }

                        // Code 1 with an empty msg falls through to the failure state below. So
                        // does any other code, an empty body or a parse exception, which lets the
                        // next getDownloadUrl retry.
                        if (code == 1) {
                            if (!TextUtils.isEmpty(msg)) {
                                logMessage("获取资源信息成功,需要更新资源");
                                //有更新
                                resourcePath = msg + "/";
                                syncState = 3;
                                return;
                            }
                        } else if (code == 0) {
                            logMessage("获取资源信息成功,不需要更新资源");
                            //无更新
                            resourcePath = "1";
                            syncState = 3;
                            return;
                        }
                    }
                } catch (Exception e) {
                    // getMessage may return null, in which case logMessage writes nothing.
                    logMessage(e.getMessage());
                }
                //其它出错
                syncState = 2;
            }
        };

        //响应失败监听器
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logMessage(error.getMessage());
                syncState = 2;
            }
        };

        // Built fresh on each sync, so the values reflect the device state at request time.
        String inputParams = buildDeviceInfoJson(context);

        logMessage("入参json：" + inputParams);

        // 入参加密处理
        HashMap<String, String> map = buildEncryptedParams(inputParams, "1.0", "pver");

        // 创建UpdateInfoRequest请求对象
        UpdateInfoRequest updateInfoRequest = new UpdateInfoRequest(Request.Method.POST, updateUrl, map, responseListener, errorListener);

        // 将请求对象添加到请求队列中
        enqueueRequest(context, updateInfoRequest);
    }

    /**
     * 构建加密后的参数
     *
     * @param paramJson 原始数据json参数
     * @param pver      数字版本
     * @param pverKey   版本key
     * @return 加密后的参数
     */
    private HashMap<String, String> buildEncryptedParams(String paramJson, String pver, String pverKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put(pverKey, pver);
        // Only the JSON is encrypted; the version key and value travel in plain text beside it,
        // here pver=1.0.
        map.put("ENCODE_DATA", CryptoUtils2.DynamicEncrypt(paramJson));
        logMessage("加密后：" + map.toString());

        return map;
    }

    /**
     * 将请求对象添加到请求队列中
     *
     * @param context 上下文环境
     * @param request 请求对象
     */
    private void enqueueRequest(Context context, StringRequest request) {
        // The tag lets a caller cancel this request through the queue's cancelAll with the same
        // tag.
        request.setTag("GameResThread");
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * 构建设备信息json字符串
     *
     * @param context 上下文环境
     * @return 设备信息json
     */
    private String buildDeviceInfoJson(Context context) {
        HashMap<String, Object> deviceInfo = new HashMap<>();

        deviceInfo.put("pkg", UserApp.getAppPkgName(context));
        deviceInfo.put("chnl", UserApp.getAppChannelStatic());
        deviceInfo.put("appver", UserApp.getVersionName(context));
        deviceInfo.put("manu", android.os.Build.MANUFACTURER);
        deviceInfo.put("brand", android.os.Build.BRAND);
        deviceInfo.put("model", android.os.Build.MODEL);
        deviceInfo.put("abi", DevicesUtils.getCpuAbi());
        deviceInfo.put("androidid", DevicesUtils.getAndroidId());
        deviceInfo.put("imei", UserApp.getIMEI());
        deviceInfo.put("ifda", "");
        deviceInfo.put("mac", DevicesUtils.getLocalMacAddress(context));
        deviceInfo.put("sw", BaseActHelper.getScreenWidth(context));
        deviceInfo.put("sh", BaseActHelper.getScreenHeight(context));
        deviceInfo.put("sd", context.getResources().getDisplayMetrics().density);
        deviceInfo.put("deviceid", DevicesUtils.getDeviceId());
        deviceInfo.put("os", 1);
        deviceInfo.put("osver", Build.VERSION.SDK_INT);
        deviceInfo.put("network", BaseActHelper.getNetworkTypeStatic());
        deviceInfo.put("lau", DevicesUtils.getAppLanguage(context));

        // All keys are strings, so enableComplexMapKeySerialization has no effect here; the output
        // is a flat JSON object whose field order follows the HashMap's iteration order.
        return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(deviceInfo);
    }

    /**
     * 自定义更新信息请求类
     */
    class UpdateInfoRequest extends StringRequest {

        private HashMap<String, String> params;

        public UpdateInfoRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // A 10 second timeout, zero retries and a backoff multiplier of 1 give a single
            // attempt. A timeout goes to errorListener, which sets state 2.
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        }

        @Override
        public String getBizName() {
            return HostConstants.OPS.getBizName();
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley sends these as the form body of the POST request.
            return params != null ? params : super.getParams();
        }
    }

    /**
     * Null messages are dropped, so callers can pass exception or error messages that may be null.
     */
    private void logMessage(String message) {
        if (message != null) {
            UserApp.LogD("COMGameResManager", message);
        }
    }
}
