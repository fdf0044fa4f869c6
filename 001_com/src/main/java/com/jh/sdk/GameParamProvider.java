package com.jh.sdk;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserAppHelper;
import com.jh.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏参数（关卡、模式等，由游戏经 AdsManagerHelper 写入）与广告服务端上报。
 */
public class GameParamProvider {

    private static final GameParamProvider instance = new GameParamProvider();

    private static final String REPORT_URL = "https://adreport.game-service.example/AdReportServ/report";

    private final Map<String, Object> gameParams = new HashMap<>();
    private final Map<String, Map<String, Object>> adzGameParams = new HashMap<>();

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

    /** 广告事件的服务端上报。 */
    public void reportEventSever(HashMap<String, Object> map) {
        send(map, false);
    }

    /** 展示类事件的实时上报。 */
    public void reportEventSeverRealTime(HashMap<String, Object> map) {
        send(map, true);
    }

    /** POST {"events":[事件]} 到广告上报服务，事件带 realTime 标记。 */
    private void send(HashMap<String, Object> map, boolean realTime) {
        HashMap<String, Object> copy = new HashMap<>(map);
        copy.put("realTime", realTime);
        final String body;
        try {
            body = new JSONObject().put("events", new JSONArray().put(new JSONObject(copy))).toString();
        } catch (JSONException e) {
            LogUtil.LogDByDebug("reportEventSever " + e);
            return;
        }
        LogUtil.LogDByDebug("reportEventSever " + copy);
        StringRequest request = new StringRequest(Request.Method.POST, REPORT_URL,
                response -> LogUtil.LogDByDebug("reportEventSever response " + response),
                error -> LogUtil.LogDByDebug("reportEventSever fail " + error)) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }
}
