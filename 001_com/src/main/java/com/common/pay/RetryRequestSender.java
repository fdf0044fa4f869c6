/*
 * Sends a v2 verification request and retries it after a fixed delay while the failure is a
 * network error. The final outcome is passed to a PayOrderCallback. Retries are scheduled on the
 * main thread through one shared singleton Handler.
 */
package com.common.pay;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Type;

/**
 * v2 验单请求：失败时延时重发，结果交给 PayOrderCallback
 */
public class RetryRequestSender {

    /** 两次发送之间的间隔 */
    private static final long RETRY_DELAY_MS = 1000;

    private static volatile RetryRequestSender instance;

    /**
     * The Handler is bound to the main Looper, so every retry is started from the main thread
     * whatever thread the failure arrived on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RetryRequestSender() {
    }

    public static RetryRequestSender getInstance() {
        if (instance == null) {
            synchronized (RetryRequestSender.class) {
                if (instance == null) {
                    instance = new RetryRequestSender();
                }
            }
        }
        return instance;
    }

    /**
     * The total number of sends is retryCount + 1. For example, retryCount 2 gives up to three
     * sends, each retry about 1000 ms after the previous failure. When the retries run out, the
     * last NET_ERR failure is passed to onOrderFailed.
     */
    public <T extends NetResultBean> void postDelay(final Object param, final String host, final String path, final Type type, final int retryCount, final PayOrderCallback<T> callback) {
        PayLogger.LogD(NetClient.logTag, "RetryRequestSender---" + path + ",retryLeft:" + retryCount);
        NetClient.postEcode(param, host, path, type, new PayCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    callback.onOrderSuccess(result);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Only a code equal to ErrorCode.NET_ERR.code is retried; any other code,
                // including null, is reported at once. The recursion passes retryCount - 1, so the
                // count reaches 0 and stops.
                if (retryCount > 0 && ErrorCode.NET_ERR.code.equals(code)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postDelay(param, host, path, type, retryCount - 1, callback);
                        }
                    }, RETRY_DELAY_MS);
                } else if (callback != null) {
                    callback.onOrderFailed(code, msg);
                }
            }
        });
    }
}
