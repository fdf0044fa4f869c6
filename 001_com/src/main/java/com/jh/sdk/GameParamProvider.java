package com.jh.sdk;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏参数（关卡、模式等，由游戏经 AdsManagerHelper 写入）与广告服务端上报。
 */
public class GameParamProvider {

    private static final GameParamProvider instance = new GameParamProvider();

    private static final int MAX_KEPT = 500;

    private final Map<String, Object> gameParams = new HashMap<>();
    private final Map<String, Map<String, Object>> adzGameParams = new HashMap<>();
    private final List<HashMap<String, Object>> reported = new ArrayList<>();

    public static GameParamProvider getInstance() {
        return instance;
    }

    public synchronized void putGameParam(String key, Object value) {
        gameParams.put(key, value);
    }

    public synchronized void putGameParam(String adzCode, String key, Object value) {
        Map<String, Object> map = adzGameParams.get(adzCode);
        if (map == null) {
            map = new HashMap<>();
            adzGameParams.put(adzCode, map);
        }
        map.put(key, value);
    }

    /** 与广告位有关的游戏数值参数（全局的加上该广告位的）。 */
    public synchronized Map<String, Object> getGameValueParam(String adzCode) {
        Map<String, Object> map = new HashMap<>(gameParams);
        Map<String, Object> adz = adzGameParams.get(adzCode);
        if (adz != null) {
            map.putAll(adz);
        }
        return map;
    }

    public synchronized Map<String, Object> getGameParam(String adzCode) {
        return getGameValueParam(adzCode);
    }

    public synchronized Map<String, Object> getGameParam() {
        return new HashMap<>(gameParams);
    }

    /** 广告事件的服务端上报（攒起来，测试与调试可读）。 */
    public void reportEventSever(HashMap<String, Object> map) {
        keep(map, false);
    }

    /** 展示类事件的实时上报。 */
    public void reportEventSeverRealTime(HashMap<String, Object> map) {
        keep(map, true);
    }

    private synchronized void keep(HashMap<String, Object> map, boolean realTime) {
        HashMap<String, Object> copy = new HashMap<>(map);
        copy.put("realTime", realTime);
        reported.add(copy);
        if (reported.size() > MAX_KEPT) {
            reported.remove(0);
        }
        LogUtil.LogDByDebug("reportEventSever " + copy);
    }

    public synchronized List<HashMap<String, Object>> getReportedEvents() {
        return new ArrayList<>(reported);
    }
}
