/*
 * Holds the parameters for reporting the outcome of fixing an order. toString serializes the set
 * fields as JSON keyed by field name.
 */
package com.common.pay;

/**
 * v2 补单结果上报参数（Gson 按字段名发送）
 */
public class UpPayResultIn {

    private String applicationId;
    private String appId;
    private String orderNo;
    /**
     * result and failMsg are free-form strings. Unset ones are null and are omitted from the JSON.
     */
    private String result;
    private String failMsg;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}
