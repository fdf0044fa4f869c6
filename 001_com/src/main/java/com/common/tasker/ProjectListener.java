/*
 * onProjectStart runs on the start() caller's thread; the other two may arrive on whichever thread
 * finishes a task.
 */
package com.common.tasker;

/**
 * 工程执行过程的回调。
 */
public interface ProjectListener {

    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
