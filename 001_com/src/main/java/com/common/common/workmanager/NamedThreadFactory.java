/*
 * Creates threads with a fixed name, or, when the name is empty or null, "cmwm-" plus a counter
 * starting at 0 (cmwm-0, cmwm-1, ...). Each thread gets a handler that prints uncaught exceptions
 * and, when SamplingManager.enabled is false, uploads a one-entry map with the factory's current
 * name and the message.
 */
package com.common.common.workmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.SamplingManager;

import java.util.HashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 给线程命名并上报未捕获异常的线程工厂
 *
 */
class NamedThreadFactory implements ThreadFactory {

    private AtomicInteger threadCounter;
    private String threadName;
    private Thread.UncaughtExceptionHandler exceptionHandler =
            (t, e) -> NamedThreadFactory.this.reportException(t, e);

    public NamedThreadFactory() {
        this(null);
    }

    public NamedThreadFactory(String name) {
        // 未指定名称时使用自增编号命名线程
        if (TextUtils.isEmpty(name)) {
            threadCounter = new AtomicInteger(0);
        }
        this.threadName = name;
    }

    private void reportException(Thread t, Throwable e) {
        if (!SamplingManager.enabled) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("exception", threadName + " catch exception: " + e.getMessage());
            SamplingManager.upload(map);
        }
        e.printStackTrace();
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        if (threadCounter != null) {
            threadName = NamedRunnable.THREAD_PREFIX + threadCounter.getAndIncrement();
        }

        // A null ThreadGroup and a stack size of 0 leave both to the platform defaults.
        Thread thread = new Thread(null, r, threadName, 0);
        thread.setUncaughtExceptionHandler(exceptionHandler);
        return thread;
    }
}
