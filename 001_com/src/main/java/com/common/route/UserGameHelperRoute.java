/*
 * A stateless singleton that forwards each result, unchanged, to the matching static method on
 * GameCallbackBridge.
 */
package com.common.route;

import com.common.game.GameCallbackBridge;

// 在线参数、UATT 配置等模块把结果送回游戏的路由：转给 GameCallbackBridge。
public class UserGameHelperRoute {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final UserGameHelperRoute instance = new UserGameHelperRoute();

    public static UserGameHelperRoute getInstance() {
        return instance;
    }

    public void onlineParamLoadStateCallBack(int code) {
        GameCallbackBridge.onlineParamLoadStateCallBack(code);
    }

    public void uattCallback(String config) {
        GameCallbackBridge.uattCallBack(config);
    }
}
