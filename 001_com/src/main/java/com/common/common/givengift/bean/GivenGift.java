/*
 * Read-only bean for one product the server gifts. Its id is the order number that is later sent
 * back through UpGivenGiftResult.
 */
package com.common.common.givengift.bean;

/**
 * 服务端赠送的一笔商品：订单号 id、商品 prodId、数量 prodNum。
 */
public class GivenGift {

    private String id;
    private String prodId;
    private int prodNum;

    public String getId() {
        return id;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }
}
