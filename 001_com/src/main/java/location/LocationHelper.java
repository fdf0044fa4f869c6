/*
 * Lazily created singleton that sends one uncached GET per call through the shared Volley queue
 * and parses the reply. A reply counts as found only when code is the text 0000 and data is an
 * object. Any other reply, a parse error or a network error ends in onFail, so each reply reaches
 * exactly one of the two callback methods.
 */
package location;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * 通过 ip 获取用户所在地区：向游戏服务器查询，成功时把地区信息（JSON 文本：countryCode、countryName、regionName、ip）
 * 交给 onSuccess，失败时把原因交给 onFail。回调在主线程。
 */
public class LocationHelper {

    private static final String TAG = "COM-LocationHelper";

    private static final String LOCATION_URL = "https://location.game-service.example:8639/LocationServ/getLocationByIp";

    /**
     * Volatile for the double-checked locking in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile LocationHelper instance;

    public interface LocationCallback {
        void onFail(String message);

        void onSuccess(String message);
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public void requestLocation(final LocationCallback callback) {
        StringRequest request = new StringRequest(Request.Method.GET, LOCATION_URL, response -> {
            LogUtils.LogD(TAG, "location response: " + response);
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("data");
                if ("0000".equals(json.optString("code")) && data != null) {
                    callback.onSuccess(data.toString());
                } else {
                    // The server's msg is used when present; otherwise the fixed fallback text is
                    // passed.
                    callback.onFail(json.optString("msg", "location not found"));
                }
            } catch (Exception e) {
                callback.onFail("bad location response: " + e.getMessage());
            }
        }, error -> {
            LogUtils.LogD(TAG, "location request fail: " + error);
            // String.valueOf turns a null error message into the text null instead of throwing.
            callback.onFail(String.valueOf(error.getMessage()));
        });
        request.setShouldCache(false);
        // A 10-second timeout, no retries and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        VolleySingleton.getInstance(UserAppHelper.curApp()).addToRequestQueue(request);
    }
}
