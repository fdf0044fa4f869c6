/*
 * Each public method builds the form parameters for one RedeemServ action and hands them to
 * ServicePost.post together with the base URL and the log tag. Parsing the reply and invoking
 * RedeemCallback both happen inside ServicePost.
 */
package redeem;

import com.common.route.redeem.RedeemCallback;

import net.ServicePost;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码服务：查询全部兑换信息、为用户领取兑换码、校验兑换码、核销兑换码。
 * 每个请求 POST 表单到 RedeemServ，应答 {"code":"0000","msg":"","data":{...}}，成功时把 data 的 JSON 文本交给回调，
 * 失败时回调服务端的 code/msg（网络失败为 HTTP 状态码或 9000，应答解析失败为 9001）。
 */
public class RedeemManager {

    private static final String TAG = "COM-Redeem";

    /**
     * The action name is passed to ServicePost separately, and ServicePost decides how it is
     * joined to this base.
     */
    private static final String BASE_URL = "https://redeem.game-service.example/RedeemServ/";

    private static void post(String action, Map<String, String> params, RedeemCallback callback) {
        ServicePost.post(TAG, BASE_URL, action, params, callback);
    }

    public static void redeemGetAllInfo(RedeemCallback callback) {
        // getAllInfo sends an empty parameter map.
        post("getAllInfo", new HashMap<String, String>(), callback);
    }

    public static void redeemGetCode(String userId, RedeemCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post("getCode", params, callback);
    }

    /**
     * offCode sends both userId and code, while verifyCode sends only the code.
     */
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
