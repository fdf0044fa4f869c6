/*
 * Declares the v2 payment server contract that PayConfig calls when the v3 switch is off. It
 * covers creating orders, querying status and fix, pending and refund orders, and reporting
 * payment, delivery and resend results. Every result comes back asynchronously through a callback.
 */
package com.common.pay;

import android.content.Context;

import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;

/**
 * 支付服务接口（v2，PayServiceImpl 实现；v3 见 payapi.PayApi）
 */
public class PayInterfaces {

    public interface PayApi {

        void newOrder(Context context, String prodId, String prodName, String prodDesc, float amount, String extInfo, String keyId, String extInfoRaw, CommonCallback callback);

        void queryFixOrder(Context context, CommonCallback<PayQryFixOrderOut> callback);

        void queryPendingOrder(Context context, CommonCallback<PayQryPendingOrderOutV3> callback);

        void qryPayStatus(String orderNo, int retryCount, CommonCallback callback);

        void upResendResult(String orderNo, String resend, String payChannel, CommonCallback<NetResultBean> callback);

        void upSendStatus(String orderNo, String statusCode, String statusMsg, String payChannel, String goodsURL, CommonCallback<NetResultBean> callback);

        void queryRefundProduct(Context context, CommonCallback<PayQryRefundProductOut> callback);

        void upyRefundProductResult(String orderNo, CommonCallback<NetResultBean> callback);

        /**
         * PayConfig.verifyOrder fills these by position: its receipt lands in prodId,
         * platCheckType in productType, extraData in receiptCode and quantity in prodNum.
         */
        void verifyOrder(String payChannel, String orderNo, String queryOrderNo, String prodId, int productType, String receiptCode, int prodNum, String userId, PayOrderCallback<PayVerifyOrderNoResponse> callback);

        void upPayStatus(String orderNo, String prodId, String payStatus, String channel, int failcode, String failreason, String reciptCode, float productPrice, String currency, String extraInfo, int prodNum, CommonCallback<NetResultBean> callback);
    }
}
