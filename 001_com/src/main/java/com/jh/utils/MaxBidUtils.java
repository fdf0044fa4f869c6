package com.jh.utils;

import android.text.TextUtils;

import com.jh.sdk.AdConfigManager;

import java.util.Map;

import config.AdConfig2;
import config.AdzConfig;
import config.VirIdsConfig;

/**
 * MAX / TradPlus 子网络的上报 id 与虚拟 id 配置。
 */
public class MaxBidUtils {

    private static final MaxBidUtils instance = new MaxBidUtils();

    public static MaxBidUtils getInstance() {
        return instance;
    }

    /**
     * 上报用的子平台 id：有子网络 placement 时用它，否则用 MAX 的广告单元 id。
     */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, AdzConfig adzConfig, String pid, boolean isBidding) {
        if (!TextUtils.isEmpty(networkPlacement)) {
            return networkPlacement;
        }
        return pid;
    }

    public VirIdsConfig getMaxVirIdsByUnitid(String childPid, String pid) {
        return find(AdConfigManager.getInstance().maxChildConfigs, childPid, pid);
    }

    public VirIdsConfig getTpVirIdsByUnionId(String childPid, String pid) {
        return find(AdConfigManager.getInstance().tradplusChildConfigs, childPid, pid);
    }

    private VirIdsConfig find(Map<String, ? extends AdConfig2> configs, String childPid, String pid) {
        AdConfig2 config = configs.get(childPid);
        if (config == null) {
            config = configs.get(pid);
        }
        if (config == null) {
            return null;
        }
        if (config instanceof VirIdsConfig) {
            return (VirIdsConfig) config;
        }
        VirIdsConfig vir = new VirIdsConfig();
        for (java.lang.reflect.Field f : AdConfig2.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.set(vir, f.get(config));
            } catch (IllegalAccessException e) {
                LogUtil.LogDByDebug("MaxBidUtils copy " + e);
            }
        }
        return vir;
    }
}
