/*
 * Fixes runOnMainThread to true, so Project posts the task to its main-looper Handler.
 */
package com.common.tasker;

/**
 * 在主线程执行的启动任务。
 */
public abstract class Task extends Task2 {

    @Override
    protected final boolean runOnMainThread() {
        return true;
    }
}
