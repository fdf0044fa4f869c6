// Stand-in for com.bytedance.sdk.openadsdk.api.init.PAGSdk (Pangle SDK, outside SDK, not served): init keeps the
// application context and reports success on the main looper; the bidding token and SDK version.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGStandIn;

import standin.AdStandIn;

public class PAGSdk {

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, final PAGInitCallback callback) {
        PAGStandIn.appContext = context.getApplicationContext();
        // The config is ignored and init always reports success; Pangle can call fail.
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static String getBiddingToken() {
        return "pangle-standin-token";
    }

    public static String getSDKVersion() {
        return "standin";
    }
}
