/*
 * Sends the pay module's HTTP requests through a shared Volley queue and turns encrypted replies
 * into typed result beans. Each public entry point turns its parameter object into JSON, may
 * flatten it to key=value pairs, and passes it through the app environment's native call to get an
 * ENCODE_DATA value. POST variants send that value as form parameters, while the GET variant
 * appends it to the URL. Every request uses the same timeout with no retries. Both listener paths
 * end in the caller's PayCallback, with either the parsed bean or an error code.
 */
package com.common.pay;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.utils.Base64Util;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.UnionIdUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NetClient {

    /**
     * Log tag for every debug line this class writes, including lines from the package-visible log
     * helper.
     */
    public static String logTag = "PayModule-Net";
    private static final String secretKey = PayCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Per-request timeout in milliseconds, read once at class load. It is the online config value
     * converted to int, with the constant lookup (which is given 30000) as the fallback. It feeds
     * every DefaultRetryPolicy below.
     */
    private static final int requestTimeout = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams(
            "request_server_timeout_duration"),
            ConstantReflector.getAdsContantValueInt("requestServerTimeoutDuration",
                    30000));

    /**
     * Form POST with no extra headers. The URL is url + method and the body comes from
     * buildParams, which sends version "2.1" under key "pver". Both listeners get the same full
     * URL so their log lines name the endpoint.
     */
    private static <T extends NetResultBean> PlainParamsRequest createPostRequest(Object obj, String url,
                                                                                  String method,
                                                                                  int post,
                                                                                  final Type token,
                                                                                  final PayCallback<T> callback) {
        PlainParamsRequest quest = new PlainParamsRequest(post, concatUrl(url, method), buildParams(obj),
                createResponseListener(token, callback, concatUrl(url, method)), createErrorListener(callback,
                concatUrl(url, method)));
        return quest;
    }

    /**
     * Same as createPostRequest, but the caller picks the version value and the form key that
     * carries it. For example, pver "3.0" sends the JSON unflattened.
     */
    private static <T extends NetResultBean> PlainParamsRequest createSignedPostRequest(Object obj, String url,
                                                                                        String method,
                                                                                        int post,
                                                                                        final Type token,
                                                                                        String pver,
                                                                                        String key,
                                                                                        final PayCallback<T> callback) {
        PlainParamsRequest quest = new PlainParamsRequest(post, concatUrl(url, method), buildSignedParams(true,
                obj, pver, key),
                createResponseListener(token, callback, concatUrl(url, method)), createErrorListener(callback,
                concatUrl(url, method)));
        return quest;
    }

    /**
     * Like createPostRequest, but wraps the params in EncryptedRequest, which also adds the device
     * and app headers and sets the encryption flag.
     */
    private static <T extends NetResultBean> EncryptedRequest createFormRequest(Object obj, String url,
                                                                                String method,
                                                                                int post,
                                                                                final Type token,
                                                                                final PayCallback<T> callback) {
        EncryptedRequest quest = new EncryptedRequest(post, concatUrl(url, method), buildParams(obj),
                createResponseListener(token, callback, concatUrl(url, method)), createErrorListener(callback,
                concatUrl(url, method)));
        return quest;
    }

    /**
     * Encrypted counterpart of createSignedPostRequest; the version and key go straight to
     * buildSignedParams.
     */
    private static <T extends NetResultBean> EncryptedRequest createSignedRequest(Object obj, String url,
                                                                                  String method,
                                                                                  int post,
                                                                                  final Type token,
                                                                                  String pver,
                                                                                  String key,
                                                                                  final PayCallback<T> callback) {
        EncryptedRequest quest = new EncryptedRequest(post, concatUrl(url, method), buildSignedParams(true, obj,
                pver, key),
                createResponseListener(token, callback, concatUrl(url, method)), createErrorListener(callback,
                concatUrl(url, method)));
        return quest;
    }

    /**
     * Sends the map as raw JSON with no flattening, so nested values are allowed. The form carries
     * only ENCODE_DATA, with no version entry.
     */
    private static <T extends NetResultBean> EncryptedRequest createJsonRequest(Map<String, Object> obj,
                                                                                String url,
                                                                                String method,
                                                                                int post,
                                                                                final Type token,
                                                                                final PayCallback<T> callback) {
        Gson gson = new Gson();
        String str = gson.toJson(obj);
        // key holds the encoded payload that becomes the ENCODE_DATA field.
        String key = ConvertUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3",
                str));
        LogUtils.LogD(logTag, "params = " + str);
        HashMap<String, String> params = new HashMap<>();
        params.put("ENCODE_DATA", key);

        EncryptedRequest quest = new EncryptedRequest(post, concatUrl(url, method), params,
                createResponseListener(token, callback, concatUrl(url, method)), createErrorListener(callback,
                concatUrl(url, method)));
        return quest;
    }

    /**
     * GET has no body, so the encoded JSON goes into the query string instead.
     */
    private static <T extends NetResultBean> StringRequest createGetRequest(Map<String, String> obj, String url,
                                                                            String method,
                                                                            int get,
                                                                            final Type token,
                                                                            final PayCallback<T> callback) {

        Gson gson = new Gson();
        String param = gson.toJson(obj);
        String ecodeParams = ConvertUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3",
                param));
        // The encoded value is appended exactly as the native call returned it, with no URL
        // escaping. For url "base/" and method "query" the result is base/query?ENCODE_DATA=
        // followed by the encoded text.
        StringBuilder stringBuilder = new StringBuilder().append(url + method);
        stringBuilder.append("?ENCODE_DATA=" + ecodeParams);
        String requestUrl = stringBuilder.toString();
        LogUtils.LogD(logTag, "params = " + param + ",requestUrl = " + requestUrl);

        // Anonymous subclass that repeats EncryptedRequest's overrides for a request that has no
        // form parameters.
        StringRequest request = new StringRequest(get, requestUrl, createResponseListener(token, callback,
                requestUrl), createErrorListener(callback, requestUrl)) {
            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                // Volley's default getHeaders returns the immutable Collections.emptyMap().
                // Swapping any empty result for a HashMap stops the puts in addHeaderParams from
                // throwing.
                if (Collections.<String, String>emptyMap().equals(headers) && headers.isEmpty()) {
                    headers = new HashMap<String, String>();
                }

                addHeaderParams(headers);
                return headers;
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // One attempt only: zero retries and backoff 1.0, with the same timeout as the other
        // request types.
        request.setRetryPolicy(new DefaultRetryPolicy(
                requestTimeout,
                0,
                1.0F));
        return request;
    }

    /**
     * Writes the device id (x-deviceId), the package name (x-pkg), and the app and pay-channel
     * values into the given map in place, so the map must be mutable. A null map is ignored. Both
     * getHeaders overrides call this on every header build.
     */
    public static void addHeaderParams(Map<String, String> headers) {
        if (headers != null) {
            // SDK-type apps take their id from UnionIdUtils; any other app type uses the app key
            // from UserAppHelper.
            headers.put("", AppType.SDK.equals(UserAppHelper.getAppType()) ?
                    UnionIdUtils.getAppId(UserAppHelper.curApp()) : UserAppHelper.getUmengAppKey());
            headers.put("x-deviceId", UserAppHelper.getDeviceId(false));
            headers.put("x-pkg", UserAppHelper.curApp().getPackageName());
            headers.put("", PayManagerCom.getInstance().getPayChannel(""));

            LogUtils.LogD(logTag, "" + headers.get("") + " x-deviceId: " + headers.get("x-deviceId") + " x-pkg:" + headers.get("x-pkg") + "" + headers.get(""));
        }

    }

    /**
     * All enqueue helpers share this one queue, taken from the VolleySingleton for the current app
     * context.
     */
    private static RequestQueue getRequestQueue2() {
        return VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
    }

    /**
     * Plain concatenation with no separator added: "base/" + "order" gives "base/order", while
     * "base" + "order" gives "baseorder".
     */
    private static String concatUrl(String str, String str2) {
        String url = str + str2;
        return url;
    }

    /**
     * Adding a request to the queue starts it asynchronously; the result arrives only through its
     * listeners.
     */
    private static void enqueueParams(PlainParamsRequest request) {
        getRequestQueue2().add(request);
    }


    private static void enqueueEncrypted(EncryptedRequest request) {
        getRequestQueue2().add(request);
    }

    /**
     * Used for the anonymous GET request, which is a bare StringRequest rather than one of the
     * nested types.
     */
    private static void enqueue(StringRequest request) {
        getRequestQueue2().add(request);
    }


    /**
     * Default form: flattened pairs, with version "2.1" sent under key "pver".
     */
    private static HashMap<String, String> buildParams(Object obj) {
        return buildSignedParams(true, obj, "2.1", "pver");
    }

    /**
     * Serializes obj with Gson and, when flattening applies, rebuilds it as key=value pairs joined
     * by &. obj must be non-null and its fields flat, because the JSON is read back as
     * Map<String,String> and a nested object will not parse. For example, fields a="1" and b=2
     * give {"a":"1","b":2}, then "a=1&b=2", in Gson's map order, which follows the JSON.
     */
    private static HashMap<String, String> buildSignedParams(boolean sign, Object obj, String pver, String key) {
        String str = "";
        Gson gson = new Gson();
        str = gson.toJson(obj);
        logDebug("getParams---str:" + str);
        // Except for version "3.0", the JSON object is flattened into a key=value&... string
        if (sign && !TextUtils.equals(pver, "3.0")) {
            // & is the pair separator, so a literal & anywhere in the JSON would split a value;
            // the call fails at once instead.
            if (str.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }
            StringBuffer sb = new StringBuffer();
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(str, mapType);

            for (Object key1 : map.keySet()) {
                sb.append(key1);
                sb.append("=");
                sb.append(map.get(key1));
                sb.append("&");
            }
            str = sb.toString();
            // Drops the trailing & the loop leaves behind. An object with no fields gives "{}", an
            // empty map, and so an empty string.
            if (!str.isEmpty() && str.endsWith("&")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        logDebug("" + str);
        return buildEncodedParams(str, pver, key);
    }

    /**
     * Returns exactly two entries: key mapped to pver (for example "pver" to "2.1"), and
     * ENCODE_DATA holding the native call's output as a String.
     */
    private static HashMap<String, String> buildEncodedParams(String str, String pver, String key) {
        HashMap<String, String> paramsResult = new HashMap<>();
        paramsResult.put(key, pver);
        String encodedParams = ConvertUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", str));
        paramsResult.put("ENCODE_DATA", encodedParams);
        logDebug("" + paramsResult.toString());
        return paramsResult;
    }

    /**
     * Form request that sends the prepared map as its POST parameters. Unlike EncryptedRequest, it
     * adds no headers and keeps the base encryption setting.
     */
    public static class PlainParamsRequest extends StringRequest {

        /**
         * Encoded form fields from buildSignedParams; getParams returns them unchanged.
         */
        private HashMap<String, String> params;

        public PlainParamsRequest(int method,
                                  String url,
                                  HashMap<String, String> params,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(
                    requestTimeout,
                    0,
                    1.0F));
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to Volley's default, which sends no form body.
            if (params != null) {
                return params;
            }
            return super.getParams();
        }
    }

    /**
     * Form request that also attaches the app and device headers and turns on the base class's
     * encryption flag; used by postEcode and postJsonEcode.
     */
    public static class EncryptedRequest extends StringRequest {
        private HashMap<String, String> params;

        public EncryptedRequest(int method,
                                String url,
                                HashMap<String, String> params,
                                Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(
                    requestTimeout,
                    0,
                    1.0F));
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            Map<String, String> headers = super.getHeaders();
            if (Collections.<String, String>emptyMap().equals(headers) && headers.isEmpty()) {
                // The same immutable-empty-map swap as in the GET request; capacity 8 leaves room
                // for the added headers.
                headers = new HashMap<String, String>(8);
            }
            addHeaderParams(headers);
            return headers;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            if (params != null) {
                return params;
            }
            return super.getParams();
        }

        @Override
        protected boolean useFrameworkEncryption() {
            return true;
        }
    }

    /**
     * Each public entry point builds one request, enqueues it and returns at once. Results come
     * back only through callback, which may be null to fire and forget. This one posts plain form
     * params with the default version.
     */
    public static <T extends NetResultBean> void post(Object param,
                                                      String url,
                                                      String method,
                                                      final Type token,
                                                      final PayCallback<T> callback) {

        enqueueParams(createPostRequest(param, url, method, Request.Method.POST, token,
                callback));

    }

    /**
     * Plain form post with a caller-chosen version and key; pver "3.0" sends the JSON without
     * flattening.
     */
    public static <T extends NetResultBean> void post(Object param,
                                                      String url,
                                                      String method,
                                                      final Type token,
                                                      String pver,
                                                      String key,
                                                      final PayCallback<T> callback) {
        enqueueParams(createSignedPostRequest(param, url, method, Request.Method.POST, token, pver, key,
                callback));
    }


    /**
     * Encrypted form post with the default version "2.1".
     */
    public static <T extends NetResultBean> void postEcode(Object param,
                                                           String url,
                                                           String method,
                                                           final Type token,
                                                           final PayCallback<T> callback) {
        enqueueEncrypted(createFormRequest(param, url, method, Request.Method.POST, token, callback));
    }

    public static <T extends NetResultBean> void postEcode(Object param,
                                                           String url,
                                                           String method,
                                                           final Type token,
                                                           String pver,
                                                           String key,
                                                           final PayCallback<T> callback) {
        enqueueEncrypted(createSignedRequest(param, url, method, Request.Method.POST, token, pver, key,
                callback));
    }

    /**
     * Posts the map as whole JSON, so nested values survive.
     */
    public static <T extends NetResultBean> void postJsonEcode(Map<String, Object> param,
                                                               String url,
                                                               String method,
                                                               final Type token,
                                                               final PayCallback<T> callback) {
        enqueueEncrypted(createJsonRequest(param, url, method, Request.Method.POST, token, callback));
    }

    /**
     * GET variant: the encoded map travels in the query string.
     */
    public static <T extends NetResultBean> void getEcode(Map<String, String> param,
                                                          String url,
                                                          String method,
                                                          final Type token,
                                                          final PayCallback<T> callback) {
        enqueue(createGetRequest(param, url, method, Request.Method.GET, token, callback));
    }

    /**
     * Turns a raw reply into a callback result. It decrypts with Base64Util using the key from
     * PayCrypto, then parses the text into token, which must describe T (for example a TypeToken
     * type).
     */
    private static <T extends NetResultBean> Response.Listener<String> createResponseListener(final Type token,
                                                                                             final PayCallback<T> callback, final String url) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                NetClient.log(" 出参response:" + response);

                String decryptText = Base64Util.decrypt(response, PayCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "0000000000000000");
                NetClient.log("" + url);
                NetClient.log("" + decryptText);

                // With no callback, the reply is only logged.
                if (callback != null) {
                    // An empty decrypt result counts as a server error, just like a parse that
                    // yields a null bean.
                    if (!TextUtils.isEmpty(decryptText)) {
                        Gson gson = new Gson();
                        T body = gson.fromJson(decryptText, token);
                        if (body == null) {
                            callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                        } else if ("0".equals(body.getCode()) || "0000".equals(body.getCode())) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailed(body.getCode(), body.getMsg());
                        }
                    } else {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }

                }

            }
        };
    }

    /**
     * Any Volley failure reports NET_ERR: a timeout on the single attempt, a connection error or
     * an error HTTP status. The callback fires before the logging, and it fires even when
     * volleyError is null.
     */
    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(final PayCallback<T> callback, final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }

                if (volleyError != null) {
                    NetClient.log("" + url);
                    NetClient.log("" + volleyError.getMessage());
                }
            }
        };
    }

    /**
     * Package-visible so other pay classes can log under the same tag.
     */
    static void log(String log) {
        logDebug(log);
    }
    /**
     * All of this class's logging goes through here to PayLogger with logTag.
     */
    private static void logDebug(String log) {
        PayLogger.LogD(logTag, log);
    }
}
