// Stand-in for com.android.volley.VolleySingleton of the app's in-house Volley fork (outside code, not served):
// the app-wide request queue, the request interceptor and the framework-encryption keys.
package com.android.volley;

import android.content.Context;

import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static volatile VolleySingleton sInstance;
    private static volatile RequestIntercepter sIntercepter;
    private static volatile String sEncryptAppId;
    private static volatile String sEncryptKey;
    private static volatile String sEncryptPublicKey;

    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new RequestQueueConfig());
    }

    public static VolleySingleton getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VolleySingleton.class) {
                if (sInstance == null) {
                    sInstance = new VolleySingleton(context);
                }
            }
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /** 所有队列的请求都交给这个拦截器 */
    public static void registerIntercepter(RequestIntercepter intercepter) {
        sIntercepter = intercepter;
    }

    static RequestIntercepter getIntercepter() {
        return sIntercepter;
    }

    /**
     * APISIX 加密参数。真 fork 会对 useFrameworkEncryption() 的请求加密；这里只记下来，
     * 请求仍按明文发送（RequestQueue 把该标记写进日志）。
     */
    public static void initEncryptionData(String appId, String key, String publicKey) {
        sEncryptAppId = appId;
        sEncryptKey = key;
        sEncryptPublicKey = publicKey;
    }

    static boolean hasEncryptionData() {
        return sEncryptAppId != null && !sEncryptAppId.isEmpty();
    }
}
