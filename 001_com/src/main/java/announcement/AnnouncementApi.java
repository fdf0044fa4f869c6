/*
 * Makes two Volley requests that share one rule for error codes. getInfo posts the app key, device
 * id, package and language as form fields, and reports success only when the JSON reply's code is
 * "0000". downloadImage fetches raw bytes and writes them under the activity's cache directory,
 * then reports the file path. Both methods put the request on the application's shared queue and
 * return at once, and the callbacks arrive later through Volley. Codes 9000 to 9002 are produced
 * locally: 9000 means no HTTP status, 9001 means an unparsable or empty reply, and 9002 means the
 * file could not be written.
 */
package announcement;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 公告服务：取当前公告（POST getInfo），下载图片公告的图片到缓存目录
 */
public class AnnouncementApi {

    private static final String TAG = "COM-AnnouncementApi";

    private static final String INFO_URL = "https://announcement.game-service.example/AnnouncementServ/getInfo";

    /**
     * The HTTP status is used when there is one, so a 404 reply gives "404". When no response
     * arrived at all, the code falls back to "9000".
     */
    private static String errorCode(VolleyError error) {
        return error != null && error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "9000";
    }

    public static void getInfo(Context context, final AnnouncementCallback<AnnouncementGetInfoResponse> callback) {
        // These values go in the form-encoded request body through the getParams override below,
        // not in the query string.
        final Map<String, String> params = new HashMap<>();
        params.put("appKey", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        params.put("pkg", context.getPackageName());
        params.put("lang", DevicesUtils.getAppLanguage(context));
        StringRequest request = new StringRequest(Request.Method.POST, INFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.LogD(TAG, "getInfo response:" + response);
                AnnouncementGetInfoResponse info;
                try {
                    // Gson returns null for an empty body. The null checks below turn that into
                    // code 9001 with the message "empty".
                    info = new Gson().fromJson(response, AnnouncementGetInfoResponse.class);
                } catch (Exception e) {
                    callback.onFailed("9001", "parse error");
                    return;
                }
                // Any code other than "0000" goes to onFailed along with the server's message. For
                // example, a reply code of "1002" reaches the caller unchanged.
                if (info != null && "0000".equals(info.getCode())) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(info != null ? info.getCode() : "9001", info != null ? info.getMsg() : "empty");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailed(errorCode(error), "request fail");
            }
        }) {
            // Volley calls this while building the POST body. Returning the captured map makes the
            // fields set above the form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    /**
     * 下载图片到 cacheDir/announcement/name，成功回调文件路径
     */
    public static void downloadImage(final Activity activity, String url, final String name, final AnnouncementCallback<String> callback) {
        Request<byte[]> request = new Request<byte[]>(Request.Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailed(errorCode(error), "download fail");
            }
        }) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // The body bytes are kept as they are. The cache headers come from the response,
                // so Volley's cache rules still apply.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                // This runs when Volley delivers the response. The file name comes straight from
                // the caller, and an existing file with that name is overwritten.
                File dir = new File(activity.getCacheDir(), "announcement");
                File file = new File(dir, name);
                try {
                    // The result of mkdirs is ignored. If the directory is still missing, the
                    // FileOutputStream constructor throws and the catch reports 9002.
                    dir.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(response);
                    } finally {
                        // The stream is closed in finally, so a failed write still releases it
                        // before the catch reports the failure.
                        out.close();
                    }
                } catch (Exception e) {
                    callback.onFailed("9002", "save fail: " + e.getMessage());
                    return;
                }
                // This line is reached only after a successful write, so one download never calls
                // both onSuccess and onFailed.
                callback.onSuccess(file.getAbsolutePath());
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }
}
