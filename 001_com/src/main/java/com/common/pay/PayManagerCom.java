package com.common.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.common.ad.googlepay.PayConstant$PayItem;
import com.common.common.Channel;
import com.common.common.UserAppHelper;
import com.common.game.GameCallbackBridge;

import java.util.List;

/**
 * 谷歌支付管理：下单 → 谷歌支付 → 服务端验单 → 上报支付结果 → 通知游戏；游戏发货后上报发货结果
 */
public class PayManagerCom implements PurchasesUpdatedListener {

    private static final String TAG = "PayModule-PayManagerCom";

    private static volatile PayManagerCom instance;

    private BillingClient billingClient;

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

    public static String getPlatKeyStatic() {
        return getInstance().getPayChannel("");
    }

    public static String getPayChannelStatic(String prodId) {
        return getInstance().getPayChannel(prodId);
    }

    /** 支付通道：谷歌 */
    public String getPayChannel(String prodId) {
        return Channel.GOOGLE.getChannel();
    }

    public float getProductPrice(String prodId) {
        PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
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
        return item == null ? 0 : item.type;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void init(Context context) {
        PayOrderStore.getInstance().init(context);
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    PayLogger.LogD(TAG, "onBillingSetupFinished code:" + billingResult.getResponseCode());
                }

                @Override
                public void onBillingServiceDisconnected() {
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
        final PayConstant$PayItem item = PayConstant$PayItem.getItemByPayId(prodId);
        if (item == null || !isReady()) {
            GameCallbackBridge.payFailedCallback("", -1, item == null ? "product not found" : "billing not ready");
            return;
        }
        PayStatisticUtil.getInstance().newOrderStatistic(prodId, PayConfig.getPayType());
        PayConfig.newOrder(activity, prodId, item.title, item.des, getProductPrice(prodId), extInfo, keyId, extInfoRaw,
                new CommonCallback<PayNewOrderOut>() {
                    @Override
                    public void onSuccess(PayNewOrderOut result) {
                        String orderNo = result.getOrderNo();
                        PayLogger.LogD(TAG, "newOrder onSuccess orderNo:" + orderNo);
                        PayData data = new PayData();
                        data.orderNum = orderNo;
                        data.productId = prodId;
                        data.productDesc = item.des;
                        data.productPrice = getProductPrice(prodId);
                        PayOrderStore.getInstance().insertOrderSign(activity, data);
                        GameCallbackBridge.startNewOrderCallback(orderNo);
                        PayStatisticUtil.getInstance().initiatePurchaseFlowStatistic(prodId, orderNo);
                        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductId(prodId)
                                .setObfuscatedAccountId(orderNo).build());
                        PayStatisticUtil.getInstance().buyProductStatistic(prodId, orderNo);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PayLogger.LogD(TAG, "newOrder onFailed code:" + code + ",msg:" + msg);
                        PayStatisticUtil.getInstance().buyFailedStatistic(activity, "", prodId, parseCode(code), msg);
                        GameCallbackBridge.payFailedCallback("", parseCode(code), msg);
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PayLogger.LogD(TAG, "onPurchasesUpdated code:" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            // 支付未完成：最近一笔未支付订单记为失败
            List<PayData> all = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), "");
            for (int i = all.size() - 1; i >= 0; i--) {
                PayData data = all.get(i);
                if (data.payStatus == PaySqliteHelper.PayStatus.CREATED) {
                    PayOrderStore.getInstance().modifyPayStatus(UserAppHelper.curApp(), data.orderNum, PaySqliteHelper.PayStatus.FAILED, "");
                    PayStatisticUtil.getInstance().doOnPurchasesUpdatedStatistic(data.productId, data.orderNum, "", "fail");
                    reportPayStatus(data.orderNum, data.productId, "2", billingResult.getResponseCode(), billingResult.getDebugMessage(), "");
                    PayStatisticUtil.getInstance().buyFailedStatistic(UserAppHelper.curApp(), data.orderNum, data.productId, billingResult.getResponseCode(), billingResult.getDebugMessage());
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
        final String orderNo = purchase.getObfuscatedAccountId();
        final String prodId = purchase.getProducts().get(0);
        final Context context = UserAppHelper.curApp();
        PayOrderStore.getInstance().modifyPayStatus(context, orderNo, PaySqliteHelper.PayStatus.VERIFYING, purchase.getOrderId());
        PayStatisticUtil.getInstance().startVerifyOrderStatistic(prodId, orderNo, purchase.getOrderId());
        PayOrderVerifier.getInstance().verifyOrder(getPayChannel(prodId), orderNo, purchase.getOrderId(), prodId,
                getProductType(prodId), purchase.getPurchaseToken(), purchase.getQuantity(), purchase.getSignature(),
                String.valueOf(purchase.getPurchaseTime()), new PayOrderVerifier.OrderVerifyCallback() {
                    @Override
                    public void onOrderFailed(String orderID, String code, String errorMsg) {
                        PayOrderStore.getInstance().modifyPayStatus(context, orderID, PaySqliteHelper.PayStatus.VERIFY_FAILED, purchase.getOrderId());
                        PayStatisticUtil.getInstance().buyFailedStatistic(context, orderID, prodId, parseCode(code), errorMsg);
                        GameCallbackBridge.payFailedCallback(orderID, parseCode(code), errorMsg);
                    }

                    @Override
                    public void onOrderSucceed(String orderID, String verifiedThirdOrderNo, String verifyResult) {
                        PayOrderStore.getInstance().modifyPayStatus(context, orderID, PaySqliteHelper.PayStatus.PAID,
                                verifiedThirdOrderNo, purchase.getPurchaseToken(), 0, verifyResult);
                        if (getProductType(prodId) == 1) {
                            billingClient.consume(purchase.getPurchaseToken());
                        }
                        reportPayStatus(orderID, prodId, "1", -1, "", purchase.getPurchaseToken());
                        PayStatisticUtil.getInstance().buySucceedStatistic(context, orderID, verifiedThirdOrderNo, "USD", verifyResult,
                                String.valueOf(getProductType(prodId)), purchase.getQuantity());
                        GameCallbackBridge.platSucceedCallback(orderID, prodId);
                    }

                    @Override
                    public void onOrderVerifying(String orderID, String thirdOrderNo) {
                    }
                });
    }

    /** 上报支付结果：payStatus "1" 成功，"2" 失败 */
    void reportPayStatus(String orderNo, String prodId, String payStatus, int failCode, String failReason, String receipt) {
        PayConfig.upPayStatus(orderNo, prodId, payStatus, getPayChannel(prodId), failCode, failReason, receipt,
                getProductPrice(prodId), "USD", "", 1, new CommonCallback<NetResultBean>() {
                    @Override
                    public void onSuccess(NetResultBean result) {
                        PayLogger.LogD(TAG, "upPayStatus onSuccess " + orderNo);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PayLogger.LogD(TAG, "upPayStatus onFailed " + orderNo + " code:" + code + ",msg:" + msg);
                    }
                });
    }

    /**
     * 游戏已发货：上报发货结果
     */
    public void sendSucceed(final String orderNo) {
        final Context context = UserAppHelper.curApp();
        List<PayData> list = PayOrderStore.getInstance().queryAll(context, orderNo);
        final String platNo = list.isEmpty() ? "" : list.get(0).platformNo;
        PayOrderStore.getInstance().modifyPayStatus(context, orderNo, PaySqliteHelper.PayStatus.FINISHED, platNo);
        PayConfig.upSendStatus(orderNo, "1", "success", getPayChannel(""), platNo, new CommonCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean result) {
                PayStatisticUtil.getInstance().sendPropertyStatistic(orderNo, platNo, "1", "success");
            }

            @Override
            public void onFailed(String code, String msg) {
                PayStatisticUtil.getInstance().sendPropertyStatistic(orderNo, platNo, "0", msg);
            }
        });
    }

    static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
