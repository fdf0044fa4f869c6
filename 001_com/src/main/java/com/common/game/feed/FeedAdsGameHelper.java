/*
 * Static entry points the game calls for feed ads and the end-screen big ad. Each one logs the
 * call and forwards it to the FeedNativeFacade singleton, keeping no state of its own.
 */
package com.common.game.feed;

import com.common.common.utils.LogUtils;

import app.platform.bridge.FeedNativeFacade;

/**
 * 游戏的信息流 / 结束大图广告入口：交给 FeedNativeFacade（没有信息流提供者时什么都不做）。
 */
public class FeedAdsGameHelper {

    private static final String TAG = "FeedAdsGameHelper";

    /**
     * Both scene counts are forwarded unchanged; their range is not checked here.
     */
    public static void initFeedAdsStatic(int sceneTimesStart, int sceneTimesOver) {
        LogUtils.LogD(TAG, "initFeedAdsStatic " + sceneTimesStart + " " + sceneTimesOver);
        FeedNativeFacade.getInstance().initFeedNativeStatic(sceneTimesStart, sceneTimesOver);
    }

    public static void initGameOverBigAdsStatic() {
        LogUtils.LogD(TAG, "initGameOverBigAdsStatic");
        FeedNativeFacade.getInstance().initGameOverBigFeedStatic();
    }

    public static void requestGameOverBigAdsStatic() {
        LogUtils.LogD(TAG, "requestGameOverBigAdsStatic");
        FeedNativeFacade.getInstance().requestGameOverBigFeedStatic();
    }
}
