/*
 * Shared init state machine for ad SDK managers. The flags move from idle to initing, then either
 * to done or back to idle on failure. Listeners that arrive while initing are queued and answered
 * once, in arrival order. Subclasses must call OnInitSuccess or OnInitFaile from initPlatforSDK,
 * synchronously or later, or the queue is never drained.
 */
package com.ads.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告 SDK 初始化管理的基类：第一次 initSDK 记下应用 id 并调用 initPlatforSDK，初始化期间到达的监听排队，
 * 初始化结束后逐个回调；已初始化时直接回调成功。
 */
public abstract class SdkInitManager {

    protected String TAG = "SdkInitManager ";
    /** 初始化用的应用 id（第一次 initSDK 传入）。 */
    protected String FIRSTID = "";
    /**
     * Initialised empty; the code here never writes it again.
     */
    protected String initErrorMsg = "";

    private boolean init;
    private boolean initing;
    private final List<InitListener> listeners = new ArrayList<>();

    public interface InitListener {
        void onInitSucceed(Object result);

        void onInitFail(Object error);
    }

    public boolean isInit() {
        return init;
    }

    public void initSDK(Context context, String appId, InitListener listener) {
        // After success, later calls get an immediate success with an empty-string result, and
        // their appId is ignored.
        if (init) {
            if (listener != null) {
                listener.onInitSucceed("");
            }
            return;
        }
        if (listener != null) {
            listeners.add(listener);
        }
        // While a start is in flight, the listener just waits in the queue; FIRSTID and the
        // platform start are not repeated.
        if (initing) {
            return;
        }
        // Set before initPlatforSDK because most subclasses report synchronously. Setting it
        // afterwards would leave it stuck true after a synchronous failure and block every retry.
        initing = true;
        FIRSTID = appId;
        LogUtil.LogDByDebug(TAG + "initSDK " + appId);
        initPlatforSDK(context);
    }

    public abstract void initPlatforSDK(Context context);

    public String getBiddingToken() {
        return "";
    }

    protected void OnInitSuccess(Object result) {
        LogUtil.LogDByDebug(TAG + "OnInitSuccess");
        init = true;
        initing = false;
        // Snapshot then clear before calling back, so a listener that calls initSDK again is
        // queued for a new round instead of being hit by this loop.
        List<InitListener> copy = new ArrayList<>(listeners);
        listeners.clear();
        for (InitListener l : copy) {
            l.onInitSucceed(result);
        }
    }

    protected void OnInitFaile(Object error) {
        LogUtil.LogDByDebug(TAG + "OnInitFaile " + error);
        // Only initing is reset, with init left false. The next initSDK therefore queues its
        // listener and starts the platform again.
        initing = false;
        List<InitListener> copy = new ArrayList<>(listeners);
        listeners.clear();
        for (InitListener l : copy) {
            l.onInitFail(error);
        }
    }
}
