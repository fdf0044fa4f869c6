package com.ads.adapters;

/**
 * Starts the splash load with the task's placement id once init succeeds; init failure is ignored.
 */
class SplashInitListener implements SdkInitManager.InitListener {
        final SplashInitTask task;
        SplashInitListener(SplashInitTask task) {
            this.task = task;
        }
        @Override
        public void onInitSucceed(Object o) {
            task.adapter.loadSplash(task.placementId);
        }
        @Override
        public void onInitFail(Object o) {

        }
    }
