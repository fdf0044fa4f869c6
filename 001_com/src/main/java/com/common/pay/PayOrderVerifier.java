/*
 * Sends a purchase to PayConfig for order verification and relays the outcome to the caller's
 * OrderVerifyCallback, through one shared instance. The anonymous PayOrderCallback labels a
 * success "local" when no response object arrives and "server" otherwise. If the caller gave no
 * third-party order number, it takes the newest one from the response data. Failures pass the code
 * and message through unchanged, together with the caller's order id.
 */
package com.common.pay;

import android.text.TextUtils;

public class PayOrderVerifier {

    private static PayOrderVerifier instance;

    private PayOrderVerifier() {
    }

    private void log(String msg) {
        Logger2.LogD("PayModule-PayManagerCom", msg);
    }

    /**
     * Creates the shared verifier on the first call; later calls return that same object.
     */
    public static PayOrderVerifier getInstance() {
        if (instance == null) {
            synchronized (PayOrderVerifier.class) {
                instance = new PayOrderVerifier();
            }
        }
        return instance;
    }

    /**
     * Hands every purchase field to PayConfig.verifyOrder unchanged; orderID and thirdOrderNo are
     * final so the anonymous callback can read them when it reports back.
     */
    public void verifyOrder(String channel, final String orderID, final String thirdOrderNo, String receipt, int platCheckType, String extraData, int quantity, String signature, String purchaseTime, final OrderVerifyCallback callback) {
        log("verifyOrder---channel:" + channel + ",orderID:" + orderID + "" + receipt + ",orderType:" + platCheckType + ",token:" + extraData);
        PayConfig.verifyOrder(channel, orderID, thirdOrderNo, receipt, platCheckType, extraData, quantity, signature, purchaseTime, new PayOrderCallback<PayVerifyOrderNoResponse>() {
            @Override
            public void onOrderSuccess(PayVerifyOrderNoResponse payVerifyOrderNoResponse) {
                // A null response counts as a local verification result; any non-null response
                // counts as a server result.
                String verify = payVerifyOrderNoResponse == null ? "local" : "server";
                log("verifyOrder---onOrderSuccess---verify:" + verify);
                String verifiedThirdOrderNo = thirdOrderNo;
                // The caller's thirdOrderNo wins whenever it is non-empty, and the server value
                // only fills an empty one; each null check guards a missing response or data
                // object. Example: thirdOrderNo "" with newest "X1" reports "X1", while "A9" stays
                // "A9".
                if (TextUtils.isEmpty(verifiedThirdOrderNo) && payVerifyOrderNoResponse != null && payVerifyOrderNoResponse.getData() != null && !TextUtils.isEmpty(payVerifyOrderNoResponse.getData().getNewestThirdOrderNo())) {
                    verifiedThirdOrderNo = payVerifyOrderNoResponse.getData().getNewestThirdOrderNo();
                }
                callback.onOrderSucceed(orderID, verifiedThirdOrderNo, verify);
            }

            @Override
            public void onOrderFailed(String code, String errorMsg) {
                log("verifyOrder---onOrderFailed---code:" + code + ",errorMsg:" + errorMsg);
                callback.onOrderFailed(orderID, code, errorMsg);
            }
        });
    }

    /**
     * Receives the final outcome of verifyOrder, keyed by the order id the caller passed in.
     */
    public interface OrderVerifyCallback {
        void onOrderFailed(String orderID, String code, String errorMsg);

        /**
         * verifyResult is "local" or "server" when called from verifyOrder.
         */
        void onOrderSucceed(String orderID, String verifiedThirdOrderNo, String verifyResult);

        void onOrderVerifying(String orderID, String thirdOrderNo);
    }

    public interface VerifySucceedCallback {
        void onVerifySucceed();
    }
}
