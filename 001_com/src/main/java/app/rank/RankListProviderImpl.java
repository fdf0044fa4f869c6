package app.rank;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 排行榜服务：上报分数、查询名次、查询榜单。
 * 每个请求 POST 表单到 RankServ，应答 {"code":"0000","msg":"","data":{...}}，成功时把 data 的 JSON 文本交给回调。
 */
public class RankListProviderImpl implements RankListProvider {

    private static final String TAG = "COM-RankList";

    private static final String BASE_URL = "https://rank.game-service.example/RankServ/";

    private void post(final String action, final Map<String, String> params, final IRanklistCallback callback) {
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

    @Override
    public void addRankData(String rankId, String userId, String userName, String picUrl, String rankScore, String subKey, int expireDay, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rankId", rankId);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("picUrl", picUrl);
        params.put("rankScore", rankScore);
        params.put("subKey", subKey);
        params.put("expireDay", String.valueOf(expireDay));
        post("addRankData", params, callback);
    }

    @Override
    public void queryRank(String rankId, String userId, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rankId", rankId);
        params.put("userId", userId);
        post("queryRank", params, callback);
    }

    @Override
    public void queryRankList(String rankId, String userId, String subKey, int pagesize, int page, int pageNum, String startTime, String endTime, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rankId", rankId);
        params.put("userId", userId);
        params.put("subKey", subKey);
        params.put("pageSize", String.valueOf(pagesize));
        params.put("page", String.valueOf(page));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        post("queryRankList", params, callback);
    }

    @Override
    public void queryUserRankList(String rankId, String userId, String subKey, int pagesize, String startTime, String endTime, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rankId", rankId);
        params.put("userId", userId);
        params.put("subKey", subKey);
        params.put("pageSize", String.valueOf(pagesize));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        post("queryUserRankList", params, callback);
    }
}
