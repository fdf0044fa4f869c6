/*
 * Sends a request through the shared Volley queue and reports the outcome to a NetCallback. The
 * request map is serialized to JSON with Gson, passed through the app environment's jniCall and
 * posted as the single form field ENCODE_DATA. The raw body is read as UTF-8, run through
 * Base64Util.decrypt and parsed into the caller's response type. A code of "0" or "0000" goes to
 * onSuccess, and any other parsed code goes to onFailed with the server's code and message. Parse,
 * decrypt and transport failures go to onFailed with "-100".
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppHelper;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.Base64Util;
import com.common.common.utils.LogUtils;
import com.common.common.utils.ValueUtils;
import com.google.gson.Gson;

import crypto.StringDecryptor;
import response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetHelper {
    private static final String secretKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static String TAG = "NetHelper";

    private static void log(String msg){
        LogUtils.LogD(TAG,msg);
    }

    public static <T extends BaseResponse> void requestData(Map<String,Object> reqMap, String url, int method, final Type type, final NetCallback<T> callback){
        log(url+""+reqMap);
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logMessage(" 出参response:"+response);
                // An empty or null body calls neither callback. parseNetworkResponse leaves the
                // body null when UTF-8 decoding fails, so that case also ends here.
                if(!TextUtils.isEmpty(response)){
                    try {
                        String decryptData = Base64Util.decrypt(response, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                        logMessage(""+decryptData);
                        // The caller's Type, not T, decides which class Gson builds, so it has to
                        // describe a BaseResponse subtype matching T.
                        T bean = new Gson().fromJson(decryptData, type);
                        if (bean != null && (TextUtils.equals("0", bean.getCode()) || TextUtils.equals("0000", bean.getCode()))) {
                            callback.onSuccess(bean);
                        } else if (bean != null) {
                            callback.onFailed(bean.getCode(), bean.getMsg());
                        } else {
                            callback.onFailed("-100","request net fail!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions from decryption, from parsing or from onSuccess itself land
                        // here, so an onSuccess that throws is followed by onFailed with -100.
                        callback.onFailed("-100","request net fail!");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logMessage("upload cloud archive fail...>"+error.getMessage());
                // Volley errors such as timeouts or non-success status codes skip decryption and
                // report the same -100 failure.
                callback.onFailed("-100", "request net fail!");
            }
        }){
            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return  true;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                String json = new Gson().toJson(reqMap);
                // Volley calls getParams when it builds the request body; the JNI result is turned
                // into a string with ValueUtils before it is posted.
                map.put("ENCODE_DATA", ValueUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3",json)));
                return  map;
            }


            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String szJson = null;
                try {
                    szJson = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Cache headers are parsed from the response so the shared queue can apply its
                // usual cache handling to this string.
                return Response.success(szJson, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        RequestQueue requestQueue = VolleySingleton.getInstance(AppHelper.curApp()).getRequestQueue();
        requestQueue.add(request);
    }

    static void logMessage(String msg) {
        log(msg);
    }
}
