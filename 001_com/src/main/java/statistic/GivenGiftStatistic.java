/*
 * Sends given_gift events to statistics platform 1. The action parameter tells them apart: query
 * for a batch of gifts that were found, and send_result for one order the game confirmed.
 */
package statistic;

import android.text.TextUtils;

import com.common.common.BaseActHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠品统计：查到的赠品与游戏确认发放的订单各报一条 given_gift 事件（自有统计平台 1）。
 */
public class GivenGiftStatistic {

    private static final String EVENT = "given_gift";

    public static void queryGivenGiftStatistic(List<Map<String, String>> gifts) {
        // Order numbers are joined with commas; gifts with orderNo A1 and B2 give "A1,B2". A gift
        // with no orderNo appends the text "null", and an empty list still sends an event with
        // count 0.
        StringBuilder orders = new StringBuilder();
        for (Map<String, String> gift : gifts) {
            if (orders.length() > 0) {
                orders.append(",");
            }
            orders.append(gift.get("orderNo"));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "query");
        params.put("count", gifts.size());
        params.put("orderNo", orders.toString());
        BaseActHelper.onNewEvent(EVENT, params, 1);
    }

    public static void sendGivenGiftResultStatistic(String orderNo) {
        // A null or empty order number sends nothing.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "send_result");
        params.put("orderNo", orderNo);
        BaseActHelper.onNewEvent(EVENT, params, 1);
    }
}
