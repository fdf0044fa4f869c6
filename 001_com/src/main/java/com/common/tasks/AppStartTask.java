/*
 * Installs the QueuedWork hook first, then initialises online-time tracking through
 * OnlineTimeAgent.
 */
package com.common.tasks;

import hook.QueuedWorkHook;
import app.live.OnlineTimeAgent;

import com.common.tasker.Task;

public class AppStartTask extends Task {

    private String TAG = "Launch-AppStartTask";

    @Override
    public void run() {
        // hook住QueueWork
        QueuedWorkHook.tryHookQueuedWorkFinishers();

        OnlineTimeAgent.instance().init();

    }
}
