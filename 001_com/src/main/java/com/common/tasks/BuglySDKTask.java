/*
 * Background launch task whose only work is initialising Bugly reporting for the current
 * application.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.utils.StatisticsUtils;
import com.common.tasker.BackgroundTask;

public class BuglySDKTask extends BackgroundTask {

    private String TAG = "Launch-BuglySDKTask";

    @Override
    public void run() {
        // 初始化bugly
        StatisticsUtils.initBuglyStatic(UserApp.curApp());
    }
}
