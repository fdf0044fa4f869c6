/*
 * Holds the parameters for reporting a payment result. They are set through setters and serialized
 * by toString into JSON whose keys are the field names.
 */
package com.common.pay;

/**
 * v2 支付结果上报参数（Gson 按字段名发送）
 */
public class PayUpResultIn {

    private String appId;
    private String orderNo;
    /**
     * payStatus is a String here, separate from the integer PayStatus kept in the local table.
     * This class converts nothing between the two.
     */
    private String payStatus;
    private String payDate;
    private String platOrderNo;
    /**
     * resCode, amount and prodNum are primitives, so their keys are always present in the JSON.
     * When unset they default to 0 or 0.0 rather than being left out.
     */
    private int resCode;
    private String resMsg;
    private String receipt;
    private float amount;
    private String currency;
    /**
     * The number of products is passed through unchecked, so zero or negative counts are sent as
     * given.
     */
    private int prodNum;
    private String orderType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        // Creates a Gson per call, and null String fields are omitted under default settings,
        // while the primitives are always written.
        return new com.google.gson.Gson().toJson(this);
    }
}
