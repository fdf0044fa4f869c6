/*
 * Sends POST requests through the app's Volley queue and hands each parsed reply to a
 * ResultCallback. post joins the two URL parts, serializes the request object to JSON, passes it
 * to the native layer for encoding into a form parameter, and queues an EncryptedStringRequest
 * that does not retry. When a reply arrives, its body is decrypted with Base64Util, parsed with
 * Gson into the caller's type, and sent to onSuccess or onFailed according to its code. Any Volley
 * error becomes NET_ERR. All members are static, and the class keeps no per-request state outside
 * the request objects.
 */
package net.ellazo;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.ad.googlepay.ErrorCode;
import com.common.ad.googlepay.NetResultBean;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.utils.ConvertUtils;
import com.common.pay.PayLogger;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiRequestHelper {
    private static final String decodedText = cipher.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Volley StringRequest that sends extraParams as its form body, adds the shared header values,
     * and reports true from useFrameworkEncryption.
     */
    public static class EncryptedStringRequest extends StringRequest{

        private HashMap<String, String> extraParams;

        public EncryptedStringRequest(int method, String url, HashMap<String, String> extra,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.extraParams = extra;
            // The policy is a 10000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a
            // slow or failed request goes to the error listener after one attempt.
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Replace the shared empty map with a mutable one
            Map<String, String> headers = super.getHeaders();
            // Any empty map from super is replaced with a fresh HashMap with capacity 8, so
            // addHeaderParams writes into a map created here; a non-empty map is passed through
            // and filled as it is.
            if (Collections.emptyMap().equals(headers)
                    && headers.isEmpty()) {
                headers = new HashMap<String, String>(8);
            }
            com.common.pay.NetClient.addHeaderParams(headers);
            return headers;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A null extraParams falls back to the superclass params; an empty, non-null map is
            // still returned as is.
            if(extraParams != null)
                return extraParams;
            else
                return super.getParams();
        }

        @Override
        protected boolean useFrameworkEncryption() {
            return true;
        }
    }

    /**
     * The queue is fetched from VolleySingleton on every enqueue rather than cached in a field.
     */
    private static RequestQueue getRequestQueue3() {
        return VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
    }

    private static void logDebug(String msg) {
        PayLogger.LogD("", msg);
    }

    /**
     * Always passes isTest as false, so the JSON reaches buildEncodedParams without the key=value
     * rewrite.
     */
    private static HashMap<String, String> buildParams(Object tObj) {
        return buildSignedParams(false, tObj);
    }

    /**
     * Every Volley error is reported to the caller as NET_ERR, whatever its cause; the error's own
     * message is only logged. The callback may be null, and then only the log line runs.
     */
    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(
            ResultCallback<T> resultCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (resultCallback != null) {
                    resultCallback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }
                if (volleyError != null)
                ApiRequestHelper.logMessage(volleyError.getMessage() + "");
            }
        };
    }

    /**
     * Serializes tObj with Gson. When isTest is set, the JSON is rewritten as key=value pairs
     * joined by &. For example, {"a":1,"b":"x"} becomes a=1.0&b=x, because Gson reads numbers into
     * a raw Map as doubles. Values are appended without any escaping.
     */
    private static HashMap<String, String> buildSignedParams(boolean isTest, Object tObj) {
        Map initParam;
        String gsonStr = new Gson().toJson(tObj);
        if (isTest) {
            // An & anywhere in the JSON, even inside a string value, makes the test path throw
            // IllegalArgumentException before the map is built.
            if (!gsonStr.contains("&")) {
                StringBuffer strApp = new StringBuffer();
                initParam = new Gson().fromJson(gsonStr, Map.class);
                for (Object o : initParam.keySet()) {
                    strApp.append(o+"");
                    strApp.append("=");
                    // todo --- 中文&特殊字符未转码
                    strApp.append(initParam.get(o)+"");
                    strApp.append("&");
                }
                gsonStr = strApp.toString();
                // Removes the trailing & left by the loop; an object with no fields yields an
                // empty string and skips the trim.
                if (!gsonStr.isEmpty())
                if (gsonStr.endsWith("&")) {
                    gsonStr = gsonStr.substring(0, gsonStr.length() - 1);
                }
            } else {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }
        }
        logDebug(gsonStr + "");
        return buildEncodedParams(gsonStr, "2.2", "");
    }


    /**
     * With a null callback the listener does nothing, not even logging. Otherwise the body is
     * decrypted with a key from StringDecryptor and a fixed sixteen-character third argument, and
     * the plain text is parsed into tp.
     */
    private static <T extends NetResultBean> Response.Listener<String> createResponseListener(
            final Type tp, final ResultCallback<T> resultCallback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // 解密加密过的msg
                if (resultCallback != null) {
                        ApiRequestHelper.logMessage(s + "");
                    String infoDec = com.common.common.utils.Base64Util.decrypt(s,
                            cipher.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                    ApiRequestHelper.logMessage(infoDec + "");
                    if (!TextUtils.isEmpty(infoDec)) {
                        T result = new Gson().fromJson(infoDec, tp);

                        // The codes "0" and "0000" both count as success. Any other code, null
                        // included, goes to onFailed with the server's own code and msg. For
                        // example, a code of "1001" calls onFailed("1001", msg).
                        if (result != null && ( "0".equals(result.getCode())||"0000".equals(result.getCode()) )){
                            resultCallback.onSuccess(result);
                        } else if (result != null) {
                            resultCallback.onFailed(result.getCode(), result.getMsg());
                        }else {
                            // Gson returns null when the decrypted text is the JSON literal null,
                            // and that case is reported as SERVER_ERR.
                            resultCallback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                        }
                    }else {
                        // An empty or null decryption result is reported as a server error, not a
                        // network error.
                        resultCallback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            }
        };
    }

    /**
     * The parameters, including the native encoding, are built here on the calling thread, before
     * the request reaches the queue.
     */
    private static <T extends NetResultBean> EncryptedStringRequest
    createRequest(Object tObj, String serverUrlRel, String bodyPath, int reqMethod,
                                       final Type tp, final ResultCallback<T> resultCallback) {

        return new EncryptedStringRequest(reqMethod, buildFullUrl(serverUrlRel, bodyPath),
                buildParams(tObj),
                createResponseListener(tp, resultCallback), createErrorListener(resultCallback));
    }

    private static void enqueue(EncryptedStringRequest stringReq) {
        getRequestQueue3().add(stringReq);
    }

    /**
     * The two parts are joined with no separator, so one side must supply the slash. For example,
     * "v1/" plus "order" gives "v1/order", while "v1" plus "order" gives "v1order".
     */
    private static String buildFullUrl(String urlRel, String bodyUrl) {
        String fullUrl = urlRel + bodyUrl;
        logDebug("fullUrl:" + fullUrl);
        return fullUrl;
    }

    /**
     * Always uses POST. The result reaches resultCallback later, through the listeners, and is
     * never returned from this call.
     */
    public static <T extends NetResultBean> void post(Object tObj, String serverUrlRel, String bodyPath,
                                                      final Type tp,
                                                      final ResultCallback<T> resultCallback) {
       EncryptedStringRequest stringReq = createRequest(tObj, serverUrlRel, bodyPath, Request.Method.POST, tp, resultCallback);
        enqueue(stringReq);
    }

    static void logMessage(String s) {
        logDebug(s);
    }

    private static HashMap<String, String> buildEncodedParams(String gsonStr, String v, String keyGen) {
        HashMap<String, String> objObjectHashMap = new HashMap<>();
        // With the current caller, keyGen is "" and v is "2.2", so the map holds those two as a
        // pair alongside ENCODE_DATA.
        objObjectHashMap.put(keyGen, v);
        // payload encoded by the native layer
        objObjectHashMap.put("ENCODE_DATA", ConvertUtils.ObjectToString(
                UserAppEnv.getAppEnv().
                        jniCall("3", gsonStr)));
        // The whole map, including the encoded payload, is written to the debug log.
        logDebug("" + objObjectHashMap.toString());
        return objObjectHashMap;
    }
}
