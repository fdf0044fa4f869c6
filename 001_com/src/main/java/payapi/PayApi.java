/*
 * Declares the asynchronous payment operations: creating an order, querying fixed, pending and
 * refund orders, polling order status, and reporting send, resend, refund and payment outcomes. No
 * method returns a value. Each result is delivered through a callback, which is typed by the
 * response bean it carries.
 */
package payapi;

import android.content.Context;

import com.common.pay.NetResultBean;
import com.common.pay.PayCallback;
import com.common.pay.PayOrderCallback;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayVerifyOrderNoResponse;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;

/**
 * 支付服务接口（v3，app.payment.PayOrderService 实现；v2 见 PayInterfaces.PayApi）
 */
public interface PayApi {

    /**
     * The callback here is raw, so the type of the result it receives is left to the
     * implementation.
     */
    void newOrder(Context context, String prodId, String prodName, String prodDesc, float amount, String extInfo, String keyId, String extInfoRaw, PayCallback callback);

    void queryFixOrder(Context context, PayCallback<PayQryFixOrderOut> callback);

    void queryPendingOrder(Context context, PayCallback<PayQryPendingOrderOutV3> callback);

    /**
     * Takes an order number instead of a Context, and uses a raw callback like newOrder.
     */
    void qryPayStatus(String orderNo, int retryCount, PayCallback callback);

    void upResendResult(String orderNo, String resend, String payChannel, PayCallback<NetResultBean> callback);

    void upSendStatus(String orderNo, String statusCode, String statusMsg, String payChannel, String goodsURL, PayCallback<NetResultBean> callback);

    void queryRefundProduct(Context context, PayCallback<PayQryRefundProductOut> callback);

    void upyRefundProductResult(String orderNo, PayCallback<NetResultBean> callback);

    /**
     * This is the only operation that reports through PayOrderCallback instead of PayCallback.
     */
    void verifyOrder(String payChannel, String orderNo, String queryOrderNo, String prodId, int productType, String receiptCode, int prodNum, String userId, PayOrderCallback<PayVerifyOrderNoResponse> callback);

    /**
     * Reports the full outcome of one payment: its status, failure code and reason, receipt,
     * price, currency and quantity.
     */
    void upPayStatus(String orderNo, String prodId, String payStatus, String channel, int failcode, String failreason, String reciptCode, float productPrice, String currency, String extraInfo, int prodNum, PayCallback<NetResultBean> callback);
}
