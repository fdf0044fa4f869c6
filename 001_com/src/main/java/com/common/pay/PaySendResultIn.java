/*
 * Holds the parameters for reporting a delivery result. The fields are set individually and
 * serialized by toString into JSON whose keys are the field names.
 */
package com.common.pay;

/**
 * v2 发货结果上报参数（Gson 按字段名发送）
 */
public class PaySendResultIn {

    private String applicationId;
    private String appId;
    private String orderNo;
    /**
     * status is a free-form String. No value is checked or mapped here, so the caller decides its
     * content.
     */
    private String status;
    private String platOrderNo;
    /**
     * finishDate is a String, and its format is whatever the caller supplies. No date parsing or
     * formatting happens in this class.
     */
    private String finishDate;
    private String resMsg;
    private String receipt;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    @Override
    public String toString() {
        // Builds a new Gson per call, and null fields are skipped under Gson defaults, so unset
        // fields disappear from the JSON.
        return new com.google.gson.Gson().toJson(this);
    }
}
