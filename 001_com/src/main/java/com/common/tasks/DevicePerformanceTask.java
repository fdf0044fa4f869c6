/*
 * Launch task that logs its start and then asks the shared DevicePerformanceCollector to gather
 * device performance data.
 */
package com.common.tasks;

import com.common.common.utils.DevicePerformanceCollector;
import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

public class DevicePerformanceTask extends Task {

    private String TAG = "Launch-Game-" + DevicePerformanceTask.class.getSimpleName();

    @Override
    public void run() {
        LogUtils.LogD(TAG, "DevicePerformanceTask start !");
        DevicePerformanceCollector.getInstance().collectDevicePerformance();
    }
}
