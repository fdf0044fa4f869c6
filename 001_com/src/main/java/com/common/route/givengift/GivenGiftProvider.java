/*
 * Queries gifts through GetGivenGiftCallback and reports each delivered gift back by its order
 * number.
 */
package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

// 赠送礼物（补单赠品）的路由接口（实现：app.provider.GivenGiftRepository）。
public interface GivenGiftProvider {

    void getQryGivenGift(GetGivenGiftCallback giftCallback);

    void upSendGivenGiftResult(String orderNo);
}
