package com.jh.utils;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.jh.bean.MaxPriceBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.adnetwork.AdNetworkIds;
import config.AdSourceConfig;
import config.AdzConfig;

/**
 * 广告规则：收益异常过滤、网络名到平台号、广告位序号、展示超时、场景记录。
 */
public class AdPlatformRules {

    private static final AdPlatformRules instance = new AdPlatformRules();

    /** 默认展示超时（毫秒）。 */
    private static final long DEFAULT_SHOW_OUT_TIME = 5000;

    private final Map<String, Integer> adzCodeNums = new HashMap<>();
    private final Map<String, Object> sceneAdzCodes = new HashMap<>();

    public static AdPlatformRules getInstance() {
        return instance;
    }

    /**
     * 收益是否可上报：该平台配了价格区间时，收益要落在区间里。
     */
    public static boolean canReportPurchase(double revenue, int adzPlat, Map<String, AdSourceConfig> filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        AdSourceConfig source = filter.get(String.valueOf(adzPlat));
        if (source == null) {
            return true;
        }
        if (source.minPrice > 0 && revenue < source.minPrice) {
            return false;
        }
        return !(source.maxPrice > 0 && revenue > source.maxPrice);
    }

    /**
     * 网络名（MAX 网络名、TradPlus 广告源名、适配器类名）到平台号；认不出的是 0。
     */
    public static int getAdzPlatByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        String key = name.toLowerCase(Locale.ROOT);
        String id = AdNetworkIds.networkIds.get(key);
        if (id == null) {
            for (Map.Entry<String, String> e : AdNetworkIds.networkIds.entrySet()) {
                if (key.startsWith(e.getKey()) || key.contains(e.getKey())) {
                    id = e.getValue();
                    break;
                }
            }
        }
        if (id == null) {
            return 0;
        }
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * MAX 填充的比价：胜出的是 MAX 自己（虚拟平台）或子网络，第二高价取收益。
     */
    public MaxPriceBean getMaxPriceBean(MaxAd ad, AdzConfig adzConfig, boolean isBidding, int platId, int adzPlat, double revenue) {
        int successPlat = platId;
        if (successPlat == 0 && ad != null) {
            successPlat = getAdzPlatByName(ad.getNetworkName());
        }
        return new MaxPriceBean(successPlat, revenue, isBidding ? revenue : 0, adzPlat);
    }

    /** 广告位代码的序号（展示超时消息的 what）。 */
    public synchronized int getAdzCodeNum(String adzCode) {
        String key = adzCode == null ? "" : adzCode;
        Integer num = adzCodeNums.get(key);
        if (num == null) {
            num = adzCodeNums.size() + 1;
            adzCodeNums.put(key, num);
        }
        return num;
    }

    /** 展示超时（秒，配置为 0 时用默认）换算成毫秒。 */
    public long getShowOutTime(int showTimeOut) {
        return showTimeOut > 0 ? showTimeOut * 1000L : DEFAULT_SHOW_OUT_TIME;
    }

    /** 把 setSceneAdzCode 为该 adzCode 记下的场景写入 map 的 "scene"；这里不记场景。 */
    public synchronized void updateSceneAdzCode(HashMap<String, Object> map, int upType) {
        Object adzCode = map.get("adzCode");
        if (adzCode == null) {
            return;
        }
        Object scene = sceneAdzCodes.get(String.valueOf(adzCode));
        if (scene != null) {
            map.put("scene", scene);
        }
    }

    public synchronized void setSceneAdzCode(String adzCode, Object scene) {
        sceneAdzCodes.put(adzCode, scene);
    }

    public synchronized Object getSceneAdzCode(String adzCode) {
        Object scene = sceneAdzCodes.get(adzCode);
        return scene == null ? "" : scene;
    }
}
