/*
 * Holds static channel and app-store tables plus two mutable defaults. marketPackages and
 * channelNames each have 32 entries, so the same index links a store package to its channel name.
 * Several slots are empty in one array or both. payChannels is a separate 17-entry list in its own
 * order, and reservedChannels holds eight slots.
 */
package com.common.common;

/**
 * defaultAppType and debugEnabled are public and not final, so any code can reassign them at
 * runtime. Only the arrays and CHANNELKEY_AGENT_GP are fixed references.
 */
public class ChannelConfig {
    //默认应用类型:游戏，SDK
    public static AppType defaultAppType = AppType.C_GAME_APP;
    /**
     * A distinct AppType instance built from a string key, not one of AppType's own constants.
     */
    public static final AppType CHANNELKEY_AGENT_GP = new AppType("AGENT_GP");
    /**
     * Off by default. Nothing in this class reads it.
     */
    public static boolean debugEnabled = false;

    //应用市场包名，下标与channelNames一一对应
    public static final String[] marketPackages = {
            "app.aligame.cn",
            "",
            "com.baidu.appsearch",
            "com.aspire.mm",
            "com.egame",
            "com.infinit.wostore.ui",
            "com.gionee.aora.market",
            "com.android.vending",
            "com.hiapk.marketpho",
            "",
            "",
            "com.lenovo.leos.appstore",
            "com.letv.app.appstore",
            "com.market2345",
            "",
            "com.m4399.gamecenter",
            "",
            "com.mumayi.market.ui",
            "cn.ninegame.gamemanager.yz",
            "com.oppo.market",
            "com.sec.android.app.samsungapps",
            "com.sogou.androidtool",
            "com.tencent.android.qqdownloader",
            "",
            "com.wandoujia.phoenix2",
            "",
            "com.yingyonghui.market",
            "com.joinme.maindaemon",
            "com.amazon.venezia",
            "",
            "com.taptap",
            "com.hihonor.appmarket",
    };

    //渠道名称列表
    public static final String[] channelNames = {
            "",
            "",
            "baidu",
            "yidong",
            "tianyi",
            "liantong",
            "jinli",
            "google",
            "",
            "",
            "",
            "lianxiang",
            "letv",
            "2345",
            "360",
            "4399",
            "",
            "mumayi",
            "",
            "oppo",
            "samsung",
            "sougou",
            "tencent",
            "vivo",
            "wandoujia",
            "",
            "yingyonghui",
            "",
            "amazon",
            "",
            "",
            "honor",
    };

    /**
     * Not index-aligned with channelNames: names shared by both lists sit at different indexes,
     * and the lengths differ (17 vs 32).
     */
    public static final String[] payChannels = {
            "oppo",
            "vivo",
            "",
            "360",
            "",
            "",
            "",
            "wandoujia",
            "",
            "",
            "4399",
            "amazon",
            "bilibili",
            "honor",
            "tencent",
            "",
            "tencent_pay",
    };

    /**
     * Eight slots. Being final fixes only the array reference; its elements can still be replaced.
     */
    public static final String[] reservedChannels = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    };
}
