/*
 * Write-only entry that reports one delivered gift by its order id.
 */
package com.common.common.givengift.bean;

/**
 * 上报已发放赠品时的一项：{id: 订单号}。
 */
public class UpGivenGiftResult {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
