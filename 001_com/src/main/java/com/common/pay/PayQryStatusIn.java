/*
 * Holds the v2 order-status query parameters, set only through setters and serialized by toString
 * with the field names as JSON keys.
 */
package com.common.pay;

/**
 * v2 订单状态查询参数（Gson 按字段名发送）
 */
public class PayQryStatusIn {

    private String applicationId;
    private String appId;
    /**
     * orderNos is a single string, so any joining of several order numbers is done by the caller.
     */
    private String orderNos;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }

    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}
