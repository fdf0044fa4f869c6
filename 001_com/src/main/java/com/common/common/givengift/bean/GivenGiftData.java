/*
 * Holds the gift list; getGiftList may return null when the reply omits giftList.
 */
package com.common.common.givengift.bean;

import java.util.List;

/**
 * 查询赠品应答的 data：赠品列表 giftList。
 */
public class GivenGiftData {

    private List<GivenGift> giftList;

    public List<GivenGift> getGiftList() {
        return giftList;
    }
}
