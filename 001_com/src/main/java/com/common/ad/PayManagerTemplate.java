/*
 * Static entry points called from the game bridge for in-app billing. Purchases go to
 * PayManagerCom using the held activity or, failing that, the main activity. Order lookups read
 * local records from PayOrderStore, while server lookups go through PayConfig or SubscriptionQuery
 * and always answer through GameCallbackBridge, with an empty list or a status of 0 on failure.
 * Restore asks the BillingClient for one-time purchases. The singleton's only state is the
 * activity set by init, which must also run first so that PayManagerCom is initialized; many of
 * the remaining methods are fixed answers or do nothing.
 */
package com.common.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.common.ad.googlepay.PayConstant$PayItem;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.game.GameCallbackBridge;
import com.common.ad.googlepay.QuerySubsRequest;
import com.common.ad.googlepay.QuerySubsResponse;
import com.common.ad.googlepay.SubscriptionQuery;
import com.common.ad.googlepay.bean.QuerySubsResponseV3;
import com.common.common.utils.ConvertUtils;
import com.common.pay.CommonCallback;
import com.common.pay.NetResultBean;
import com.common.pay.PayConfig;
import com.common.pay.PayData;
import com.common.pay.PayManagerCom;
import com.common.pay.PayOrderStore;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PaySqliteHelper;
import com.common.pay.PayStatisticUtil;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellazo.ResultCallback;

/**
 * 支付入口（游戏桥接调用）：谷歌支付，经 PayManagerCom 下单、验单、上报
 */
public class PayManagerTemplate {

    private static final String TAG = "PayManagerTemplate";

    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built instance.
     */
    private static volatile PayManagerTemplate instance;

    /**
     * Static and in memory only; starts at 0 and changes only through setPayStatusStatic.
     */
    private static int payStatus;

    /**
     * Set by init or initInGameFirstSceneLoadEnd; while null, buy falls back to the main activity
     * from UserAppHelper.
     */
    private Activity activity;

    public static PayManagerTemplate getInstance() {
        if (instance == null) {
            synchronized (PayManagerTemplate.class) {
                if (instance == null) {
                    instance = new PayManagerTemplate();
                }
            }
        }
        return instance;
    }

    // ---------- 购买 ----------

    public static String buyProductStatic(String productID) {
        getInstance().buy(productID, "", "", "");
        return productID;
    }

    public static void buyProductStatic(String productJsonStr, String productId) {
        // The JSON string is passed both as extInfo and as extInfoRaw, with an empty keyId.
        getInstance().buy(productId, productJsonStr, "", productJsonStr);
    }

    private void buy(String productID, String extInfo, String keyId, String extInfoRaw) {
        LogUtils.LogD(TAG, "buy " + productID);
        // The fallback is cast to Activity, so getMainAct must return one here.
        Activity act = activity != null ? activity : (Activity) UserAppHelper.getInstance().getMainAct();
        PayManagerCom.getInstance().buy(act, productID, extInfo, keyId, extInfoRaw);
    }

    public static void buyProductEventStatic(String sku, String action) {
        PayStatisticUtil.getInstance().buyProductEvent(sku, action);
    }

    /** 游戏发货完成 */
    public static void buySuccessCallBackFormUserStatic(String payInfo) {
        PayManagerCom.getInstance().sendSucceed(payInfo);
    }

    public static void payClickEventStatic(String sku) {
        PayStatisticUtil.getInstance().payClickEvent(sku);
    }

    public static void payFailEventStatic(String sku) {
        PayStatisticUtil.getInstance().payFailEvent(sku);
    }

    public static void payShowEventStatic(String sku) {
        PayStatisticUtil.getInstance().payShowEvent(sku);
    }

    public static void newOrderInfoByGameStatic(String itemID, String itemInfo) {
        LogUtils.LogD(TAG, "newOrderInfoByGameStatic " + itemID + "," + itemInfo);
        // Note the swapped order: itemInfo becomes the JSON extra info and itemID becomes the
        // product ID.
        buyProductStatic(itemInfo, itemID);
    }

    public static void newOrderInfoByStrongNetGameStatic(String itemID, String itemInfo) {
        LogUtils.LogD(TAG, "newOrderInfoByStrongNetGameStatic " + itemID + "," + itemInfo);
        // Takes exactly the same path as newOrderInfoByGameStatic.
        buyProductStatic(itemInfo, itemID);
    }

    // ---------- 订单 ----------

    public static String getAllFailedOrderIDStatic() {
        return PayOrderStore.getInstance().getAllFailedOrderID(UserAppHelper.curApp());
    }

    public static String getAllUnFinishOrderIDStatic() {
        // Joins the order numbers of the failed local orders, for example "A1,B2", or returns ""
        // when there are none.
        return joinOrders(PayOrderStore.getInstance().queryFailureAllOrder(UserAppHelper.curApp()));
    }

    public static boolean hasUnFinishOrderStatic(String orderID) {
        for (PayData data : PayOrderStore.getInstance().queryFailureAllOrder(UserAppHelper.curApp())) {
            // An empty orderID matches any record, so it returns true whenever at least one
            // unfinished order exists.
            if (TextUtils.isEmpty(orderID) || orderID.equals(data.orderNum)) {
                return true;
            }
        }
        return false;
    }

    public static int getServerStatusStatic(String orderID) {
        List<PayData> list = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), orderID);
        // Returns -1 for an empty orderID or when no record exists; otherwise it returns the
        // status value of the first record.
        return TextUtils.isEmpty(orderID) || list.isEmpty() ? -1 : list.get(0).payStatus.value;
    }

    public static void getFailedOrdersByPlatStatic() {
        GameCallbackBridge.getFailedOrdersByPlatCallback(toMaps(PayOrderStore.getInstance().queryFailureAllOrder(UserAppHelper.curApp())));
    }

    public static int getPayStatusStatic() {
        return payStatus;
    }

    public static void setPayStatusStatic(int cmd, String msg) {
        // Only cmd is kept; msg is not stored.
        payStatus = cmd;
    }

    public static String getPayVarStatic() {
        return "";
    }

    public static String getPlatKeyStatic() {
        return PayManagerCom.getPlatKeyStatic();
    }

    // ---------- 商品 ----------

    public static String getProductInfoStatic(String sku) {
        // Returns "" when the ID is not in the local item table, even if store details exist.
        PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(sku);
        if (item == null) {
            return "";
        }
        Map<String, Object> info = new HashMap<>();
        info.put("sku", item.sku);
        info.put("productId", item.payId);
        info.put("title", item.title);
        info.put("desc", item.des);
        info.put("price", item.price);
        info.put("type", item.type);
        // Local values are put first; when store details exist they overwrite the title and add
        // formattedPrice and currency, otherwise those two keys are absent.
        ProductDetails details = PayManagerCom.getInstance().getProductDetails(sku);
        if (details != null) {
            info.put("title", details.getName());
            // 一次型商品取其购买优惠的价格，订阅取第一个优惠的第一个价格阶段
            ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
            if (offer != null) {
                info.put("formattedPrice", offer.getFormattedPrice());
                info.put("currency", offer.getPriceCurrencyCode());
            } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                // Takes the first pricing phase of the first offer, which for an offer with an
                // introductory phase is that phase rather than the recurring price.
                ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
                info.put("formattedPrice", phase.getFormattedPrice());
                info.put("currency", phase.getPriceCurrencyCode());
            }
        }
        return new Gson().toJson(info);
    }

    public static String getProductNameStatic(String productID) {
        return PayManagerCom.getInstance().getProductName(productID);
    }

    public static void loadProductInfoStatic(String skus) {
        LogUtils.LogD(TAG, "loadProductInfoStatic " + skus);
        PayManagerCom.getInstance().loadProductInfo(skus);
    }

    public static boolean isSupportPayStatic() {
        return PayManagerCom.getInstance().isReady();
    }

    // ---------- 恢复 ----------

    public static void startRestoreStatic() {
        BillingClient client = PayManagerCom.getInstance().getBillingClient();
        // With no client, the game still gets the callback, with an empty list and no query.
        if (client == null) {
            GameCallbackBridge.startRestoreStaticCallback(new ArrayList<Map<String, String>>());
            return;
        }
        // Queries one-time products only; each purchase is reported with its first product ID, the
        // order number from PayManagerCom and the store order ID.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                List<Map<String, String>> list = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    Map<String, String> map = new HashMap<>();
                    map.put("productId", purchase.getProducts().get(0));
                    map.put("orderId", PayManagerCom.getOrderNo(purchase));
                    map.put("platOrderId", purchase.getOrderId());
                    list.add(map);
                }
                GameCallbackBridge.startRestoreStaticCallback(list);
            }
        });
    }

    public static String restoreProductStatic(String productID) {
        // Returns the order number of the first FINISHED local record for this product, or "" when
        // there is none.
        for (PayData data : PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), "")) {
            if (TextUtils.equals(productID, data.productId) && data.payStatus == PaySqliteHelper.PayStatus.FINISHED) {
                return data.orderNum;
            }
        }
        return "";
    }

    public static boolean isNeedResotreStatic() {
        // Always answers that restore is needed.
        return true;
    }

    // ---------- 其他通道能力（谷歌无） ----------

    public static void fixOrderResultByPlatStatic(String orderId, String paymentMode, String paymentId) {
        // Only orderId is used; the payment mode and payment ID are ignored.
        PayManagerCom.getInstance().resendSucceed(orderId);
    }

    /** 服务端保存的待补单订单 */
    public static void getFixOrdersByPlatStatic() {
        PayConfig.queryFixOrder(UserAppHelper.curApp(), new CommonCallback<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut result) {
                List<Map<String, String>> list = new ArrayList<>();
                // A null data list is treated as empty, and a failure also sends an empty list, so
                // the game always gets a response.
                for (Map<String, String> order : result.getData() == null ? new ArrayList<Map<String, String>>() : result.getData()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", order.get("orderNo"));
                    map.put("productId", order.get("prodId"));
                    list.add(map);
                }
                GameCallbackBridge.getFixOrdersByPlatCallback(list);
            }

            @Override
            public void onFailed(String code, String msg) {
                GameCallbackBridge.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            }
        });
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        // Reports through the same fix-order callback as getFixOrdersByPlatStatic. It returns true
        // at once, before the server replies.
        PayConfig.queryPendingOrder(UserAppHelper.curApp(), new CommonCallback<PayQryPendingOrderOutV3>() {
            @Override
            public void onSuccess(PayQryPendingOrderOutV3 result) {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, Object> order : result.getData() == null ? new ArrayList<Map<String, Object>>() : result.getData()) {
                    Map<String, String> map = new HashMap<>();
                    // String.valueOf turns a missing key into the text "null" rather than null.
                    map.put("orderId", String.valueOf(order.get("orderNo")));
                    map.put("productId", String.valueOf(order.get("prodId")));
                    list.add(map);
                }
                GameCallbackBridge.getFixOrdersByPlatCallback(list);
            }

            @Override
            public void onFailed(String code, String msg) {
                GameCallbackBridge.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            }
        });
        return true;
    }

    public static void queryOrderfromServerStatic(String order, int isQueryOrder) {
        LogUtils.LogD(TAG, "queryOrderfromServerStatic " + order);
        PayManagerCom.getInstance().queryOrderFromServer(order);
    }

    public static void getRefundProductStatic() {
        PayConfig.queryRefundProduct(UserAppHelper.curApp(), new CommonCallback<PayQryRefundProductOut>() {
            @Override
            public void onSuccess(PayQryRefundProductOut result) {
                List<Map<String, String>> list = result.getData() == null ? new ArrayList<Map<String, String>>() : result.getData();
                PayStatisticUtil.getInstance().queryRefundProductStatistic(list);
                GameCallbackBridge.getRefundProductCallback(list);
            }

            @Override
            public void onFailed(String code, String msg) {
                GameCallbackBridge.getRefundProductCallback(new ArrayList<Map<String, String>>());
            }
        });
    }

    public static void refundProductFinishStatic(String orderNO) {
        // The local record is deleted and the statistic sent before the server upload; the upload
        // result is only logged, with no retry here.
        PayOrderStore.getInstance().deleteRefundOrder(orderNO);
        PayStatisticUtil.getInstance().refundProductFinishStatistic(orderNO);
        PayConfig.upyRefundProductResult(orderNO, new CommonCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                LogUtils.LogD(TAG, "upyRefundProductResult onSuccess " + orderNO);
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtils.LogD(TAG, "upyRefundProductResult onFailed " + orderNO + " code:" + code);
            }
        });
    }

    /** 订阅状态：本地订单的购买凭据交服务端查询，未过期为 1，否则 0，msg 为到期时间 */
    public static void getSubscriptionResultStatic(final String productID, String productKey) {
        // Collects a receipt from every local order of this product; with none, it reports status
        // 0 and an empty expiry without a server call.
        List<QuerySubsRequest.QueryItem> items = new ArrayList<>();
        for (PayData data : PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), "")) {
            if (TextUtils.equals(productID, data.productId) && !TextUtils.isEmpty(data.receipt)) {
                items.add(new QuerySubsRequest.QueryItem(data.receipt, productID));
            }
        }
        if (items.isEmpty()) {
            GameCallbackBridge.getSubscriptionResultCallBack(productID, 0, "");
            return;
        }
        SubscriptionQuery.querySubsStatus(items, new ResultCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                int status = 0;
                String expiry = "";
                // Two response shapes are handled. Any unexpired entry sets status 1, and when
                // several are unexpired the expiry comes from the last one in the list.
                if (result instanceof QuerySubsResponseV3 && ((QuerySubsResponseV3) result).getData() != null) {
                    for (QuerySubsResponseV3.DataDTO.PayOrderDtoListDTO dto : ((QuerySubsResponseV3) result).getData().getPayOrderDtoList()) {
                        if (dto.getIsExpired() == 0) {
                            status = 1;
                            expiry = dto.getEndTimeOfPeriod();
                        }
                    }
                } else if (result instanceof QuerySubsResponse && ((QuerySubsResponse) result).getData() != null) {
                    for (Map<String, Object> map : ((QuerySubsResponse) result).getData()) {
                        // A missing isExpired defaults to 1, so an entry without it counts as
                        // expired.
                        if (ConvertUtils.ObjectToIntDef(map.get("isExpired"), 1) == 0) {
                            status = 1;
                            expiry = String.valueOf(ConvertUtils.ObjectToLong(map.get("endTimeOfPeriod")));
                        }
                    }
                }
                GameCallbackBridge.getSubscriptionResultCallBack(productID, status, expiry);
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure, status 0 is reported with the error message in place of the expiry.
                GameCallbackBridge.getSubscriptionResultCallBack(productID, 0, msg);
            }
        });
    }

    public static void manageAllSubscriptionStatic() {
        openUrl("https://play.google.com/store/account/subscriptions");
    }

    public static void manageSubscriptionStatic(String sku) {
        // Adds the product and this app's package name as query parameters, so the store opens the
        // page for that subscription.
        openUrl("https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + UserAppHelper.curApp().getPackageName());
    }

    public static void gameCenterStatic() {
    }

    public static void jumpGameRecommendStatic() {
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return false;
    }

    public static boolean supportMsgPayStatic() {
        return false;
    }

    public static void showPayFailToastStatic(boolean goToBackend) {
        // Always shows the same fixed English text; goToBackend is not used.
        Toast.makeText(UserAppHelper.curApp(), "Payment failed", Toast.LENGTH_SHORT).show();
    }

    public static void uploadGameData(String gameData) {
        // Only logs the data; nothing is sent.
        LogUtils.LogD(TAG, "uploadGameData " + gameData);
    }

    // ---------- 实例 ----------

    public void init(Activity act) {
        activity = act;
        PayManagerCom.getInstance().init(act);
    }

    public void initInGameFirstSceneLoadEnd(Activity act) {
        // Only updates the activity used for purchases; it does not initialize PayManagerCom.
        activity = act;
    }

    /**
     * The lifecycle and input hooks below do nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    /**
     * Fixed answers: no exit dialog, store review, game center or launch from a game center.
     */
    public boolean supportExit() {
        return false;
    }

    public void exit(Activity act) {
    }

    public boolean canJumpStoreComment() {
        return false;
    }

    public void jumpStoreComment() {
    }

    public void jumpGameCenter() {
    }

    public void jumpLeisureSubject() {
    }

    public boolean launcherByGameCenter() {
        return false;
    }

    private static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The application context has no task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        UserAppHelper.curApp().startActivity(intent);
    }

    private static String joinOrders(List<PayData> list) {
        // Puts a comma before every entry after the first, so an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (PayData data : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(data.orderNum);
        }
        return sb.toString();
    }

    private static List<Map<String, String>> toMaps(List<PayData> list) {
        // One map per order with only orderId and productId, in the shape the bridge callbacks
        // expect.
        List<Map<String, String>> maps = new ArrayList<>();
        for (PayData data : list) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", data.orderNum);
            map.put("productId", data.productId);
            maps.add(map);
        }
        return maps;
    }
}
