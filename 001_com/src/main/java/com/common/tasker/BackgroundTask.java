/*
 * Fixes runOnMainThread to false, so Project.dispatch always sends the task to
 * ThreadPoolManager.runCache.
 */
package com.common.tasker;

/**
 * 在后台线程执行的启动任务。
 */
public abstract class BackgroundTask extends Task2 {

    @Override
    protected final boolean runOnMainThread() {
        return false;
    }
}
