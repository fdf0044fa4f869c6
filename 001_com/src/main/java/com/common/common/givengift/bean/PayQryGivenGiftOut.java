/*
 * Reply to the gift query. code and msg come from BaseResponse, and data, which may be null,
 * carries the gift list.
 */
package com.common.common.givengift.bean;

import response.BaseResponse;

/**
 * /PayServer/givenGift/qryGivenGift 的应答：{code, msg, data:{giftList:[...]}}。
 */
public class PayQryGivenGiftOut extends BaseResponse {

    private GivenGiftData data;

    public GivenGiftData getData() {
        return data;
    }
}
