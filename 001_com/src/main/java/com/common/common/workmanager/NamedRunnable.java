/*
 * Runnable base that renames the running thread to "cmwm-" plus the given name before calling
 * execute(); the monitored pool records that name as the task label.
 */
package com.common.common.workmanager;

import androidx.annotation.NonNull;

/**
 * 把一个 Runnable 包装一下，加上线程名字
 *
 */
public abstract class NamedRunnable implements Runnable {

    public final String name;
    public static final String THREAD_PREFIX = "cmwm-";

    public NamedRunnable(@NonNull String threadName) {
        this.name = THREAD_PREFIX + threadName;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName(name);
        execute();
    }

    protected abstract void execute();
}
