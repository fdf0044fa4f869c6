/*
 * Uninstantiable holder of two marker interfaces. Both only extend SdkInitManager.InitListener, so
 * either can be passed where that listener is expected.
 */
package com.ads.adapters;

/**
 * SDK 初始化回调的另外两个名字（同 SdkInitManager.InitListener）。
 */
public final class SdkInitCallbacks {

    private SdkInitCallbacks() {
    }

    public interface AdInitListener extends SdkInitManager.InitListener {
    }

    public interface InitListener extends SdkInitManager.InitListener {
    }
}
