/*
 * Turns the handler's SDK callbacks into numbered messages for the game template held by
 * AgentActRouter. One-way events (review, video failure, order states) go through callbackByMap,
 * which queues delivery on the game's GL surface thread and drops the event when there is no
 * template or view. Queries (install version, gold, game id, mini-game launch, gold change) go
 * through callTemplate instead, which calls the template on the caller's thread and parses its
 * string reply. All three purchase events share message "32" and are told apart by a "type" entry:
 * 2 for a new order, 3 for success and 4 for failure.
 */
package game.bridge;

import com.common.common.act.v2.AgentActRouter;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameEventBridge extends SdkCallbackHandler {

    @Override
    protected void callbackByMap(final String message, final HashMap<String, Object> params) {
        // The template is cast to MainGameAct, so a template of any other type throws
        // ClassCastException here.
        final MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        // Without a template or GL view the event is silently dropped; nothing is queued or
        // retried later.
        if (mainGameAct != null && mainGameAct.getGameGLSurfaceView() != null) {
            // message and params are captured as they are and read later on the GL thread, so
            // callers must not change the map after this call.
            mainGameAct.getGameGLSurfaceView().queueEvent(() -> dispatchMapCallback(mainGameAct, message, params));
        }
    }

    /**
     * Runs on the GL thread; the string that commonCallbackByMap returns is discarded, since
     * events expect no reply.
     */
    private static void dispatchMapCallback(MainGameAct mainGameAct, String message, HashMap<String, Object> params) {
        mainGameAct.commonCallbackByMap(message, params);
    }

    /**
     * Unlike callbackByMap this is synchronous and needs no GL view; with no template it returns
     * "", which parseIntOrZero turns into 0 and parseBooleanResult into false.
     */
    private String callTemplate(String message, HashMap<String, Object> params) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct != null) {
            return mainGameAct.commonCallbackByMap(message, params);
        }
        return "";
    }

    /**
     * Any reply that is not a base-10 int, including "", null or an out-of-range value such as
     * "3000000000", yields 0 after the stack trace is printed, so 0 cannot be told apart from a
     * failed call.
     */
    private int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private boolean parseBooleanResult(String str) {
        log("getBooleanResult---before:" + str);
        // Only the exact text "1" counts as true; "true", " 1", "" and null are all false.
        boolean result = "1".equals(str);
        log("getBooleanResult---result:" + result);
        return result;
    }

    @Override
    public void afterComment() {
        log("afterComment(85)");
        // The game receives message "85" with a null params map.
        callbackByMap("85", null);
    }

    @Override
    public boolean isInstallVersion() {
        log("isInstallVersion(101)");
        boolean result = parseBooleanResult(callTemplate("101", null));
        log("isInstallVersion(101)---result:" + result);
        return result;
    }

    @Override
    public int getTotalUserGold() {
        log("getTotalUserGold(103)");
        int result = parseIntOrZero(callTemplate("103", null));
        log("getTotalUserGold(103)---result:" + result);
        return result;
    }

    @Override
    public int getGameID() {
        log("getGameID(105)");
        int result = parseIntOrZero(callTemplate("105", null));
        log("getGameID(105)---result:" + result);
        return result;
    }

    @Override
    public int launcherMiniGameCallback(int code, String msg) {
        log("launcherMiniGameCallback(99)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("code", code);
        hashMap.put("msg", msg);
        // The code is boxed to an Integer in the map; the game's reply is parsed as an int, for
        // example "1" gives 1 and "" gives 0.
        int result = parseIntOrZero(callTemplate("99", hashMap));
        log("launcherMiniGameCallback(99)---result:" + result);
        return result;
    }

    @Override
    public int changeUserGold(int gold) {
        log("changeUserGold(104)---number:" + gold);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(2);
        // The new gold amount is sent under the key "number", not "gold".
        hashMap.put("number", gold);
        int result = parseIntOrZero(callTemplate("104", hashMap));
        log("changeUserGold(104)---result:" + result);
        return result;
    }

    @Override
    public void afterVideoFailed(int videoFlag) {
        log("afterVideoFailed(75)---videoFlag:" + videoFlag);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(2);
        hashMap.put("videoFlag", videoFlag);
        // The event is only queued, so this returns before the game has seen it.
        callbackByMap("75", hashMap);
    }

    @Override
    public void startNewOrderCallback(String orderId) {
        log("startNewOrderCallback(buyProductCallBack 32), orderId:" + orderId);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("type", 2);
        hashMap.put("orderID", orderId);
        // errorMsg is sent as an empty string rather than left out, so the key is always present
        // for type 2.
        hashMap.put("errorMsg", "");
        callbackByMap("32", hashMap);
    }

    @Override
    public void payFailedCallback(String orderId, final int errorCode, String errorMsg) {
        log("payFailedCallback(buyProductCallBack 32)---orderId:" + orderId + ",errorMsg:" + errorMsg);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("type", 4);
        hashMap.put("orderID", orderId);
        // An errorCode of -1 means there is no code, so the "errorCode" key is left out entirely
        // rather than sent as -1.
        if (errorCode != -1) {
            hashMap.put("errorCode", errorCode);
        }
        hashMap.put("errorMsg", errorMsg);
        callbackByMap("32", hashMap);
    }

    @Override
    public void platSucceedCallback(String orderId, String productId) {
        log("platSucceedCallback(buyProductCallBack 32)---orderId:" + orderId + ",json:" + productId);
        HashMap<String, Object> hashMap = new HashMap<String, Object>(4);
        hashMap.put("type", 3);
        hashMap.put("orderID", orderId);
        // On success the product id travels in the errorMsg field.
        hashMap.put("errorMsg", productId);
        callbackByMap("32", hashMap);
    }

    @Override
    protected void callbackByList(String str, List<Map<String, String>> dataList) {
        // Follows the same rules as callbackByMap: the same null checks, delivery queued on the GL
        // thread, and dataList captured by reference.
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct != null && mainGameAct.getGameGLSurfaceView() != null) {
            mainGameAct.getGameGLSurfaceView().queueEvent(() -> dispatchListCallback(mainGameAct, str, dataList));
        }
    }

    private static void dispatchListCallback(MainGameAct mainGameAct, String str, List<Map<String, String>> list) {
        mainGameAct.commonCallbackByList(str, list);
    }
}
