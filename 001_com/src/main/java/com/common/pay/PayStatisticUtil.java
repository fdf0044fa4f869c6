/*
 * Builds analytics event maps for the stages of an in-app purchase and hands them to
 * StatisticsUtils, mostly as "in_app_purchase" events told apart by an action value. Many events
 * merge in recent network request details from getRecentPaymentDetails, which fills them only for
 * the Google and Amazon pay channels. Success and failure statistics look up the stored order in
 * PaySqliteHelper by order id when the product or price is not supplied, then fire per-product pay
 * events through the shared four-argument payEvent builder. onSucceedEvent also reports revenue to
 * StatisticHelper, the Gravity engine facade, a secondary event sender and, on Google channels, an
 * ad revenue tracker.
 */
package com.common.pay;

import app.feature.helpers.StatisticFilter;
import app.feature.helpers.StatisticHelper;
import app.platform.bridge.AdsRevenueTracker;
import app.platform.bridge.GravityEngineFacade;
import app.platform.bridge.SecondaryEventSender;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.volley.RequestStatusRecord;
import com.android.volley.toolbox.Volley;
import com.common.common.Channel;
import com.common.common.ConstantReflector;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.LogUtils;
import com.common.common.utils.StatisticsUtils;
import com.common.newstatistic.StatisticsAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keep stops code shrinkers from removing or renaming the class, so it stays reachable by name.
 */
@Keep
public class PayStatisticUtil {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PayStatisticUtil instance = null;
    private static String TAG = "PayModule-PayStatisticUtil";

    private PayStatisticUtil() {
    }

    public static PayStatisticUtil getInstance() {
        if (instance == null) {
            synchronized (PayStatisticUtil.class) {
                if (instance == null) {
                    instance = new PayStatisticUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Returns an empty map for any channel other than Google or Amazon, or when Volley has no
     * recent request record. Otherwise it adds the pay type, and when isSendEvent is true it also
     * adds the last request's success flag and business name. Callers merge the result with
     * putAll, so an empty map adds nothing to their event.
     */
    private static HashMap<String, Object> getRecentPaymentDetails(boolean isSendEvent) {
        HashMap<String, Object> recentInfo = new HashMap<>(3);
        String payChannel = PayManagerCom.getInstance().getPayChannel("");
        if (!TextUtils.equals(Channel.GOOGLE.getChannel(), payChannel) && !TextUtils.equals(Channel.AMAZON.getChannel(), payChannel)) {
            return recentInfo;
        }

        RequestStatusRecord.RecentStatus recentRequestPackageInfo = Volley.getRecentRequestInfo();
        if (recentRequestPackageInfo == null) {
            return recentInfo;
        }

        boolean requestSuccess = recentRequestPackageInfo.getRequestSuccess();
        String bizName = recentRequestPackageInfo.getBizName();
        recentInfo.put("recent_pay_type", PayConfig.getPayType());
        // Callers passing false, such as the platform_buy and platform_verify stages, get only the
        // pay type without network status.
        if (!isSendEvent) {
            return recentInfo;
        }

        recentInfo.put("recent_net_status", requestSuccess);
        recentInfo.put("recent_net_bizname", bizName);
        Logger2.LogD(TAG, "支付成功事件_recent_request_status_" + bizName + ":" + requestSuccess);
        return recentInfo;
    }

    private void log(String msg) {
        Logger2.LogD(TAG, msg);
    }

    /**
     * Sends the create_order action with the full recent details, network status included; payType
     * only reaches the log, not the event.
     */
    private void newOrderEvent(String productID, String action, int payType) {
        log("buyProductEvent---sku:" + productID + ",action:" + action + ",payType:" + payType);
        HashMap<String, Object> map = new HashMap();
        map.put("action", action);
        map.put("", productID);
        map.putAll(getRecentPaymentDetails(true));
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    /**
     * Unlike the other three ad removal and restore events, this one merges recent details, which
     * hold only the pay type since isSendEvent is false.
     */
    public static void onRemoveAdsStatic() {
        Logger2.LogD(TAG, "onRemoveAdsStatic");
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "remove_ads");
        params.putAll(getRecentPaymentDetails(false));
        StatisticsUtils.onNewEvent("in_app_purchase", params, new int[]{1});
    }

    public static void onRemoveVideoAdsStatic() {
        Logger2.LogD(TAG, "onRemoveVideoAdsStatic");
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "remove_video_ads");
        StatisticsUtils.onNewEvent("in_app_purchase", params, new int[]{1});
    }

    public static void onRestoreAdsStatic() {
        Logger2.LogD(TAG, "onRestoreAdsStatic");
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "restore_ads");
        StatisticsUtils.onNewEvent("in_app_purchase", params, new int[]{1});
    }

    public static void onRestoreVideoAdsStatic() {
        Logger2.LogD(TAG, "onRestoreVideoAdsStatic");
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "restore_video_ads");
        StatisticsUtils.onNewEvent("in_app_purchase", params, new int[]{1});
    }

    /**
     * Computes the total as price times quantity and logs a revenue event. It then sends the
     * detailed succeed event and reports the payment to the Gravity engine and, outside dry-run
     * mode, to the secondary sender as well.
     */
    public static void onSucceedEvent(String orderID, String platOrderID, Float price, String productDesc, String productID, String currencyCode, String verify, String orderType, int quantity) {
        Logger2.LogD(TAG, "onSucceedEvent---orderID:" + orderID + ",platOrderID:" + platOrderID + ",amount:" + price + ",contentType:" + productDesc + ",contentId:" + productID + ",currency:" + currencyCode + ",verify:" + verify + ",orderType:" + orderType);
        // Building the BigDecimal from the float's string form keeps the printed decimal, so 0.99
        // times quantity 3 gives exactly 2.97 before the conversion back to float. A null price
        // becomes the string "null", and the constructor throws NumberFormatException.
        BigDecimal priceBigDecimal = new BigDecimal("" + price);
        BigDecimal quantityBigDecimal = new BigDecimal(quantity);
        float totalPrice = (priceBigDecimal.multiply(quantityBigDecimal)).floatValue();
        Logger2.LogD(TAG, "totalPrice:" + totalPrice);
        StatisticHelper.onEventRevenue(totalPrice, productDesc, productID, currencyCode);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "complete");
        map.put("result", "succeed");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.put("plat_orderID", platOrderID);
        map.put("price", price);
        map.put("_desc", productDesc);
        map.put("", productID);
        map.put("currency", currencyCode);
        map.put("verify", verify);
        map.put("order_type", orderType);
        map.put("quantity", quantity);
        map.putAll(getRecentPaymentDetails(true));
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
        // A missing constant defaults to false, so the normal path runs unless dry-run mode is
        // configured.
        boolean isDryRunMode = ConstantReflector.getAdsContantValueBool("isGravityEngineDryRunMode", false);
        if (isDryRunMode) {
            // Dry-run mode sends the extended Gravity pay event with quantity, product and order
            // type, and skips the secondary sender. The amount is in hundredths: a total of 4.5
            // becomes 450, and the int cast drops any fraction of a hundredth.
            GravityEngineFacade.getInstance().onPayEvent((int) (totalPrice * 100), currencyCode, orderID, "", PayManagerCom.getPayChannelStatic(productID), quantity, productID, orderType);
        } else {
            SecondaryEventSender.getInstance().eventPayPurchase(orderType, productID, orderID, quantity, PayManagerCom.getPayChannelStatic(productID), true, totalPrice);
            GravityEngineFacade.getInstance().onPayEvent((int) (totalPrice * 100), currencyCode, orderID, "", PayManagerCom.getPayChannelStatic(productID));
        }
        String channel = ChannelUtil.instance().getUmengChannel();
        float productPrice = PayManagerCom.getInstance().getProductPrice(productID);
        // The ad-and-pay revenue report uses the configured unit price from PayManagerCom, not
        // totalPrice. It is skipped when that price is 0 or no channel string is available.
        if (productPrice == 0 || TextUtils.isEmpty(channel)) {
            return;
        }
        // contains, not equals, so any channel name that includes the Google channel name
        // qualifies.
        if (channel.contains(Channel.GOOGLE.getChannel())) {
            AdsRevenueTracker.getInstance().reportAdsAndPayRevenue(productPrice);
        }
    }

    /**
     * Sends the named event with a subscription count and quantity of 0, which leaves both keys
     * out of the map.
     */
    private void payEvent(String eventName, String pid) {
        Logger2.LogD(TAG, "payEvent---eventId:" + eventName + "" + pid);
        payEvent(eventName, pid, 0, 0);
    }

    /**
     * Forwards a map built by the caller, unchanged, as a "pay_performance" event.
     */
    public static void payPerformanceEvent(HashMap<String, Object> map) {
        StatisticsUtils.onNewEvent("pay_performance", map, new int[]{1});
    }

    /**
     * Reads orderNo, prodId, action and quantity from one order map, and quantity defaults to 1
     * when absent or empty. A non-numeric quantity throws NumberFormatException out of the loop in
     * queryFixOrderStatistic, so later orders in that list are not reported.
     */
    private void queryFixOrderEvent(Map<String, String> orderMap) {
        Logger2.LogD(TAG, "queryFixOrderEvent");
        String orderNO = orderMap.get("orderNo");
        String productID = orderMap.get("prodId");
        // The order's own action entry is reported as the result, while the event's action is
        // fixed to fix_order_query.
        String result = orderMap.get("action");
        String Quantity = orderMap.get("quantity");
        int quantity = 1;
        HashMap<String, Object> map;
        if (Quantity != null && !TextUtils.isEmpty(Quantity)) {
            quantity = Integer.parseInt(Quantity);
        }
        map = new HashMap<>();
        map.put("action", "fix_order_query");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderNO);
        map.put("", productID);
        map.put("result", result);
        map.put("quantity", quantity);
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    /**
     * Parses quantity as queryFixOrderEvent does, but a non-numeric value is caught and the
     * default 1 is kept, so one bad entry does not stop queryRefundProductStatistic.
     */
    private void queryRefundProductEvent(Map<String, String> orderMap) {
        LogUtils.LogD(TAG, "queryRefundProductEvent");
        String orderNO = orderMap.get("orderNo");
        String productID = orderMap.get("prodId");
        String Quantity = orderMap.get("quantity");
        int quantity = 1;
        if (!TextUtils.isEmpty(Quantity) && Quantity != null) {
            try {
                quantity = Integer.parseInt(Quantity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "refund_product_query");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderNO);
        map.put("", productID);
        map.put("quantity", quantity);
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    public static void querySubsEvent(String sku) {
        Logger2.LogD(TAG, "querySubsEvent---sku:" + sku);
        HashMap<String, Object> map = new HashMap();
        map.put("", sku);
        map.put("action", "query_subscription");
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    /**
     * Sends the failed complete event with network status first, then pay_fail for the product.
     */
    public void buyFailedStatistic(final Context context, String orderID, final String productID, int errorCode, String errorMsg) {
        log("buyFailedStatistic---orderID:" + orderID + ",errorMsg:" + errorMsg);
        HashMap<String, Object> map = new HashMap();
        map.putAll(getRecentPaymentDetails(true));
        map.put("action", "complete");
        map.put("result", "failed");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.put("", productID);
        map.put("error_code", errorCode);
        map.put("msg", errorMsg);
        StatisticsUtils.onNewEvent("in_app_purchase", map);
        if (!TextUtils.isEmpty(productID)) {
            payFailEvent(productID);
        } else {
            // Without a product id, the first stored row for orderID supplies it; an empty result
            // sends no pay_fail.
            PaySqliteHelper.getInstance(context).queryAll(orderID, new PaySqliteHelper.QueryCallback() {
                @Override
                public void onQuerySuccess(List<PayData> dataList) {
                    if (dataList.size() > 0) {
                        PayData data = dataList.get(0);
                        String _productID = data.productId;
                        payFailEvent(_productID);
                    }
                }
            });
        }
        StatisticsAgent.getInstance().flush();
    }

    /**
     * Sends a bare in_app_purchase event with the caller's action and product, without recent
     * payment details.
     */
    public void buyProductEvent(String productID, String action) {
        Logger2.LogD(TAG, "buyProductEvent---sku:" + productID + ",action:" + action);
        HashMap<String, Object> map = new HashMap();
        map.put("action", action);
        map.put("", productID);
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    /**
     * Marks the platform_buy stage; recent details carry only the pay type because isSendEvent is
     * false.
     */
    public void buyProductStatistic(String productID, String orderID) {
        log("buyProductStatistic---productID:" + productID + ",orderID:" + orderID);
        HashMap<String, Object> map = new HashMap();
        map.put("action", "platform_buy");
        map.put("", productID);
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.putAll(getRecentPaymentDetails(false));
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    /**
     * Price, description and product id are not passed in but come from the first PaySqliteHelper
     * row for orderID, and nothing is sent when no row exists. The found values feed
     * onSucceedEvent, followed by pay_success with the quantity.
     */
    public void buySucceedStatistic(final Context context, final String orderID, final String platOrderID, final String currencyCode, final String verify, final String orderType, final int quantity) {
        log("buySucceedStatistic---orderID:" + orderID + ",platOrderID:" + platOrderID + ",verify:" + verify + ",orderType:" + orderType + ",quantity:" + quantity);
        PaySqliteHelper.getInstance(context).queryAll(orderID, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> dataList) {
                if (dataList.size() > 0) {
                    Logger2.LogD("COM-AppsFlyer", "" + dataList.toString());
                    PayData data = dataList.get(0);
                    Logger2.LogD("COM-AppsFlyer", "" + data.toString());
                    float productPrice = data.productPrice;
                    String productDesc = data.productDesc;
                    String productID = data.productId;
                    PayStatisticUtil.onSucceedEvent(orderID, platOrderID, productPrice, productDesc, productID, currencyCode, verify, orderType, quantity);
                    paySuccessEvent(productID, quantity);
                }
            }
        });
        StatisticsAgent.getInstance().flush();
    }

    /**
     * Delegates to the four-argument form with an empty purchase type and the given result.
     */
    public void doOnPurchaseResultStatistic(String productID, String orderID, String result) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productID + ",orderID:" + orderID);
        doOnPurchasesUpdatedStatistic(productID, orderID, "", result);
    }

    /**
     * Delegates to the four-argument form with an empty result.
     */
    public void doOnPurchasesUpdatedStatistic(String productID, String orderID, String purchaseType) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productID + ",orderID:" + orderID + ",purchaseType:" + purchaseType);
        doOnPurchasesUpdatedStatistic(productID, orderID, purchaseType, "");
    }

    /**
     * Reports the outcome of a repaired order with its status and message, without recent payment
     * details.
     */
    public void fixOrderResultStatistic(String orderNO, String orderStats, String msg) {
        Logger2.LogD(TAG, "fixOrderResultStatistic---orderNO:" + orderNO + ",orderStats:" + orderStats + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap();
        map.put("action", "fix_order_result");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderNO);
        map.put("status", orderStats);
        map.put("msg", msg);
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    /**
     * status is sent as text, so 2 becomes "2".
     */
    public void inAppMessagingSubsEvent(int status) {
        Logger2.LogD(TAG, "inAppMessagingSubsEvent start.");
        HashMap map = new HashMap();
        map.put("status", "" + status);
        map.put("action", "in_app_messaging_subscription");
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    /**
     * Same shape as buyProductStatistic, but with the action platform_ready.
     */
    public void initiatePurchaseFlowStatistic(String productID, String orderID) {
        log("initiatePurchaseFlowStatistic---productID:" + productID + ",orderID:" + orderID);
        HashMap<String, Object> map = new HashMap();
        map.put("action", "platform_ready");
        map.put("", productID);
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.putAll(getRecentPaymentDetails(false));
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    /**
     * Sends pay_click before the create_order event, so each new order produces both.
     */
    public void newOrderStatistic(String productID, int payType) {
        log("newOrderStatistic---productID:" + productID + ",payType:" + payType);
        payClickEvent(productID);
        newOrderEvent(productID, "create_order", payType);
    }

    public void payClickEvent(String pid) {
        Logger2.LogD(TAG, "payClickEvent---sku:" + pid);
        payEvent("pay_click", pid);
    }

    public void payFailEvent(String pid) {
        Logger2.LogD(TAG, "payFailEvent---sku:" + pid);
        payEvent("pay_fail", pid);
    }

    public void payShowEvent(String sku) {
        Logger2.LogD(TAG, "payShowEvent---sku:" + sku);
        payEvent("pay_show", sku);
    }

    /**
     * Passes quantity so the pay_success map includes it unless it is 0.
     */
    public void paySuccessEvent(String pid, int quantity) {
        Logger2.LogD(TAG, "paySuccessEvent---sku:" + pid);
        payEvent("pay_success", pid, 0, quantity);
    }

    /**
     * A null or empty list sends nothing; otherwise one fix_order_query event goes out per order
     * map, in list order.
     */
    public void queryFixOrderStatistic(List<Map<String, String>> ordersMap) {
        Logger2.LogD(TAG, "queryFixOrderStatistic");
        if (ordersMap != null && ordersMap.size() > 0) {
            for (int i = 0; i < ordersMap.size(); i++) {
                Map<String, String> orderMap = ordersMap.get(i);
                queryFixOrderEvent(orderMap);
            }
        }
    }

    /**
     * A null or empty list sends nothing; otherwise one refund_product_query event goes out per
     * order map, in list order.
     */
    public void queryRefundProductStatistic(List<Map<String, String>> ordersMap) {
        LogUtils.LogD(TAG, "queryRefundProductStatistic");
        if (ordersMap != null && ordersMap.size() > 0) {
            for (int i = 0; i < ordersMap.size(); i++) {
                Map<String, String> orderMap = ordersMap.get(i);
                queryRefundProductEvent(orderMap);
            }
        }
    }

    /**
     * expiryTimeStr is reported under the result key, and status is converted to text.
     */
    public void querySubsCompleteEvent(String sku, String orderId, int status, String expiryTimeStr) {
        Logger2.LogD(TAG, "querySubsCompleteEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status + ",expiryTimeStr:" + expiryTimeStr);
        HashMap map = new HashMap();
        map.put("", sku);
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderId);
        map.put("status", "" + status);
        map.put("result", expiryTimeStr);
        map.put("action", "query_subscription_complete");
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    /**
     * Carries the same fields as querySubsCompleteEvent and differs only in the action value.
     */
    public void querySubsRetryEvent(String sku, String orderId, int status, String expiryTimeStr) {
        Logger2.LogD(TAG, "querySubsRetryEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status + ",expiryTimeStr:" + expiryTimeStr);
        HashMap map = new HashMap();
        map.put("", sku);
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderId);
        map.put("status", "" + status);
        map.put("result", expiryTimeStr);
        map.put("action", "query_subscription_retry");
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    public void reconnectBillingServiceEvent() {
        Logger2.LogD(TAG, "reconnectBillingServiceEvent");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "reconnect_billing_service");
        StatisticsUtils.onNewEvent("in_app_purchase", map, new int[]{1});
    }

    public void refundProductFinishStatistic(String orderNo) {
        LogUtils.LogD(TAG, "fixOrderResultStatistic---orderNo:" + orderNo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "refund_product_result");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderNo);
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    public void resumeRequestEvent(String pid) {
        Logger2.LogD(TAG, "resumeRequestEvent---sku:" + pid);
        payEvent("resume_request", pid);
    }

    public void resumeSuccessEvent(String pid) {
        Logger2.LogD(TAG, "resumeSuccessEvent---sku:" + pid);
        payEvent("resume_success", pid);
    }

    /**
     * Reports delivery of the purchased item with the platform order number, status and message,
     * plus the pay type from recent details.
     */
    public void sendPropertyStatistic(String orderID, String pltOrderNum, String status, String resMsg) {
        Logger2.LogD(TAG, "sendDaoJuStatistic---orderID:" + orderID + ",pltOrderNum:" + pltOrderNum + ",status:" + status + ",resMsg:" + resMsg);
        HashMap<String, Object> map = new HashMap();
        map.put("action", "send_property");
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.put("plat_orderID", pltOrderNum);
        map.put("status", status);
        map.put("msg", resMsg);
        map.putAll(getRecentPaymentDetails(false));
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    public void startVerifyOrderStatistic(String productID, String orderID, String platOrderId) {
        log("startVerifyOrderStatistic---productID:" + productID + ",orderID:" + orderID);
        HashMap<String, Object> map = new HashMap();
        map.put("action", "platform_verify");
        map.put("", productID);
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.put("plat_orderID", platOrderId);
        map.putAll(getRecentPaymentDetails(false));
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }

    public void subscriptionOverEvent(String pid) {
        Logger2.LogD(TAG, "subscriptionOverEvent---sku:" + pid);
        payEvent("subscriptions_over", pid);
    }

    /**
     * count goes into subscriptions_count, a count of 0 omits that key, and no quantity is sent.
     */
    public void subscriptionRenewEvent(String pid, int count) {
        Logger2.LogD(TAG, "subscriptionRenewEvent---sku:" + pid + ",count:" + count);
        payEvent("subscriptions_renew", pid, count, 0);
    }

    /**
     * Shared builder for per-product events, and a null or empty event name sends nothing.
     * Otherwise the map always holds the game name and product, with subscriptions_count and
     * quantity only when non-zero. The event name itself becomes the StatisticsUtils event id
     * instead of in_app_purchase.
     */
    private void payEvent(String payEvent, String productID, int subscriptionsCount, int quantity) {
        Logger2.LogD(TAG, "payEvent---eventId:" + payEvent + "" + productID + ",quantity:" + quantity + ",subscriptions_count:" + subscriptionsCount);
        if (payEvent == null || payEvent.isEmpty()) {
            return;
        }
        String gameName = StatisticFilter.getInstance().getGameName();
        Logger2.LogD(TAG, "payEvent---sku:" + productID + ",gameName:" + gameName);
        HashMap<String, Object> hashMap = new HashMap<>();
        if (subscriptionsCount != 0) {
            hashMap.put("subscriptions_count", subscriptionsCount);
        }
        hashMap.put("game_name", gameName);
        hashMap.put("", productID);
        if (quantity != 0) {
            hashMap.put("quantity", quantity);
        }
        // pay_success also carries the current mode name, mode level and pay type; pay_click and
        // pay_fail below add only the pay type.
        if (TextUtils.equals("pay_success", payEvent)) {
            String modeName = StatisticFilter.getInstance().getModeName();
            // The mode level is stored as its string form.
            String modeLevel = String.valueOf(StatisticFilter.getInstance().getModeLevel());
            hashMap.put("mode_name", modeName);
            hashMap.put("mode_level", modeLevel);
            hashMap.putAll(getRecentPaymentDetails(false));
        }
        if (TextUtils.equals("pay_click", payEvent) || TextUtils.equals("pay_fail", payEvent)) {
            hashMap.putAll(getRecentPaymentDetails(false));
        }
        StatisticsUtils.onNewEvent(payEvent, hashMap);
    }

    /**
     * Marks platform_success with purchase type and result, either of which is empty when reached
     * through the two shorter overloads.
     */
    public void doOnPurchasesUpdatedStatistic(String productID, String orderID, String purchaseType, String result) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productID + ",orderID:" + orderID + ",purchaseType:" + purchaseType);
        HashMap<String, Object> map = new HashMap();
        map.put("action", "platform_success");
        map.put("", productID);
        map.put(Crypto.AesCipher.decrypt(new byte[]{}, new byte[]{}), orderID);
        map.put("purchase_type", purchaseType);
        map.put("result", result);
        map.putAll(getRecentPaymentDetails(false));
        StatisticsUtils.onNewEvent("in_app_purchase", map);
    }
}
