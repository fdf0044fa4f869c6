/*
 * Checks text against a remote sensitive-content service through Volley. checkThirdSensitiveInfo
 * builds the form, queues a string POST on the shared request queue and answers through
 * CheckCallback. The callback gets the raw response body on success and an empty string on any
 * Volley error, so a caller cannot tell a failure from an empty reply.
 */
package bridge;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方敏感词检测（与 com.common.common.utils.AmazonVideoManager 的刘海功能无关，只是同名）：
 * POST 表单 appKey/type/content/scene 到检测服务，应答原样交给回调；请求失败时回调空串。
 */
public class AmazonVideoManager {

    private static final String TAG = "COM-SensitiveCheck";

    private static final String CHECK_URL = "https://sensitive.game-service.example/SensitiveServ/checkInfo";

    public interface CheckCallback {
        void onResult(String result);
    }

    public static void checkThirdSensitiveInfo(int type, String checkInfo, String scene, final CheckCallback callback) {
        final Map<String, String> params = new HashMap<>();
        // The app key comes from UserAppHelper, and type is sent as decimal text.
        params.put("appKey", UserAppHelper.getUmengAppKey());
        params.put("type", String.valueOf(type));
        params.put("content", checkInfo);
        params.put("scene", scene);
        StringRequest request = new StringRequest(Request.Method.POST, CHECK_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.LogD(TAG, "response:" + response);
                // callback is invoked without a null check, so a non-null callback is required.
                callback.onResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LogD(TAG, "request fail:" + error);
                callback.onResult("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }
}
