/*
 * Sends a payment request through NetClient.postEcode. On failure it schedules the same request
 * again after a fixed delay, until the retry budget runs out, and only the last failure reaches
 * the caller. Both public entry points share the private send, which calls itself with one fewer
 * retry each time. The single instance is created lazily with double-checked locking.
 */
package com.common.pay;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Type;

/**
 * 失败后延时重发的支付请求（上报支付、发货结果，订单状态轮询）
 */
public class DelayedPayRequester {

    /** 两次发送之间的间隔 */
    private static final long RETRY_DELAY_MS = 1000;

    private static volatile DelayedPayRequester instance;

    /**
     * Bound to the main looper, so every retry runs on the UI thread whichever thread reported the
     * failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DelayedPayRequester() {
    }

    public static DelayedPayRequester getInstance() {
        if (instance == null) {
            synchronized (DelayedPayRequester.class) {
                if (instance == null) {
                    instance = new DelayedPayRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 查询类请求：失败时最多再查 retryCount 次
     */
    public <T extends NetResultBean> void postDelayQuery(Object param, String host, String path, Type type, String ver, String verKey, int retryCount, PayCallback<T> callback) {
        send(param, host, path, type, ver, verKey, retryCount, callback);
    }

    /**
     * 上报类请求：失败时最多再发 retryCount 次
     */
    public <T extends NetResultBean> void postDelay(Object param, String host, String path, Type type, String ver, String verKey, int retryCount, PayCallback<T> callback) {
        send(param, host, path, type, ver, verKey, retryCount, callback);
    }

    private <T extends NetResultBean> void send(final Object param, final String host, final String path, final Type type, final String ver, final String verKey, final int retryLeft, final PayCallback<T> callback) {
        PayLogger.LogD(NetClient.logTag, "DelayedPayRequester---" + path + ",retryLeft:" + retryLeft);
        NetClient.postEcode(param, host, path, type, ver, verKey, new PayCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // A null callback is allowed; the outcome is then dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Example: retryCount 2 gives at most three sends, one second apart; a success at
                // any point ends the chain.
                if (retryLeft > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            send(param, host, path, type, ver, verKey, retryLeft - 1, callback);
                        }
                    }, RETRY_DELAY_MS);
                } else if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
