/*
 * Sends one v3 verification request without retrying. It adapts the network layer's PayCallback to
 * the caller's PayOrderCallback.
 */
package com.common.pay;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * v3 验单请求（verifyOrder / purchaseOrder）
 */
public class PayVerifyRequester {

    /**
     * A single failure goes straight to onOrderFailed, unlike RetryRequestSender. With a null
     * callback the outcome is dropped silently.
     */
    public void request(String host, String path, Map<String, Object> params, final PayOrderCallback<PayVerifyOrderNoResponse> callback) {
        // The anonymous TypeToken subclass captures the full response type, so the body is parsed
        // into PayVerifyOrderNoResponse. The other two arguments are fixed for every call.
        NetClient.postEcode(params, host, path, new TypeToken<PayVerifyOrderNoResponse>() {
        }.getType(), "3.0", "", new PayCallback<PayVerifyOrderNoResponse>() {
            @Override
            public void onSuccess(PayVerifyOrderNoResponse result) {
                if (callback != null) {
                    callback.onOrderSuccess(result);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onOrderFailed(code, msg);
                }
            }
        });
    }
}
