/*
 * Lazy singleton that builds online-config keys from a game code and a business name and returns
 * the domains, IPs and CDN hosts configured under them. Only the default CDN domain has a built-in
 * fallback; the other getters return whatever OnlineConfig gives.
 */
package com.common.common.net;

import android.text.TextUtils;

import config.OnlineConfig;

/**
 * 网络配置：支付、反馈用到的网络组；游戏的调度域名/IP 与 CDN 域名。
 * 游戏域名由在线参数下发：game_biz_domain_<游戏>_<业务>、game_biz_ip_<游戏>_<业务>、game_cdn_domain_<游戏>，
 * 默认 CDN 域名为 game_cdn_domain（未下发时用 DEFAULT_GAME_CDN_DOMAIN）；没有下发的返回空串。
 */
public class NetConfig {

    private static final String DEFAULT_GAME_CDN_DOMAIN = "cdn.game-service.example";

    private static volatile NetConfig instance;

    /** 网络组：没有下发时为空 */
    private String netGroup = "";

    private NetConfig() {
    }

    public static NetConfig getInstance() {
        if (instance == null) {
            synchronized (NetConfig.class) {
                if (instance == null) {
                    instance = new NetConfig();
                }
            }
        }
        return instance;
    }

    public String getNetGroup() {
        return netGroup;
    }

    public String getGameBizDomain(String gameCode, String bizName) {
        // For example, gameCode "g1" and bizName "pay" look up the key "game_biz_domain_g1_pay".
        return OnlineConfig.getConfigParams("game_biz_domain_" + gameCode + "_" + bizName);
    }

    public String getGameBizIp(String gameCode, String bizName) {
        return OnlineConfig.getConfigParams("game_biz_ip_" + gameCode + "_" + bizName);
    }

    /** 调度域名&IP */
    public String getGameBizInfo(String gameCode, String bizName) {
        return getGameBizDomain(gameCode, bizName) + "&" + getGameBizIp(gameCode, bizName);
    }

    public String getGameCDNDomain(String gameCode) {
        return OnlineConfig.getConfigParams("game_cdn_domain_" + gameCode);
    }

    public String getDefaultGameCDNDomain() {
        String domain = OnlineConfig.getConfigParams("game_cdn_domain");
        // Falls back to the built-in host when the parameter is null or empty.
        return TextUtils.isEmpty(domain) ? DEFAULT_GAME_CDN_DOMAIN : domain;
    }
}
