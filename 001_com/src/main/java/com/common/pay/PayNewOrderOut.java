/*
 * Holds the result of placing an order. The order number and signature may sit at the top level or
 * inside a nested data object, and the getters merge the two places.
 */
package com.common.pay;

/**
 * 下单结果（v2 newOrder.do，或验单轻量化时本地生成）
 */
public class PayNewOrderOut extends NetResultBean {

    private String orderNo;

    private String orderSign;

    private Data data;

    public String getOrderNo() {
        // The top-level value wins, and data is read only when it is null. For example,
        // {"data":{"orderNo":"A1"}} yields A1, while a non-null top-level orderNo hides data
        // entirely.
        if (orderNo == null && data != null) {
            return data.orderNo;
        }
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSign() {
        if (orderSign == null && data != null) {
            return data.orderSign;
        }
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public static class Data {
        public String orderNo;
        public String orderSign;
    }
}
