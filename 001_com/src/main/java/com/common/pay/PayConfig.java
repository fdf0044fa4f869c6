/*
 * Central switch for payment server calls. Each order, query and report method passes its
 * arguments straight to either the v3 implementation or the v2 PayServiceImpl, chosen on every
 * call by PayServerConfig.useV3Api. It also picks the server host from online config. It keeps the
 * order-creation mode in a static field shared by the whole process. Both API objects are created
 * once when the class loads and reused for all calls.
 */
package com.common.pay;

import android.content.Context;

import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.utils.ConvertUtils;

import config.PayServerConfig;

/**
 * 支付配置：服务端地址、接口版本（v3 PayOrderService / v2 PayServiceImpl）、本次下单方式
 */
public class PayConfig {

    /**
     * Default server host; the verify host below takes its place when the online switch resolves
     * to 1.
     */
    private static final String PAY_HOST = "https://pay.gameserver.example:8609";
    private static final String PAY_VERIFY_HOST = "https://payverify.gameserver.example:8640";

    /** 1：服务端下单，2：本地下单（验单轻量化） */
    private static int payType = 1;

    /**
     * Built once when the class loads and reused by every forwarding method below.
     */
    private static final payapi.PayApi apiV3 = new app.payment.PayOrderService();
    private static final PayInterfaces.PayApi apiV2 = new PayServiceImpl();

    /**
     * 在线参数 enable_remove_new_order（无则取 Ads 常量 enableRemoveNewOrder）为 1 时用验单服务地址
     */
    public static String getPayHostBasedOnConfig() {
        // The online parameter is tried first, with the Ads constant (default 0) as fallback; only
        // a result of exactly 1 selects the verify host, and 0, 2 or any other value keeps the
        // default host.
        return ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("enable_remove_new_order"),
                ConstantReflector.getAdsContantValueInt("enableRemoveNewOrder", 0)) == 1 ? PAY_VERIFY_HOST : PAY_HOST;
    }

    /**
     * PayManagerCom.buy reads this value through getPayType when it records the new-order
     * statistic.
     */
    public static void setPayType(int type) {
        payType = type;
    }

    public static int getPayType() {
        return payType;
    }

    public static String getGameId() {
        return UserAppHelper.getGameId();
    }

    public static String getUserId(Context context) {
        return UserAppHelper.getDeviceId(false);
    }

    public static boolean useV3() {
        // Each forwarding method reads this on every call rather than caching the choice.
        return PayServerConfig.useV3Api;
    }

    /**
     * 服务端验单
     *
     * @param receipt   商品 id
     * @param extraData 平台凭据（谷歌 purchaseToken）
     */
    public static void verifyOrder(String channel, String orderID, String thirdOrderNo, String receipt, int platCheckType, String extraData, int quantity, String signature, String purchaseTime, PayOrderCallback<PayVerifyOrderNoResponse> callback) {
        // Only verifyOrder works out the user id here; the other methods pass their arguments
        // through unchanged.
        String userId = getUserId(UserAppHelper.curApp());
        if (useV3()) {
            apiV3.verifyOrder(channel, orderID, thirdOrderNo, receipt, platCheckType, extraData, quantity, userId, callback);
        } else {
            apiV2.verifyOrder(channel, orderID, thirdOrderNo, receipt, platCheckType, extraData, quantity, userId, callback);
        }
    }

    /**
     * Package-private, like qryPayStatus and the report methods, so only classes in the payment
     * package such as PayManagerCom start orders; extInfoRaw travels unchanged alongside extInfo.
     */
    static void newOrder(Context context, String prodId, String prodName, String prodDesc, float amount, String extInfo, String keyId, String extInfoRaw, CommonCallback callback) {
        if (useV3()) {
            apiV3.newOrder(context, prodId, prodName, prodDesc, amount, extInfo, keyId, extInfoRaw, callback);
        } else {
            apiV2.newOrder(context, prodId, prodName, prodDesc, amount, extInfo, keyId, extInfoRaw, callback);
        }
    }

    /**
     * retryCount goes straight to the chosen API; PayManagerCom.queryOrderFromServer passes 0.
     */
    static void qryPayStatus(String orderNo, int retryCount, CommonCallback callback) {
        if (useV3()) {
            apiV3.qryPayStatus(orderNo, retryCount, callback);
        } else {
            apiV2.qryPayStatus(orderNo, retryCount, callback);
        }
    }

    public static void queryFixOrder(Context context, CommonCallback<PayQryFixOrderOut> callback) {
        if (useV3()) {
            apiV3.queryFixOrder(context, callback);
        } else {
            apiV2.queryFixOrder(context, callback);
        }
    }

    public static void queryPendingOrder(Context context, CommonCallback<com.common.pay.bean.PayQryPendingOrderOutV3> callback) {
        if (useV3()) {
            apiV3.queryPendingOrder(context, callback);
        } else {
            apiV2.queryPendingOrder(context, callback);
        }
    }

    public static void queryRefundProduct(Context context, CommonCallback<com.common.pay.response.PayQryRefundProductOut> callback) {
        if (useV3()) {
            apiV3.queryRefundProduct(context, callback);
        } else {
            apiV2.queryRefundProduct(context, callback);
        }
    }

    static void upResendResult(String orderNo, String resend, String payChannel, CommonCallback<NetResultBean> callback) {
        if (useV3()) {
            apiV3.upResendResult(orderNo, resend, payChannel, callback);
        } else {
            apiV2.upResendResult(orderNo, resend, payChannel, callback);
        }
    }

    static void upSendStatus(String orderNo, String statusCode, String statusMsg, String payChannel, String goodsURL, CommonCallback<NetResultBean> callback) {
        if (useV3()) {
            apiV3.upSendStatus(orderNo, statusCode, statusMsg, payChannel, goodsURL, callback);
        } else {
            apiV2.upSendStatus(orderNo, statusCode, statusMsg, payChannel, goodsURL, callback);
        }
    }

    public static void upyRefundProductResult(String orderNo, CommonCallback<NetResultBean> callback) {
        if (useV3()) {
            apiV3.upyRefundProductResult(orderNo, callback);
        } else {
            apiV2.upyRefundProductResult(orderNo, callback);
        }
    }

    /**
     * payStatus is a string code: PayManagerCom sends "1" with failcode -1 for success, and "2"
     * with the store response code for failure.
     */
    static void upPayStatus(String orderNo, String prodId, String payStatus, String channel, int failcode, String failreason, String reciptCode, float productPrice, String currency, String extraInfo, int prodNum, CommonCallback<NetResultBean> callback) {
        if (useV3()) {
            apiV3.upPayStatus(orderNo, prodId, payStatus, channel, failcode, failreason, reciptCode, productPrice, currency, extraInfo, prodNum, callback);
        } else {
            apiV2.upPayStatus(orderNo, prodId, payStatus, channel, failcode, failreason, reciptCode, productPrice, currency, extraInfo, prodNum, callback);
        }
    }
}
