/*
 * Keys and values are all Strings, so quantity arrives as text and must be parsed by the receiver.
 */
package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

// 查询赠品的结果：每项 {orderNo, prodId, quantity}，原样交给游戏（GameCallbackBridge.getQryGivenGiftCallback）。
public interface GetGivenGiftCallback {

    void onGivenGiftCallback(List<Map<String, String>> result);
}
