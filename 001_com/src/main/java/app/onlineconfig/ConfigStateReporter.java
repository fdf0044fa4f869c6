/*
 * Tracks the outcome of the online-config fetch and passes it on. Result codes go straight to the
 * game route once onGameFirstSceneLoad has run; before that only the latest code is held and is
 * delivered when the first scene loads. Registered listeners are told of every non-zero code.
 * Statistic events for start, success and failure are sent only when isReport allows it. OSS
 * download events carry the request UUID that the requester sets before each config request.
 */
package app.onlineconfig;

import app.feature.helpers.RequestStatisticHelper;
import app.feature.helpers.StatisticHelper;

import com.common.common.ConstantReflector;
import com.common.route.UserGameHelperRoute;
import listeners.ConfigSuccessListener;
import crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ConfigStateReporter {
    /**
     * Created lazily on the first add. Add and remove are synchronized, while callbackResult
     * iterates over a copy of the list.
     */
    private List<ConfigSuccessListener> configSuccessListeners;
    private boolean gameStarted = false;
    /**
     * A value of -1 means no code is waiting. A later callbackResult before the game starts
     * overwrites an earlier one, so only the last code is replayed.
     */
    private int pendingCode = -1;
    private String requestUuid = "";

    public synchronized void addConfigSuccessListener(ConfigSuccessListener configSuccessListener) {
        if (configSuccessListener == null)
            return;

        if (configSuccessListeners == null) {
            configSuccessListeners = new ArrayList<>(2);
        }

        configSuccessListeners.add(configSuccessListener);
    }

    /**
     * The requester passes 0 after an aborted fetch, 1 after a fresh success and 2 on a cache hit.
     * So listeners hear about both kinds of success but not about an abort.
     */
    public void callbackResult(int code) {
        if (gameStarted) {
            ConfigUtils.printGame("游戏已初始化，直接上报事件，code = " + code);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(code);
        } else {
            ConfigUtils.printGame("游戏还未初始化，添加事件，code = " + code);
            pendingCode = code;
        }

        if (configSuccessListeners != null && !configSuccessListeners.isEmpty()) {
            if (code != 0) {
                // The loop runs over a snapshot, so a listener may remove itself in
                // onConfigSuccess without disturbing the iteration.
                List<ConfigSuccessListener> list = new ArrayList<>(configSuccessListeners);

                for (ConfigSuccessListener listener : list) {
                    listener.onConfigSuccess();
                }
            }
        }
    }

    /**
     * Reads a boolean constant through ConstantReflector, with false as the default. All three
     * report methods stay silent unless that constant is present and true.
     */
    public boolean isReport() {
        return ConstantReflector.getAdsContantValueBool(StringDecryptor.decrypt(new byte[]{},new byte[]{}), false);
    }

    /**
     * Skipped entirely when the "remotecfg" biz id may not upload. relation_id ties the download
     * to the config request whose UUID was last passed to setRequestUUID.
     */
    public void notifyOssDownloadEvent(boolean success, String host, String uuid, int count, int durationMs) {
        if (!RequestStatisticHelper.getInstance().canBizIdUpload("remotecfg")) {
            ConfigUtils.print("OSS EVENT BLOCKED");
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("host", host);
        hashMap.put("bizid", "remotecfg_oss");
        hashMap.put("uuid", uuid);
        hashMap.put("count", count);
        hashMap.put("relation_id", requestUuid);
        hashMap.put("request_status", success ? "success" : "fail");
        hashMap.put("_duration_ms", durationMs);
        RequestStatisticHelper.getInstance().sendRequestEventToServerByMap(hashMap);
    }

    /**
     * A code that arrived before the game started is delivered here. Any code after this call goes
     * directly through callbackResult, because gameStarted is now true.
     */
    public void onGameFirstSceneLoad() {
        this.gameStarted = true;

        if (pendingCode != -1) {
            ConfigUtils.printGame("" + pendingCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(pendingCode);
        }
    }

    public synchronized void removeConfigSuccessListener(ConfigSuccessListener configSuccessListener) {
        if (configSuccessListener == null || configSuccessListeners == null)
            return;

        configSuccessListeners.remove(configSuccessListener);
    }

    public void reportFailed() {
        if (!isReport()) {
            return;
        }
        
        ConfigUtils.printGame("在线参数拉取失败，上报打点OnlineConfig2");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", "failed");
        StatisticHelper.onNewEvent(StringDecryptor.decrypt(new byte[]{},new byte[]{}), hashMap, new int[]{1});

    }

    public void reportStart() {
        if (!isReport())
            return;

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", "start");
        StatisticHelper.onNewEvent(StringDecryptor.decrypt(new byte[]{},new byte[]{}), hashMap, new int[]{1});
    }

    /**
     * retryCount is the scheduler's retry count at the moment of success, sent as "count".
     */
    public void reportSuccess(int retryCount) {
        if (!isReport()) {
            return;
        }

        ConfigUtils.printGame("在线参数拉取成功，上报打点OnlineConfig2");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", "success");
        hashMap.put("count", retryCount);
        StatisticHelper.onNewEvent(StringDecryptor.decrypt(new byte[]{},new byte[]{}), hashMap, new int[]{1});
    }

    /**
     * The requester calls this just before queuing each config request, so the value always
     * belongs to the latest fetch.
     */
    public void setRequestUUID(String uuid) {
        this.requestUuid = uuid;
    }
}
