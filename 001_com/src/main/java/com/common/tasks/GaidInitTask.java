/*
 * Background task whose only step is GaidHelper.initGaid().
 */
package com.common.tasks;

import app.platform.bridge.GaidHelper;

import com.common.tasker.BackgroundTask;

public class GaidInitTask extends BackgroundTask {
    @Override
    public void run() {
        GaidHelper.initGaid();
    }
}
