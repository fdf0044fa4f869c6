/*
 * Fetches, uploads and deletes per-level save archives on a remote archive service, and reports
 * each result through one of two callback interfaces. Each operation builds a map holding the
 * level code and device id. In getParams it turns that map into Gson JSON, passes it through the
 * native jniCall and sends the result as ENCODE_DATA. It then decrypts the reply with Base64Util
 * and checks the JSON code field. A fetch takes two requests: the service reply gives a
 * downloadUrl, and a second GET to the CDN host returns the archive text, which is URL-decoded
 * before delivery. Uploads URL-encode the data, and the download side's URLDecoder step reverses
 * that encoding.
 */
package cloud.zenvador;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.common.UserAppHelper;
import com.common.common.utils.Base64Util;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import crypto.StringDecryptor;

public class CloudArchiveHelper {

    private static final String cryptKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Receives the result of getGameSaveInfo. When no archive is stored, the result is status 1
     * with an empty data string, so the status alone cannot tell "no save" apart from an empty
     * save.
     */
    public interface GetArchiveCallback{
        /**
         * @param status  1：success，0：fail
         * @param msg 信息
         * @param levelCode 关卡code
         * @param data  archive data.
         */
        void onResult(int status, String msg, String levelCode, String data);
    }

    /**
     * Shared by saveGameInfo and deleteGameInfo, which report only success or failure, with no
     * payload.
     */
    public interface ResultCallback{
        /**
         * @param status  1：success，0：fail
         * @param msg  信息
         * @param levelCode 关卡Code
         */
        void onResult(int status, String msg, String levelCode);
    }


    /**
     * get cloud archive
     *
     * @param levelCode level code
     */
    public static void getGameSaveInfo(final String levelCode, final GetArchiveCallback callback) {
        // The anonymous request captures this map and reads it only later, when Volley calls
        // getParams to build the POST body.
        Map<String, String> params = new HashMap<>();
        params.put("dataKey", levelCode);
        params.put("", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://archive.game-service.example:8637/CloudArchiveServ/device/getData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body counts as empty here, so a failed UTF-8 decode in
                // parseNetworkResponse is reported as a server interface failure.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Any failure in this try block lands in the catch and gives status 0.
                        // That covers a bad decrypt, JSON that does not parse, and a missing
                        // "data" object, which makes dataJsonObject null and throws at the next
                        // line. Example: code "0000" with downloadUrl "" gives status 1 and empty
                        // data; code "-10" also gives status 1 and empty data; code "9999" gives
                        // status 0.
                        String decrypted = Base64Util.decrypt(response, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                        log("get cloud archive：" + decrypted);
                        JSONObject jsonObject = new JSONObject(decrypted);
                        if (jsonObject.has("code")) {
                            if (TextUtils.equals("0000", jsonObject.optString("code"))) {
                                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                                String downloadUrl = dataJsonObject.optString("downloadUrl");
                                if (TextUtils.isEmpty(downloadUrl)){
                                    callback.onResult(1,"get cloud archive success,data empty",levelCode,"");
                                }else {
                                    // The callback is not called here; downloadArchive delivers
                                    // the final result, success or failure.
                                    downloadArchive(levelCode, downloadUrl,callback);
                                }
                            }else if (TextUtils.equals("-10", jsonObject.optString("code"))){
                                callback.onResult(1,"get cloud archive success,data empty",levelCode,"");
                            } else {
                                callback.onResult(0,"get cloud archive fail, reason：unknow",levelCode,"");
                            }
                        } else {
                            callback.onResult(0,"get cloud archive fail, reason：unknow",levelCode,"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(0,"get cloud archive fail, reason：unknow",levelCode,"");
                    }
                }else {
                    callback.onResult(0,"get cloud archive fail, reason：server interface fail",levelCode,"");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error statuses all end up here with the same
                // generic message; only the log keeps error details.
                callback.onResult(0,"get cloud archive fail, reason：server interface fail",levelCode,"");
                log("get cloud archive fail ：" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The readable JSON is only logged; the request sends the jniCall output of that
                // JSON under ENCODE_DATA.
                Map<String, String> map = new HashMap<>();
                String json = new Gson().toJson(params);
                map.put("", "1.1");
                // ConvertUtils.ObjectToString turns whatever jniCall returns into the string form
                // the form body needs.
                map.put("ENCODE_DATA", ConvertUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", json)));
                log("get cloud archive params = ：" + json);
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body stays null if UTF-8 decoding throws, and onResponse treats a null body
                // as an empty response.
                String body = null;
                try {
                    body = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBizName() {
                return HostConstants.CLOUDARCHIVE.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                // Enables the request library's framework encryption switch for service calls; the
                // CDN download in downloadArchive does not override this method.
                return true;
            }
        };
        // Enqueuing returns at once, so getGameSaveInfo gives no result itself; the outcome comes
        // only through the callback.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(stringRequest);
    }

    private static void downloadArchive(final String levelCode, String downloadUrl, final GetArchiveCallback callback) {
        Request<byte[]> request = new Request<byte[]>(Request.Method.GET, "https://cdn-archive.game-service.example/" + downloadUrl,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Status stays 0 when there is no HTTP response at all, such as a timeout.
                        // The status is only logged; the callback always gets status 0 and the
                        // generic download message.
                        int status = 0;

                        if (error != null && error.networkResponse != null) {
                            status = error.networkResponse.statusCode;
                        }
                        callback.onResult(0, "get cloud archive fail, reason：download file fail",levelCode, "");
                        log("download file fail ：status code ：" + status);
                    }
                }) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // The raw bytes are passed through unchanged; decoding happens in deliverResponse.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                // This request registers no response listener; overriding deliverResponse is the
                // only route to a successful callback.
                try {
                    String content = new String(response, "utf-8");
                    // a content that cannot be URL-decoded is delivered as it is
                    try {
                        // This reverses the URL-encoding done in saveGameInfo. Example: "a+b%26c"
                        // decodes to "a b&c". A malformed escape such as "%zz" throws, and the raw
                        // text is delivered unchanged.
                        content = URLDecoder.decode(content, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    log("download file content：" + content);

                    callback.onResult(1,"get cloud archive success",levelCode, content);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    callback.onResult(0, "get cloud archive fail, reason：download file fail",levelCode, "");
                }
            }

            @Override
            public String getBizName() {
                return HostConstants.CDN_ARCHIVE.getBizName();
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    /**
     * upload cloud archive data
     */
    public static void saveGameInfo(final String levelCode, String data, final ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        try {
            // The data is URL-encoded before it goes into the JSON. Example: "a b&c" becomes
            // "a+b%26c". If encoding throws, the unencoded value is sent instead.
            data = URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("dataKey", levelCode);
        params.put("", data);
        params.put("", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        // The request uses the same encrypted-params and decrypted-reply pattern as
        // getGameSaveInfo, but sends to the reportData endpoint.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://archive.game-service.example:8637/CloudArchiveServ/device/reportData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (!TextUtils.isEmpty(response)) {
                    try {
                        String decrypted = Base64Util.decrypt(response, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                        log("upload cloud archive result ：" + decrypted);
                        JSONObject jsonObject = new JSONObject(decrypted);
                        // Only code "0000" counts as success here. Code "-10", which
                        // getGameSaveInfo treats as an empty success, is a failure for uploads.
                        if (jsonObject.has("code") && TextUtils.equals("0000", jsonObject.optString("code"))) {

                            callback.onResult(1,"upload cloud archive success",levelCode);
                        } else {
                            callback.onResult(0,"upload cloud archive fail",levelCode);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        // A decrypt or JSON parse failure is reported the same way as a rejected
                        // upload, so the callback cannot tell the two apart.
                        callback.onResult(0,"upload cloud archive fail",levelCode);
                    }
                } else {
                    callback.onResult(0,"upload cloud archive fail",levelCode);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error.getMessage() may be null; it is used only in the log text, and the
                // callback message stays fixed.
                log("upload cloud archive fail...>" + error.getMessage());
                callback.onResult(0,"upload cloud archive fail",levelCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                String json = new Gson().toJson(params);
                map.put("", "1.1");
                map.put("ENCODE_DATA", ConvertUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", json)));
                log("upload cloud archive params = ：" + json);
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String body = null;
                try {
                    body = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBizName() {
                return HostConstants.CLOUDARCHIVE.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(stringRequest);
    }

    /**
     * delete cloud archive
     */
    public static void deleteGameInfo(final String levelCode, final ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // For a null or empty levelCode the request goes out with no dataKeys entry at all, and
        // the callback still echoes that levelCode back.
        if (!TextUtils.isEmpty(levelCode)) {
            params.put("dataKeys", levelCode);
        }
        params.put("", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://archive.game-service.example:8637/CloudArchiveServ/device/delData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String decrypted = Base64Util.decrypt(response, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                        log("delete cloud archive result ：" + decrypted);
                        JSONObject jsonObject = new JSONObject(decrypted);
                        // The success rule matches saveGameInfo: only code "0000" gives status 1.
                        if (jsonObject.has("code") && TextUtils.equals("0000", jsonObject.optString("code"))) {
                            callback.onResult(1,"delete cloud archive success",levelCode);
                        } else {
                            callback.onResult(0,"delete cloud archive fail",levelCode);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        callback.onResult(0,"delete cloud archive fail",levelCode);
                    }
                } else {
                    callback.onResult(0,"delete cloud archive fail",levelCode);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log("delete cloud archive fail...>" + error.getMessage());
                callback.onResult(0,"delete cloud archive fail",levelCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                String json = new Gson().toJson(params);
                map.put("", "1.1");
                map.put("ENCODE_DATA", ConvertUtils.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", json)));
                log("delete cloud archive params = ：" + json);
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String body = null;
                try {
                    body = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBizName() {
                return HostConstants.CLOUDARCHIVE.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(stringRequest);
    }

    /**
     * Package-private, so other classes in this package can log under the same tag.
     */
    static void log(String msg) {
        logDebug(msg);
    }

    private static void logDebug(String msg) {
        // Every message from this class goes out under the fixed "CloudArchiveHelper" tag.
        LogUtils.LogD("CloudArchiveHelper", msg);
    }
}
