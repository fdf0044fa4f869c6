package com.common.tasks;

import app.feature.helpers.FirebaseHelper;

import com.common.tasker.BackgroundTask;

/**
 * Firebase remote config init runs as a BackgroundTask.
 */
public class FirebaseInitTask extends BackgroundTask {
    @Override
    public void run() {
        FirebaseHelper.fireConfigInit();
    }
}
