package com.jh.sdk;

import java.util.HashMap;
import java.util.Map;

import config.AdConfig2;

/**
 * 广告 SDK 入口：MAX 子平台配置与按广告单元的虚拟 id 配置（配置读入时由 AdConfigManager 填写）。
 */
public class JhSDK {

    private static final JhSDK instance = new JhSDK();

    /** 同 AdConfigManager.maxChildConfigs。 */
    public Map<String, AdConfig2> maxChildConfigs = new HashMap<>();

    public static JhSDK getInstance() {
        return instance;
    }

    /**
     * 某个 MAX 广告单元的虚拟 id 配置（virId 串里含该单元的子平台配置）；没有时为 null。
     */
    public Map<String, AdConfig2> getVirIds(String unitId) {
        Map<String, AdConfig2> result = null;
        for (Map.Entry<String, AdConfig2> e : maxChildConfigs.entrySet()) {
            String virId = e.getValue().virId;
            if (virId == null || unitId == null) {
                continue;
            }
            for (String id : virId.split(",")) {
                if (unitId.equals(id.trim())) {
                    if (result == null) {
                        result = new HashMap<>();
                    }
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }
}
