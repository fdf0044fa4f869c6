package com.common.tasks;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.EeaConfigUtil;
import com.common.common.utils.LogUtils;
import com.common.tasker.BackgroundTask;

/**
 * 移动安全联盟（MIIT）设备标识 OAID：只在国内配置下执行，读取已保存的 OAID。
 */
public class MiitInitTask extends BackgroundTask {

    private static final String TAG = "Launch-MiitInitTask";

    @Override
    protected boolean getCanRunCondition() {
        return EeaConfigUtil.isLocalConfigInChina();
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        LogUtils.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        LogUtils.LogD(TAG, "OAID = " + DevicesUtils.getOAID());
    }
}
