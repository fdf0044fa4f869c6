/*
 * Lists the business groups a request can belong to; each name is lowercase and may differ from
 * the constant, as CDN_ARCHIVE gives "cdnarchive".
 */
package com.common.common;

/**
 * 业务服务分组：每个请求通过 getBizName() 告诉网络层它属于哪个业务，
 * 统计白名单（net_status_biz_filter）与 UserAppHelper 的拦截器按此名字过滤。
 */
public enum HostConstants {
    REMOTECFG("remotecfg"),
    ATTRIBUTION("attribution"),
    PAY("pay"),
    CDN("cdn"),
    CDN_ARCHIVE("cdnarchive"),
    CLOUDARCHIVE("cloudarchive"),
    OPS("ops");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
