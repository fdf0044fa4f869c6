/*
 * Reports the current device once to a test-device endpoint, and only while debug logging is
 * enabled. uploadDevice checks a stored boolean flag, then builds a parameter map of app key or
 * app ID, device ID, version, package name and OAID and hands it to postRequest. postRequest sends
 * a Volley POST whose form body is the joined parameters after a native encryption call. It then
 * decrypts the reply, parses it with Gson and routes it to a NetCallback. On success the callback
 * sets the stored flag, which stops later reports; other outcomes leave it unset, so the next call
 * tries again.
 */
package com.common.common.utils;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.net.NetCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TestDeviceReporter {

    /**
     * Decrypted once when the class loads; it is appended to getTestBaseUrl() to form the request
     * address.
     */
    private static final String reportPath = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String keyName = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * dataType tells Gson which ResponseBody2 type to build from the decrypted reply, and callback
     * receives the parsed result.
     */
    private static <T extends BaseResponse.ResponseBody2> void postRequest(Map<String, Object> params, String url, int method, final Type dataType, final NetCallback<T> callback) {
        LogUtils.LogD("TestDevice", "" + url + "" + params);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getTestBaseUrl() + reportPath,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.LogD(" 出参response:" + response);
                        // An empty body calls neither callback method, and a decrypt or parse
                        // exception is only printed. In those cases the caller gets no result.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                String decryptResult = Base64Util.decrypt(response,
                                        CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}),
                                        "0000000000000000");
                                LogUtils.LogD("" + decryptResult);
                                T responseObj = new Gson().fromJson(decryptResult, dataType);
                                // Both "0" and "0000" count as success. Any other code goes to
                                // onFailed with the server's code and message, and a null parse
                                // result is reported as -100.
                                if(responseObj!=null && (TextUtils.equals("0", responseObj.getCode()) || TextUtils.equals("0000", responseObj.getCode()))){
                                    callback.onSuccess(responseObj);
                                } else {
                                    if(responseObj!=null){
                                        callback.onFailed(responseObj.getCode(), responseObj.getMsg());
                                    } else {
                                        callback.onFailed("-100", "request net fail!");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged and the callback is not invoked, so
                // uploadDevice's stored flag stays unset.
                LogUtils.LogD("request fail...>" + error.getMessage());
            }
        }) {
            @Override
            public String getBizName() {
                return "";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Joins params as key=value& in HashMap iteration order, removes the final &, and
                // passes the text to native jniCall "3". The result is sent under ENCODE_DATA
                // along with one fixed entry. Example: {pkg=a, oaid=b} becomes pkg=a&oaid=b or
                // oaid=b&pkg=a, because HashMap order is not fixed.
                Map<String, String> reqParams = new HashMap<>();
                StringBuilder paramsSB = new StringBuilder();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    paramsSB.append(key);
                    paramsSB.append("=");
                    // A null map value is appended by StringBuilder as the text null.
                    paramsSB.append(params.get(key));
                    paramsSB.append("&");
                }
                String originParams = paramsSB.toString();
                String encInput = originParams;
                if (originParams.endsWith("&")) {
                    encInput = originParams.substring(0, originParams.length() - 1);
                }
                reqParams.put("2.1", "pver");
                Object encResult = UserAppEnv.getAppEnv().jniCall("3", encInput);
                reqParams.put("ENCODE_DATA", ConvertUtils.ObjectToString(encResult));
                return reqParams;
            }
        };
        // Adding the request to the shared queue sends it asynchronously, so uploadDevice returns
        // before any reply arrives.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(stringRequest);
    }

    /**
     * The URL is decoded again on every call, and the result is null when decoding throws.
     */
    private static String getTestBaseUrl() {
        String baseUrl = decodeUrl("");
        LogUtils.LogD("TestDevice", "COMPayUtil---getTestBaseUrl:" + baseUrl);
        return baseUrl;
    }

    /**
     * Reverses the input, Base64-decodes it and reads the bytes as UTF-8. Any exception is logged
     * and null is returned.
     */
    private static String decodeUrl(String src) {
        String out = null;
        try {
            String url = AppUtils.getReverseString(src);
            out = new String(Base64Util.base64Decode(url), "UTF-8");
        } catch (Exception e) {
            LogUtils.LogE("TestDevice", "Base64 decode failed", e);
        }
        return out;
    }

    public static void uploadDevice() {
        // The whole report is gated on LogUtils.isShowLog, so builds without debug logging never
        // send it.
        boolean check = LogUtils.isShowLog();
        LogUtils.LogD("TestDevice","COMLogger.isShowLog():"+LogUtils.isShowLog()+",errorDevice:false,check:"+check);
        if (check) {
            LogUtils.LogD("TestDevice", "test device");
            // A stored true value is written only by onSuccess below, so it means the server has
            // already accepted this device and nothing more is sent.
            boolean wasAlreadyReported = SharedPreferencesUtil.getInstance().getBoolean(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), false);
            if (wasAlreadyReported) {
                LogUtils.LogD("TestDevice", "test device already report");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // SDK-type apps identify themselves by their app ID, and other app types by their
            // Umeng app key.
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                params.put(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                params.put(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
            }
            params.put("deviceId", UserAppHelper.getDeviceId(false));
            params.put("", UserAppHelper.getVersionName(UserAppHelper.curApp()));
            params.put("pkg", UserAppHelper.curApp().getPackageName());
            params.put("oaid", DevicesUtils.getOAID());
            // The anonymous TypeToken subclass keeps the response type at run time for Gson, which
            // the erased generic T cannot supply.
            postRequest(params, getTestBaseUrl() + reportPath, 1, new TypeToken<BaseResponse.ResponseBody2>() {
            }.getType(), new NetCallback<BaseResponse.ResponseBody2>() {
                @Override
                public void onFailed(String code, String msg) {
                    LogUtils.LogD("TestDevice", "onFailed");
                }

                @Override
                public void onSuccess(BaseResponse.ResponseBody2 response2) {
                    // Persisting the flag only here means a failed or unanswered report leaves it
                    // false for the next uploadDevice call.
                    LogUtils.LogD("TestDevice", "onSuccess");
                    // save state
                    SharedPreferencesUtil.getInstance().setBoolean(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), true);
                }
            });
        }
    }

}
