/*
 * Static helper with one entry point. It adds appKey to the caller's map, sends the map as a form
 * body through the shared Volley queue, and turns each outcome into one ServiceCallback call. The
 * code field decides success, while HTTP errors, transport errors and unparsable replies each map
 * to their own failure code.
 */
package net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.ServiceCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * 游戏服务（兑换码、排行榜）的表单请求：带上 appKey POST 到 baseUrl + action，应答 {"code":"0000","msg":"","data":{...}}，
 * 成功时把 data 的 JSON 文本交给回调，失败时回调服务端的 code/msg（网络失败为 HTTP 状态码或 9000，应答解析失败为 9001）。
 */
public final class ServicePost {

    private ServicePost() {
    }

    public static void post(final String tag, String baseUrl, final String action, final Map<String, String> params, final ServiceCallback callback) {
        // The caller's map is changed in place, so it must be mutable, and it keeps appKey after
        // the call.
        params.put("appKey", UserAppHelper.getUmengAppKey());
        LogUtils.LogD(tag, action + " params:" + params);
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + action, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.LogD(tag, action + " response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if ("0000".equals(code)) {
                        JSONObject data = json.optJSONObject("data");
                        // A success reply without a data object still counts as success and passes
                        // an empty string.
                        callback.onSuccess(data != null ? data.toString() : "");
                    } else {
                        callback.onFail(code, json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onFail("9001", "parse error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error that carries a server response reports that response's status, for
                // example 500; an error without one reports 9000.
                String code = error != null && error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "9000";
                callback.onFail(code, "request fail");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the same map, so the form body matches the map as it stands when Volley
                // builds the request.
                return params;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }
}
