/*
 * Project.onProjectFinish calls onGetProjectExecuteTime first, then passes a copy of the per-task
 * map, keyed by task name in the order the tasks finished.
 */
package com.common.tasker;

import java.util.Map;

/**
 * 工程结束时给出的耗时记录（毫秒）。
 */
public interface MonitorCallback {

    void onGetProjectExecuteTime(long costTime);

    void onGetTaskExecuteRecord(Map<String, Long> taskExecuteRecord);
}
