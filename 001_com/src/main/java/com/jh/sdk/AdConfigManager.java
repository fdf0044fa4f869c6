package com.jh.sdk;

import com.jh.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.AdSourceConfig;
import config.AdzConfig;
import config.BannerAdzConfig;

/**
 * 广告配置管理：持有当前广告配置（应用 id 等），由广告初始化时写入。
 * 配置是一段 JSON（随包的 asset，由 AdsReadAssetTask 读入）：
 * {"appId", "interName", "intToVideo", "adzs":[{adzId, adzCode, adzType, reqOutTime, setId, flowGroupId, rotaId,
 * reqOpzRule, bannerType, customParams{}, priceFilter{plat:{min,max}}, plats:[{platId, adIdVals, price, bidding}]}],
 * "childConfigs":{group:[{AdConfig2 的字段}]}, "maxChildConfigs":[..], "admobChildConfigs":[..], "tradplusChildConfigs":[..]}
 */
public class AdConfigManager {

    private static final AdConfigManager instance = new AdConfigManager();

    /** 广告配置里的应用 id；配置读入之前为空。 */
    public String appId = "";

    /** 当前插屏的名称（游戏展示插屏时传入），随上报带上。 */
    public String mInterName = "";

    public Map<String, config.AdConfig2> admobChildConfigs = new HashMap<>();
    public Map<String, adconfig.AdConfig2> maxChildConfigs = new HashMap<>();
    public Map<String, config.AdConfig2> tradplusChildConfigs = new HashMap<>();

    /** 分组（广告位代码 / 聚合平台 pid）下的子平台配置。 */
    private final Map<String, Map<String, adconfig.AdConfig2>> childConfigs = new HashMap<>();

    private final List<AdzConfig> adzConfigs = new ArrayList<>();
    private boolean intToVideo;
    private boolean loaded;
    private double videoBestPrice;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /** 读入广告配置 JSON。 */
    public synchronized void setConfig(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        appId = root.optString("appId", "");
        mInterName = root.optString("interName", "");
        intToVideo = root.optInt("intToVideo", 0) == 1;
        adzConfigs.clear();
        JSONArray adzs = root.optJSONArray("adzs");
        if (adzs != null) {
            for (int i = 0; i < adzs.length(); i++) {
                adzConfigs.add(parseAdz(adzs.getJSONObject(i)));
            }
        }
        childConfigs.clear();
        JSONObject groups = root.optJSONObject("childConfigs");
        if (groups != null) {
            Iterator<String> keys = groups.keys();
            while (keys.hasNext()) {
                String group = keys.next();
                Map<String, adconfig.AdConfig2> map = new HashMap<>();
                putChildren(groups.getJSONArray(group), map);
                childConfigs.put(group, map);
            }
        }
        maxChildConfigs.clear();
        admobChildConfigs.clear();
        tradplusChildConfigs.clear();
        putChildren(root.optJSONArray("maxChildConfigs"), maxChildConfigs);
        putChildren(root.optJSONArray("admobChildConfigs"), admobChildConfigs);
        putChildren(root.optJSONArray("tradplusChildConfigs"), tradplusChildConfigs);
        JhSDK.getInstance().maxChildConfigs.clear();
        JhSDK.getInstance().maxChildConfigs.putAll(maxChildConfigs);
        loaded = true;
        LogUtil.LogDByDebug("AdConfigManager setConfig appId " + appId + " adzs " + adzConfigs.size());
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    private AdzConfig parseAdz(JSONObject o) throws JSONException {
        int adzType = o.optInt("adzType", 0);
        AdzConfig adz;
        if (adzType == AdzConfig.ADZ_TYPE_BANNER) {
            BannerAdzConfig banner = new BannerAdzConfig();
            banner.bannerType = o.optInt("bannerType", 0);
            adz = banner;
        } else {
            adz = new AdzConfig();
        }
        adz.adzId = o.optString("adzId", "");
        adz.adzCode = o.optString("adzCode", "");
        adz.adzType = adzType;
        adz.reqOutTime = o.optInt("reqOutTime", 10);
        adz.setId = o.optInt("setId", 0);
        adz.flowGroupId = o.optInt("flowGroupId", 0);
        adz.rotaId = o.optInt("rotaId", 0);
        adz.reqOpzRule = o.optString("reqOpzRule", "");
        JSONObject custom = o.optJSONObject("customParams");
        if (custom != null) {
            Iterator<String> keys = custom.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                adz.customParams.put(key, custom.optString(key));
            }
        }
        JSONObject filter = o.optJSONObject("priceFilter");
        if (filter != null) {
            Iterator<String> keys = filter.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject f = filter.getJSONObject(key);
                AdSourceConfig source = new AdSourceConfig();
                source.name = key;
                source.minPrice = f.optDouble("min", 0);
                source.maxPrice = f.optDouble("max", 0);
                adz.priceFilterMap.put(key, source);
            }
        }
        JSONArray plats = o.optJSONArray("plats");
        if (plats != null) {
            for (int i = 0; i < plats.length(); i++) {
                JSONObject p = plats.getJSONObject(i);
                AdPlatConfig plat = new AdPlatConfig();
                plat.platId = p.optInt("platId", 0);
                plat.adIdVals = p.optString("adIdVals", "");
                plat.price = p.optDouble("price", 0);
                plat.priority = i;
                plat.bidding = p.optInt("bidding", 0) == 1;
                plat.adzConfig = adz;
                adz.adPlatDistribConfigs.add(plat);
            }
        }
        return adz;
    }

    private <T extends config.AdConfig2> void putChildren(JSONArray arr, Map<String, T> into) throws JSONException {
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length(); i++) {
            adconfig.AdConfig2 c = parseChild(arr.getJSONObject(i));
            @SuppressWarnings("unchecked")
            T t = (T) c;
            into.put(c.adzId, t);
        }
    }

    private adconfig.AdConfig2 parseChild(JSONObject o) {
        adconfig.AdConfig2 c = new adconfig.AdConfig2();
        c.platformId = o.optInt("platformId", 0);
        c.pPlatId = o.optInt("pPlatId", 0);
        c.adzType = o.optInt("adzType", 0);
        c.adzUnionType = o.optInt("adzUnionType", 0);
        c.setId = o.optInt("setId", 0);
        c.flowGroupId = o.optInt("flowGroupId", 0);
        c.rotaId = o.optInt("rotaId", 0);
        c.bidding = o.optInt("bidding", 0);
        c.adzPlat = o.optInt("adzPlat", 0);
        c.showTimeOut = o.optInt("showTimeOut", 0);
        c.adzId = o.optString("adzId", "");
        c.adzCode = o.optString("adzCode", "");
        c.virId = o.optString("virId", "");
        c.timesLimit = o.optString("timesLimit", "0,0,0,0");
        return c;
    }

    /** 所有广告位配置。 */
    public synchronized List<AdzConfig> getAdzConfigs() {
        return new ArrayList<>(adzConfigs);
    }

    /** 某类型的第一个广告位（banner 0、插屏 1、开屏 2、视频 4）。 */
    public synchronized AdzConfig getAdzConfig(int adzType) {
        for (AdzConfig adz : adzConfigs) {
            if (adz.adzType == adzType) {
                return adz;
            }
        }
        return null;
    }

    public synchronized AdzConfig getAdzConfigByCode(String adzCode) {
        for (AdzConfig adz : adzConfigs) {
            if (adz.adzCode.equals(adzCode)) {
                return adz;
            }
        }
        return null;
    }

    /** 分组下的子平台配置；没有时为 null。 */
    public synchronized adconfig.AdConfig2 getChildConfig(String group, String id) {
        Map<String, adconfig.AdConfig2> map = childConfigs.get(group);
        if (map == null) {
            return null;
        }
        return map.get(id);
    }

    /** 插屏转视频（视频位可用插屏平台）。 */
    public boolean isIntToVideo() {
        return intToVideo;
    }

    /** 视频位当前最好的填充价格。 */
    public double getVideoBestPrice() {
        return videoBestPrice;
    }

    public void setVideoBestPrice(double price) {
        videoBestPrice = price;
    }
}
