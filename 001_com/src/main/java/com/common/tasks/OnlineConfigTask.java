package com.common.tasks;

import app.onlineconfig.OnlineConfig;

import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

/**
 * LAUNCH 任务：开始请求在线参数（请求本身在 OCTaskScheduler 线程上执行，之后每 30 分钟刷新）。
 */
public class OnlineConfigTask extends Task {

    public static final String TAG = "Launch-OnlineConfigTask";

    @Override
    public void run() {
        LogUtils.LogD(TAG, "开始请求在线参数");
        OnlineConfig.instance().updateOnlineConfig();
    }
}
