package com.ads.adapters;

/**
 * Posted to the UI thread. It passes itself to the listener so the adapter and placementId reach
 * loadSplash.
 */
class SplashInitTask implements Runnable {
        final TTAdHotSplashAdapter adapter;
        final String appId;
        final String placementId;
        SplashInitTask(TTAdHotSplashAdapter adapter
                , String appId, String placementId) {
            this.adapter = adapter;
            this.appId = appId;
            this.placementId = placementId;
        }
        @Override
        public void run() {
            TTInitManager.getInstance().initSDK(adapter.ctx, appId, new SplashInitListener(this));

        }
    }
