/*
 * Installs a single shutdown hook that gives UploadManager.flushAll the configured timeout. The
 * singleton keeps the application context of its first caller and ignores the contexts passed
 * later.
 */
package com.common.newstatistic;

import android.content.Context;

import p.Logger2;

/**
 * 安全退出：清单里开启 EnableQuitSafely 时，进程退出前在 QuitSafelyTimeout 毫秒内把待上报数据发出。
 */
class NDQuitSafelyService {

    private static NDQuitSafelyService instance;

    private final Context context;
    private boolean started;

    private NDQuitSafelyService(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized NDQuitSafelyService getInstance(Context context) {
        if (instance == null) {
            instance = new NDQuitSafelyService(context);
        }
        return instance;
    }

    synchronized void start() {
        final ContextConfig contextConfig = ContextConfig.forContext(context);
        // The started flag keeps repeat calls, one per SDK instance, from adding more hooks.
        if (started || !contextConfig.isQuitSafely()) {
            return;
        }
        started = true;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            Logger2.i("NDStatistic.NDQuitSafelyService", "Quit safely: flushing pending data.");
            UploadManager.flushAll(contextConfig.getQuitSafelyTimeout());
        }, "NDStatistic-QuitSafely"));
    }
}
