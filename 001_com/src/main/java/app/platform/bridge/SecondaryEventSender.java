/*
 * Sends retention, online-time and purchase events to GravityEngineFacade through one eagerly
 * created singleton. Retention is deduplicated with a per-day flag in SharedPreferencesUtil, so
 * each launch-day number fires at most once. The other two events are forwarded on every call.
 * Purchase fields are packed into a parameter map with fixed keys.
 */
package app.platform.bridge;

import android.content.Context;

import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 第二归因平台（引力引擎，GravityEngineFacade）的事件出口：留存（每天一次）、在线时长等级、支付。
 */
public class SecondaryEventSender {
    private static final String TAG = "COM-SecondaryEventSender";

    /**
     * The instance is created when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final SecondaryEventSender instance = new SecondaryEventSender();

    public static SecondaryEventSender getInstance() {
        return instance;
    }

    public void onEventNextDayStart(Context context) {
        // The day number comes from LaunchTracker. For example, day 2 gives the flag key
        // "ge_2_day" and the event name "day_2_start".
        int day = LaunchTracker.getInstance().getLauncherDays(context);
        String key = String.format(Locale.ENGLISH, "ge_%d_day", day);
        // The flag is stored as the string "true" and read back with a default of "false". A day
        // that was already flagged returns before anything is sent.
        if (ConvertUtils.ObjectToBoolean(SharedPreferencesUtil.getInstance().getString(context, key, "false"))) {
            return;
        }
        LogUtils.LogD(TAG, "onEventNextDayStart day:" + day);
        GravityEngineFacade.getInstance().onEvent(String.format(Locale.ENGLISH, "day_%d_start", day), null);
        // The flag is written only after onEvent returns. If sending throws, the same day is
        // retried on the next call.
        SharedPreferencesUtil.getInstance().setString(context, key, "true");
    }

    public void onEventOnLineTimeNum(int level) {
        LogUtils.LogD(TAG, "onEventOnLineTimeNum level:" + level);
        // There is no deduplication here: every call sends "time_level_" plus the level, so level
        // 3 sends "time_level_3".
        GravityEngineFacade.getInstance().onEvent("time_level_" + level, null);
    }

    public void eventPayPurchase(String orderType, String productId, String orderId, int quantity, String payChannel,
                                 boolean success, float totalPrice) {
        LogUtils.LogD(TAG, "eventPayPurchase orderType:" + orderType + ",productId:" + productId + ",orderId:" + orderId
                + ",quantity:" + quantity + ",payChannel:" + payChannel + ",success:" + success + ",totalPrice:" + totalPrice);
        // Primitive arguments are boxed into the map. Quantity becomes an Integer, success a
        // Boolean and totalPrice a Float.
        Map<String, Object> params = new HashMap<>();
        params.put("order_type", orderType);
        params.put("product_id", productId);
        params.put("order_id", orderId);
        params.put("quantity", quantity);
        params.put("pay_channel", payChannel);
        params.put("success", success);
        params.put("total_price", totalPrice);
        GravityEngineFacade.getInstance().onEvent("in_app_purchase", params);
    }
}
