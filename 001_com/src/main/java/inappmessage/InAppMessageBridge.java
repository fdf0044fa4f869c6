/*
 * Events are ignored while the switch is off or the event name is empty, and an unset or empty
 * config value sends nothing to the game.
 */
package inappmessage;

import android.text.TextUtils;

import com.common.common.utils.LogUtils;
import com.common.game.GameCallbackBridge;

import config.OnlineConfig;

/**
 * 应用内消息：开关打开时，游戏触发的事件若在在线参数 "inapp_msg_<事件>" 中配了消息页地址，
 * 就把地址交给游戏显示（GameCallbackBridge.setInAppMsgUrl）。
 */
public class InAppMessageBridge {
    /**
     * Volatile, so a change made on one thread is seen by triggerEvent on another; the switch
     * stays open until it is set to false.
     */
    private static volatile boolean sOpen = true;

    public static void setInAppMsgOpenState(boolean open) {
        sOpen = open;
    }

    public static void triggerEvent(String event) {
        if (!sOpen || TextUtils.isEmpty(event)) return;
        String url = OnlineConfig.getConfigParams("inapp_msg_" + event);
        LogUtils.LogD("InAppMessageBridge", "triggerEvent " + event + " -> " + url);
        if (!TextUtils.isEmpty(url)) {
            GameCallbackBridge.setInAppMsgUrl(url);
        }
    }
}
