package com.common.tasks;

import app.feature.helpers.FirebaseHelper;

import com.common.common.UserApp;

import com.common.tasker.BackgroundTask;

/**
 * Firebase init (analytics, then remote config) runs as a BackgroundTask.
 */
public class FirebaseInitTask extends BackgroundTask {
    @Override
    public void run() {
        FirebaseHelper.firebaseInit(UserApp.curApp());
        FirebaseHelper.fireConfigInit();
    }
}
