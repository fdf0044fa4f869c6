package game.bridge;

import com.common.common.act.v2.AgentActRouter;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike GameEventBridge, this calls the game directly on the caller's thread and answers the
 * query methods with fixed values.
 */
public class SimpleGameEventBridge extends SdkCallbackHandler {
    @Override
    protected void callbackByMap(String str, HashMap<String, Object> hashMap) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct != null) {
            mainGameAct.commonCallbackByMap(str, hashMap);
        }
    }

    @Override
    public void afterComment() {
        log("好评回调了");
        // The review callback uses code 84 here, not 85 as in GameEventBridge.
        callbackByMap("84", null);
    }

    @Override
    public boolean isInstallVersion() {
        // Always true; the game is never asked.
        return true;
    }

    @Override
    public int getTotalUserGold() {
        // Fixed 0 here and in the next three queries; the game is never asked.
        return 0;
    }

    @Override
    public int getGameID() {
        return 0;
    }

    @Override
    public int launcherMiniGameCallback(int code, String str) {
        return 0;
    }

    @Override
    public int changeUserGold(int i) {
        return 0;
    }

    @Override
    public void afterVideoFailed(int videoFlag) {
        // Passes the flag to afterVideoCallback with 1 instead of sending its own map.
        afterVideoCallback(videoFlag, 1);
    }

    @Override
    public void startNewOrderCallback(String str) {
        // Payment outcomes use separate codes here: 23 for a new order, 24 for success, 25 for
        // failure. The key is orderId, not orderID.
        log("startNewOrderCallback(23), orderId:" + str);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(2);
        hashMap.put("orderId", str);
        callbackByMap("23", hashMap);
    }

    @Override
    public void payFailedCallback(String str, int i, String str2) {
        log("payFailedCallback(25), orderId:" + str + ",erroMsg:" + str2);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("orderId", str);
        // An error code of -1 leaves the errorCode key out.
        if (i != -1) {
            hashMap.put("errorCode", i);
        }
        hashMap.put("msg", str2);
        callbackByMap("25", hashMap);
    }

    @Override
    public void platSucceedCallback(String str, String str2) {
        log("platSucceedCallback(24), orderId:" + str + ",json:" + str2);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("orderId", str);
        hashMap.put("json", str2);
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
