/*
 * Holds the parameters of a v2 order verification. The setters fill the fields, and toString
 * serializes them with the field names as JSON keys.
 */
package com.common.pay;

/**
 * v2 验单参数（Gson 按字段名发送）
 */
public class VerifyOrderIn {

    private String chnl;
    private String orderNo;
    private String platOrderNo;
    /**
     * quantity and orderType are primitive ints, so both are always sent and default to 0 when
     * never set.
     */
    private int quantity;
    private String productId;
    private int orderType;
    /**
     * credentials is sent exactly as given. No encoding or validation happens in this class.
     */
    private String credentials;
    private String pkgName;
    private String group;
    private String userId;
    private String clientId;

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        // Builds a Gson per call. Null strings such as an unset group or clientId are omitted,
        // while the int fields are always written.
        return new com.google.gson.Gson().toJson(this);
    }
}
