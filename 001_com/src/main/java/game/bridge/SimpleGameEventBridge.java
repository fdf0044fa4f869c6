/*
 * Serves the same SDK handler hooks as GameEventBridge, but calls the game template directly on
 * the caller's thread, with no GL queue. The query methods never ask the game: isInstallVersion is
 * always true and the numeric queries always return 0. Purchase events use separate messages (23
 * new order, 24 success, 25 failure) keyed by "orderId", and a video failure is handed to the
 * inherited afterVideoCallback.
 */
package game.bridge;

import com.common.common.act.v2.AgentActRouter;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleGameEventBridge extends SdkCallbackHandler {
    @Override
    protected void callbackByMap(String message, HashMap<String, Object> params) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // With no template the message is dropped; with one it runs right away, on whatever thread
        // the SDK called from.
        if (mainGameAct != null) {
            mainGameAct.commonCallbackByMap(message, params);
        }
    }

    @Override
    public void afterComment() {
        log("好评回调了");
        // The review event is sent as "84" here, not the "85" that GameEventBridge uses.
        callbackByMap("84", null);
    }

    @Override
    public boolean isInstallVersion() {
        return true;
    }

    @Override
    public int getTotalUserGold() {
        return 0;
    }

    @Override
    public int getGameID() {
        return 0;
    }

    @Override
    public int launcherMiniGameCallback(int code, String msg) {
        return 0;
    }

    @Override
    public int changeUserGold(int gold) {
        return 0;
    }

    @Override
    public void afterVideoFailed(int videoFlag) {
        // The video failure is reported through afterVideoCallback, with 1 passed as the second
        // argument.
        afterVideoCallback(videoFlag, 1);
    }

    @Override
    public void startNewOrderCallback(String orderId) {
        log("startNewOrderCallback(23), orderId:" + orderId);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(2);
        hashMap.put("orderId", orderId);
        callbackByMap("23", hashMap);
    }

    @Override
    public void payFailedCallback(String orderId, int errorCode, String errorMsg) {
        log("payFailedCallback(25), orderId:" + orderId + ",erroMsg:" + errorMsg);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("orderId", orderId);
        // A -1 errorCode leaves the "errorCode" key out, matching how GameEventBridge does it.
        if (errorCode != -1) {
            hashMap.put("errorCode", errorCode);
        }
        hashMap.put("msg", errorMsg);
        callbackByMap("25", hashMap);
    }

    @Override
    public void platSucceedCallback(String orderId, String productId) {
        log("platSucceedCallback(24), orderId:" + orderId + ",json:" + productId);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("orderId", orderId);
        // The product id travels under the key "json".
        hashMap.put("json", productId);
        callbackByMap("24", hashMap);
    }

    @Override
    protected void callbackByList(String str, List<Map<String, String>> dataList) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct != null) {
            mainGameAct.commonCallbackByList(str, dataList);
        }
    }
}
