/*
 * Plain mutable record of one local order, written to and read from the order store; a new record
 * starts as CREATED, and createTime stays 0 until it is set.
 */
package com.common.pay;

/**
 * 本地订单记录（PaySqliteHelper 的一行）
 */
public class PayData {

    public String orderNum;

    public String productId;

    public String productDesc;

    public float productPrice;

    public PaySqliteHelper.PayStatus payStatus = PaySqliteHelper.PayStatus.CREATED;

    public String platformNo;

    public String receipt;

    public long createTime;

    @Override
    public String toString() {
        return "PayData{orderNum=" + orderNum + ",productId=" + productId + ",productDesc=" + productDesc
                + ",productPrice=" + productPrice + ",payStatus=" + payStatus + ",platformNo=" + platformNo + "}";
    }
}
