package redeem;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.redeem.RedeemCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码服务：查询全部兑换信息、为用户领取兑换码、校验兑换码、核销兑换码。
 * 每个请求 POST 表单到 RedeemServ，应答 {"code":"0000","msg":"","data":{...}}，成功时把 data 的 JSON 文本交给回调，
 * 失败时回调服务端的 code/msg（网络失败为 HTTP 状态码或 9000，应答解析失败为 9001）。
 */
public class RedeemManager {

    private static final String TAG = "COM-Redeem";

    private static final String BASE_URL = "https://redeem.game-service.example/RedeemServ/";

    private static void post(final String action, final Map<String, String> params, final RedeemCallback callback) {
        params.put("appKey", UserAppHelper.getUmengAppKey());
        LogUtils.LogD(TAG, action + " params:" + params);
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + action, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.LogD(TAG, action + " response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if ("0000".equals(code)) {
                        JSONObject data = json.optJSONObject("data");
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
                String code = error != null && error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "9000";
                callback.onFail(code, "request fail");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    public static void redeemGetAllInfo(RedeemCallback callback) {
        post("getAllInfo", new HashMap<String, String>(), callback);
    }

    public static void redeemGetCode(String userId, RedeemCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post("getCode", params, callback);
    }

    public static void redeemOffCode(String userId, String code, RedeemCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("code", code);
        post("offCode", params, callback);
    }

    public static void redeemVerifyCode(String code, RedeemCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        post("verifyCode", params, callback);
    }
}
