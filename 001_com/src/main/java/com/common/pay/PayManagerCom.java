package com.common.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.common.ad.googlepay.PayConstant$PayItem;
import com.common.common.Channel;
import com.common.common.UserAppHelper;
import com.common.common.utils.ConvertUtils;
import com.common.game.GameCallbackBridge;
import com.common.pay.bean.PayOrderInfoListOutV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.payment.PayEventTracker;

/**
 * 谷歌支付管理：下单 → 谷歌支付 → 服务端验单 → 上报支付结果 → 通知游戏；游戏发货后上报发货结果
 */
public class PayManagerCom implements PurchasesUpdatedListener {

    private static final String TAG = "PayModule-PayManagerCom";

    private static volatile PayManagerCom instance;

    /**
     * Null until init; isReady guards buy and loadProductInfo against a missing or disconnected
     * client, while launchBillingFlow, consume and queryProductDetails assume it is set.
     */
    private BillingClient billingClient;

    /** 商店返回的商品信息（loadProductInfo） */
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();

    public static PayManagerCom getInstance() {
        if (instance == null) {
            synchronized (PayManagerCom.class) {
                if (instance == null) {
                    instance = new PayManagerCom();
                }
            }
        }
        return instance;
    }

    /**
     * Passes an empty product id, because the channel does not depend on the product.
     */
    public static String getPlatKeyStatic() {
        return getInstance().getPayChannel("");
    }

    public static String getPayChannelStatic(String prodId) {
        return getInstance().getPayChannel(prodId);
    }

    /** 支付通道：谷歌 */
    public String getPayChannel(String prodId) {
        // Every product goes through the same channel; prodId is not consulted.
        return Channel.GOOGLE.getChannel();
    }

    public float getProductPrice(String prodId) {
        PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
        // Unknown products are priced at 0; the catalog price is a string parsed to a float, e.g.
        // "0.99" gives 0.99f.
        return item == null ? 0 : Float.parseFloat(item.price);
    }

    public String getProductName(String prodId) {
        PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
        return item == null ? "" : item.title;
    }

    public String getProductDesc(String prodId) {
        PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
        return item == null ? "" : item.des;
    }

    /** 1 消耗型，2 非消耗型，3 订阅；未知为 0 */
    public int getProductType(String prodId) {
        PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
        // getStoreProductType and the consume decision in handlePurchase both branch on this
        // number.
        return item == null ? 0 : item.type;
    }

    /** 商店的商品类型：订阅（3）为 SUBS，其余为 INAPP */
    private String getStoreProductType(String prodId) {
        // Example: type 3 maps to SUBS, while types 1 and 2 and the unknown 0 all map to INAPP.
        return getProductType(prodId) == 3 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
    }

    /** 购买对应的订单号（拉起支付时设置的 obfuscatedAccountId）；没有时为空串 */
    public static String getOrderNo(Purchase purchase) {
        return purchase.getAccountIdentifiers() == null ? "" : purchase.getAccountIdentifiers().getObfuscatedAccountId();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void init(Context context) {
        // The order store is set up on every call, before the client check, so it is ready even
        // when the client already exists.
        PayOrderStore.getInstance().init(context);
        // Repeated calls keep the first client and its connection; only the first context is used
        // to build it.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    PayLogger.LogD(TAG, "onBillingSetupFinished code:" + billingResult.getResponseCode());
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // After a disconnect, isReady reports false, which makes buy and
                    // loadProductInfo refuse to run.
                    PayStatisticUtil.getInstance().reconnectBillingServiceEvent();
                }
            });
        }
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * 购买：服务端（或本地）下单后拉起谷歌支付
     */
    public void buy(final Activity activity, final String prodId, final String extInfo, final String keyId, final String extInfoRaw) {
        PayLogger.LogD(TAG, "buy prodId:" + prodId);
        // Tracking stages come in start/end pairs; each early exit below closes the open stages
        // before it notifies the game.
        PayEventTracker.startCreateOrderPre();
        final PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
        // Both failures are reported with code -1 and an empty order number, because no server
        // order exists yet.
        if (item == null || !isReady()) {
            PayEventTracker.endBeforePay(false, "", "-1");
            PayEventTracker.endAllScene(false, "", "-1");
            GameCallbackBridge.payFailedCallback("", -1, item == null ? "product not found" : "billing not ready");
            return;
        }
        PayStatisticUtil.getInstance().newOrderStatistic(prodId, PayConfig.getPayType());
        PayEventTracker.endCreateOrderPre();
        PayEventTracker.startCreateOrder();
        // The price sent with the order comes from the local catalog, not from the store's
        // ProductDetails.
        PayConfig.newOrder(activity, prodId, item.title, item.des, getProductPrice(prodId), extInfo, keyId, extInfoRaw,
                new CommonCallback<PayNewOrderOut>() {
                    @Override
                    public void onSuccess(PayNewOrderOut result) {
                        String orderNo = result.getOrderNo();
                        PayLogger.LogD(TAG, "newOrder onSuccess orderNo:" + orderNo);
                        PayEventTracker.endCreateOrder(true, orderNo);
                        PayData data = new PayData();
                        data.orderNum = orderNo;
                        data.productId = prodId;
                        data.productDesc = item.des;
                        data.productPrice = getProductPrice(prodId);
                        // Saving the order as CREATED before billing starts lets
                        // onPurchasesUpdated find it if the payment is cancelled or fails.
                        PayOrderStore.getInstance().insertOrderSign(activity, data);
                        GameCallbackBridge.startNewOrderCallback(orderNo);
                        PayStatisticUtil.getInstance().initiatePurchaseFlowStatistic(prodId, orderNo);
                        PayEventTracker.endBeforePay(true, orderNo, "");
                        PayEventTracker.startCallPaySdkApi();
                        // Returns at once; buyProductStatistic below records that the flow was
                        // started or a product lookup queued, not that payment finished.
                        launchBillingFlow(activity, prodId, orderNo);
                        PayStatisticUtil.getInstance().buyProductStatistic(prodId, orderNo);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PayLogger.LogD(TAG, "newOrder onFailed code:" + code + ",msg:" + msg);
                        PayEventTracker.endCreateOrder(false, "");
                        PayEventTracker.endBeforePay(false, "", code);
                        PayEventTracker.endAllScene(false, "", code);
                        // A non-numeric server code becomes -1 through parseCode, for both the
                        // statistic and the game callback.
                        PayStatisticUtil.getInstance().buyFailedStatistic(activity, "", prodId, parseCode(code), msg);
                        GameCallbackBridge.payFailedCallback("", parseCode(code), msg);
                    }
                });
    }

    /**
     * 拉起谷歌支付（订单号作为 obfuscatedAccountId）：商品信息未取得时先向商店查询，商店没有该商品时按
     * ITEM_UNAVAILABLE 支付未完成处理；订阅带上其第一个优惠的 offerToken
     */
    private void launchBillingFlow(final Activity activity, final String prodId, final String orderNo) {
        // Details cached by loadProductInfo or an earlier lookup let the flow launch at once.
        ProductDetails details = productDetails.get(prodId);
        if (details == null) {
            // On a cache miss the product is looked up on its own; the follow-up recurses only
            // once, because a product that was found is now cached and a missing one takes the
            // failure path.
            queryProductDetails(Collections.singletonList(prodId), getStoreProductType(prodId), new Runnable() {
                @Override
                public void run() {
                    if (productDetails.containsKey(prodId)) {
                        launchBillingFlow(activity, prodId, orderNo);
                    } else {
                        // Builds a failed store result with a null purchase list, so the normal
                        // failure path marks the latest CREATED order FAILED and tells the game.
                        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                                .setDebugMessage("product not in store").build(), null);
                    }
                }
            });
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // Only products with subscription offers get an offer token, and the first offer is always
        // the one used.
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            params.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build()))
                .setObfuscatedAccountId(orderNo).build());
    }

    private void consume(String purchaseToken) {
        // Consuming lets the same consumable be bought again; the result is only logged.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                PayLogger.LogD(TAG, "consume code:" + billingResult.getResponseCode());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PayLogger.LogD(TAG, "onPurchasesUpdated code:" + billingResult.getResponseCode());
        // An OK code with a null purchase list counts as a failure, just like a non-OK code such
        // as a user cancel.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                PayEventTracker.endCallPaySdkApi(true, purchase.getOrderId());
                PayEventTracker.afterPayStart(getOrderNo(purchase));
                // Each purchase in a batch is verified on its own, keyed by the order number taken
                // from its account id.
                handlePurchase(purchase);
            }
        } else {
            PayEventTracker.endCallPaySdkApi(false, "");
            // 支付未完成：最近一笔未支付订单记为失败
            List<PayData> all = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), "");
            // Walks the stored rows from the end and fails only the first CREATED order it meets,
            // treating it as the attempt just made; other rows are left alone.
            for (int i = all.size() - 1; i >= 0; i--) {
                PayData data = all.get(i);
                if (data.payStatus == PaySqliteHelper.PayStatus.CREATED) {
                    PayOrderStore.getInstance().modifyPayStatus(UserAppHelper.curApp(), data.orderNum, PaySqliteHelper.PayStatus.FAILED, "");
                    PayStatisticUtil.getInstance().doOnPurchasesUpdatedStatistic(data.productId, data.orderNum, "", "fail");
                    // Reported as status "2", with the store response code as the failure code and
                    // its debug message as the reason.
                    reportPayStatus(data.orderNum, data.productId, "2", "", billingResult.getResponseCode(), billingResult.getDebugMessage(), "");
                    PayStatisticUtil.getInstance().buyFailedStatistic(UserAppHelper.curApp(), data.orderNum, data.productId, billingResult.getResponseCode(), billingResult.getDebugMessage());
                    PayEventTracker.endAllScene(false, data.orderNum, String.valueOf(billingResult.getResponseCode()));
                    GameCallbackBridge.payFailedCallback(data.orderNum, billingResult.getResponseCode(), billingResult.getDebugMessage());
                    break;
                }
            }
        }
    }

    /**
     * 平台已支付：服务端验单，成功后上报支付结果并通知游戏发货
     */
    void handlePurchase(final Purchase purchase) {
        final String orderNo = getOrderNo(purchase);
        // Only the first product id of the purchase is used for price, type and reporting.
        final String prodId = purchase.getProducts().get(0);
        final Context context = UserAppHelper.curApp();
        // VERIFYING marks an order the store returned as purchased but the server has not yet
        // confirmed; the store order id is saved with it.
        PayOrderStore.getInstance().modifyPayStatus(context, orderNo, PaySqliteHelper.PayStatus.VERIFYING, purchase.getOrderId());
        PayStatisticUtil.getInstance().startVerifyOrderStatistic(prodId, orderNo, purchase.getOrderId());
        PayEventTracker.startOrderVerify(orderNo);
        // The purchase token goes to the server as the receipt, along with quantity, signature and
        // the purchase time as a string.
        PayOrderVerifier.getInstance().verifyOrder(getPayChannel(prodId), orderNo, purchase.getOrderId(), prodId,
                getProductType(prodId), purchase.getPurchaseToken(), purchase.getQuantity(), purchase.getSignature(),
                String.valueOf(purchase.getPurchaseTime()), new PayOrderVerifier.OrderVerifyCallback() {
                    @Override
                    public void onOrderFailed(String orderID, String code, String errorMsg) {
                        // VERIFY_FAILED keeps the store order id, and the failure reaches
                        // tracking, statistics and the game under the verifier's order id.
                        PayOrderStore.getInstance().modifyPayStatus(context, orderID, PaySqliteHelper.PayStatus.VERIFY_FAILED, purchase.getOrderId());
                        PayEventTracker.endOrderVerify(false, orderID);
                        PayStatisticUtil.getInstance().buyFailedStatistic(context, orderID, prodId, parseCode(code), errorMsg);
                        PayEventTracker.afterPayEnd(false, orderID);
                        PayEventTracker.endAllScene(false, orderID, code);
                        GameCallbackBridge.payFailedCallback(orderID, parseCode(code), errorMsg);
                    }

                    @Override
                    public void onOrderSucceed(String orderID, String verifiedThirdOrderNo, String verifyResult) {
                        // PAID stores the verified store order number, the purchase token and the
                        // verify result, which marks the order ready for delivery.
                        PayOrderStore.getInstance().modifyPayStatus(context, orderID, PaySqliteHelper.PayStatus.PAID,
                                verifiedThirdOrderNo, purchase.getPurchaseToken(), 0, verifyResult);
                        PayEventTracker.endOrderVerify(true, orderID);
                        // Only consumables (type 1) are consumed; non-consumables and
                        // subscriptions stay owned.
                        if (getProductType(prodId) == 1) {
                            consume(purchase.getPurchaseToken());
                        }
                        // Success is sent with failure code -1 and an empty reason; the token goes
                        // as the receipt.
                        reportPayStatus(orderID, prodId, "1", verifiedThirdOrderNo, -1, "", purchase.getPurchaseToken());
                        PayStatisticUtil.getInstance().buySucceedStatistic(context, orderID, verifiedThirdOrderNo, "USD", verifyResult,
                                String.valueOf(getProductType(prodId)), purchase.getQuantity());
                        // The game hears of success only after server verification; delivery is
                        // then confirmed back through sendSucceed.
                        GameCallbackBridge.platSucceedCallback(orderID, prodId);
                        PayEventTracker.afterPayEnd(true, orderID);
                        PayEventTracker.endAllScene(true, orderID, "");
                    }

                    @Override
                    public void onOrderVerifying(String orderID, String thirdOrderNo) {
                    }
                });
    }

    /** 上报支付结果：payStatus "1" 成功，"2" 失败；platOrderNo 为商店订单号 */
    void reportPayStatus(String orderNo, String prodId, String payStatus, String platOrderNo, int failCode, String failReason, String receipt) {
        PayEventTracker.startPayResult(orderNo);
        // Every report uses the catalog price, a fixed USD currency, empty extraInfo and quantity
        // 1.
        PayConfig.upPayStatus(orderNo, prodId, payStatus, platOrderNo, failCode, failReason, receipt,
                getProductPrice(prodId), "USD", "", 1, new CommonCallback<NetResultBean>() {
                    @Override
                    public void onSuccess(NetResultBean result) {
                        PayLogger.LogD(TAG, "upPayStatus onSuccess " + orderNo);
                        // Either result only closes the tracking stage and is logged.
                        PayEventTracker.endPayResult(true, orderNo);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PayEventTracker.endPayResult(false, orderNo);
                        PayLogger.LogD(TAG, "upPayStatus onFailed " + orderNo + " code:" + code + ",msg:" + msg);
                    }
                });
    }

    /**
     * 游戏已发货：已支付（PAID）的订单记为完成并上报发货结果；其他订单不处理
     */
    public void sendSucceed(final String orderNo) {
        // An empty order number gives an empty list, which is refused below without a store
        // lookup.
        List<PayData> list = TextUtils.isEmpty(orderNo) ? new ArrayList<PayData>() : PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), orderNo);
        // Only the first matching row is checked; an order that is CREATED, VERIFYING or already
        // FINISHED is refused, so a repeated call cannot report delivery twice.
        if (list.isEmpty() || list.get(0).payStatus != PaySqliteHelper.PayStatus.PAID) {
            PayLogger.LogD(TAG, "sendSucceed refused, order not paid:" + orderNo);
            return;
        }
        // The store order number saved at PAID is sent as the delivery platform number.
        finishOrder(orderNo, list.get(0).platformNo, false);
    }

    /**
     * 补单已发货：服务端补单列表（已支付未发货，本机可能没有已支付记录，如重装后或验单结果丢失）中的订单经
     * upResendResult 上报补单结果，本机有该订单时记为完成；不在列表中的订单不处理
     */
    public void resendSucceed(final String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        // Membership is checked against the server's fix-order list, not local state, so an order
        // missing from this device can still be finished.
        PayConfig.queryFixOrder(UserAppHelper.curApp(), new CommonCallback<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut result) {
                for (Map<String, String> order : result.getData() == null ? new ArrayList<Map<String, String>>() : result.getData()) {
                    if (orderNo.equals(order.get("orderNo"))) {
                        // Uses the server's thirdOrderNo as the platform number for both the local
                        // row and the report.
                        finishOrder(orderNo, order.get("thirdOrderNo"), true);
                        return;
                    }
                }
                PayLogger.LogD(TAG, "resendSucceed refused, not a fix order:" + orderNo);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Query failure is only logged; this path sends the game no callback.
                PayLogger.LogD(TAG, "resendSucceed queryFixOrder onFailed code:" + code + ",msg:" + msg);
            }
        });
    }

    private void finishOrder(final String orderNo, final String platNo, boolean resend) {
        final Context context = UserAppHelper.curApp();
        // The local row becomes FINISHED before the server report, so it stays FINISHED even if
        // the report fails.
        PayOrderStore.getInstance().modifyPayStatus(context, orderNo, PaySqliteHelper.PayStatus.FINISHED, platNo);
        PayEventTracker.startSendProperty(orderNo);
        CommonCallback<NetResultBean> callback = new CommonCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                PayEventTracker.endSendProperty(true, orderNo);
                PayStatisticUtil.getInstance().sendPropertyStatistic(orderNo, platNo, "1", "success");
            }

            @Override
            public void onFailed(String code, String msg) {
                PayEventTracker.endSendProperty(false, orderNo);
                PayStatisticUtil.getInstance().sendPropertyStatistic(orderNo, platNo, "0", msg);
            }
        };
        // Resent orders report through upResendResult with flag "1"; normal deliveries report
        // status "1" through upSendStatus.
        if (resend) {
            PayConfig.upResendResult(orderNo, "1", "", callback);
        } else {
            PayConfig.upSendStatus(orderNo, "1", platNo, "success", "", callback);
        }
    }

    /**
     * 向服务端查询订单支付状态：已支付则本地未完成的订单记为 PAID 并通知游戏发货，否则通知游戏失败
     */
    public void queryOrderFromServer(final String orderNo) {
        PayConfig.qryPayStatus(orderNo, 0, new CommonCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                // The result type depends on the API: a PayQryStatusOut is read as the v2 list,
                // and anything else is read as the v3 order list.
                List<? extends Map<String, ?>> orders = result instanceof PayQryStatusOut ? ((PayQryStatusOut) result).getData()
                        : ((PayOrderInfoListOutV3) result).getData();
                for (Map<String, ?> order : orders == null ? new ArrayList<Map<String, ?>>() : orders) {
                    // Only statuses 1 and 20 count as paid; any other value, including the
                    // fallback 0, does not.
                    int status = ConvertUtils.ObjectToIntDef(order.get("payStatus"), 0);
                    if (TextUtils.equals(orderNo, String.valueOf(order.get("orderNo"))) && (status == 1 || status == 20)) {
                        List<PayData> local = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), orderNo);
                        // A FINISHED order is not moved back to PAID, but the game is still told
                        // of success.
                        if (!local.isEmpty() && local.get(0).payStatus != PaySqliteHelper.PayStatus.FINISHED) {
                            PayOrderStore.getInstance().modifyPayStatus(UserAppHelper.curApp(), orderNo, PaySqliteHelper.PayStatus.PAID, local.get(0).platformNo);
                        }
                        GameCallbackBridge.platSucceedCallback(orderNo, String.valueOf(order.get("prodId")));
                        return;
                    }
                }
                // When no paid entry matches, including an empty or null list, the game gets -1
                // with "not paid".
                GameCallbackBridge.payFailedCallback(orderNo, -1, "not paid");
            }

            @Override
            public void onFailed(String code, String msg) {
                GameCallbackBridge.payFailedCallback(orderNo, parseCode(code), msg);
            }
        });
    }

    /**
     * 向商店查询商品信息（skus 以逗号分隔；商店按类型查询，一次型与订阅分开），结果由 getProductDetails 取得
     */
    public void loadProductInfo(String skus) {
        if (!isReady() || TextUtils.isEmpty(skus)) {
            return;
        }
        Map<String, List<String>> byType = new HashMap<>();
        // Splits on commas and the spaces around them, e.g. " a , b,c " gives a, b and c.
        for (String sku : skus.trim().split("\\s*,\\s*")) {
            // Example: one subscription and two consumables give one SUBS query and one INAPP
            // query.
            byType.computeIfAbsent(getStoreProductType(sku), k -> new ArrayList<String>()).add(sku);
        }
        for (Map.Entry<String, List<String>> type : byType.entrySet()) {
            // No follow-up; the results only fill the cache for later purchases and
            // getProductDetails.
            queryProductDetails(type.getValue(), type.getKey(), null);
        }
    }

    /** 向商店查询同一类型的商品信息，存入 productDetails；then（可为 null）在商店回应后运行 */
    private void queryProductDetails(List<String> prodIds, String productType, final Runnable then) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String prodId : prodIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(prodId).setProductType(productType).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        // Details are cached whatever the response code; a product missing from
                        // the list is simply not added, which launchBillingFlow's follow-up
                        // detects.
                        for (ProductDetails details : list) {
                            productDetails.put(details.getProductId(), details);
                        }
                        // Runs after caching, so it can check productDetails for the requested
                        // product.
                        if (then != null) {
                            then.run();
                        }
                    }
                });
    }

    public ProductDetails getProductDetails(String prodId) {
        // Null until a lookup has returned details for this product.
        return productDetails.get(prodId);
    }

    static int parseCode(String code) {
        // Example: "404" gives 404, while null or "abc" gives -1.
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
