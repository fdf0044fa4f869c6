package com.jh.utils;

import com.common.game.GameCallbackBridge;

import java.util.HashMap;

/**
 * 把单次广告收益告诉游戏。
 */
public class GameRevenueReporter {

    private static final GameRevenueReporter instance = new GameRevenueReporter();

    public static GameRevenueReporter getInstance() {
        return instance;
    }

    public void reportAdsRevenueToGame(String adzCode, double revenue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzCode", adzCode);
        map.put("revenue", revenue);
        LogUtil.LogDByDebug("reportAdsRevenueToGame " + map);
        GameCallbackBridge.adValueCallBack(adzCode, revenue, map);
    }
}
