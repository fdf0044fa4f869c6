package app.platform.bridge;

import android.content.Context;

import com.common.common.utils.LogUtils;

/**
 * 第二归因平台的事件出口（留存、在线时长等级、支付）。本工程没有接入该平台，事件只记日志。
 */
public class SecondaryEventSender {
    private static final String TAG = "COM-SecondaryEventSender";

    private static final SecondaryEventSender instance = new SecondaryEventSender();

    public static SecondaryEventSender getInstance() {
        return instance;
    }

    public void onEventNextDayStart(Context context) {
        LogUtils.LogD(TAG, "onEventNextDayStart");
    }

    public void onEventOnLineTimeNum(int level) {
        LogUtils.LogD(TAG, "onEventOnLineTimeNum level:" + level);
    }

    public void eventPayPurchase(String orderType, String productId, String orderId, int quantity, String payChannel,
                                 boolean success, float totalPrice) {
        LogUtils.LogD(TAG, "eventPayPurchase orderType:" + orderType + ",productId:" + productId + ",orderId:" + orderId
                + ",quantity:" + quantity + ",payChannel:" + payChannel + ",success:" + success + ",totalPrice:" + totalPrice);
    }
}
