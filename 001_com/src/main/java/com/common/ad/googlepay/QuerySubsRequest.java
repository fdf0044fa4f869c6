/*
 * Holds the parameters of a subscription status query: the package, the subscriptions to check as
 * token and id pairs, and app, channel and device details. Fields are written only through setters
 * and have no getters, so the object is filled in and then serialized by field name. Any field
 * left unset stays null.
 */
package com.common.ad.googlepay;

import java.util.List;

/**
 * v2 订阅状态查询参数（Gson 按字段名发送）
 */
public class QuerySubsRequest {

    private String pkg;
    /**
     * The setter keeps the caller's list itself, so changes made to that list before sending show
     * up in the request.
     */
    private List<QueryItem> spList;
    private String appId;
    private String gameId;
    private String appVer;
    private String chnl;
    private String model;
    private String osVer;
    private String deviceId;
    private String instVer;

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSpList(List<QueryItem> spList) {
        this.spList = spList;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    /**
     * 一个订阅：Google 购买凭据与订阅商品 id
     */
    public static class QueryItem {
        private String purchaseToken;
        private String subscriptionId;

        /**
         * Both values are stored as given; nothing checks them for null or empty.
         */
        public QueryItem(String purchaseToken, String subscriptionId) {
            this.purchaseToken = purchaseToken;
            this.subscriptionId = subscriptionId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }
    }
}
