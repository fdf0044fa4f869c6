/*
 * Static bridge between the Cocos game and native ads. Widget and feed calls go straight to the
 * FeedNativeFacade singleton, with only the argument shapes adapted, while showAds switches the
 * banner through AdsManagerHelper. No state is kept here.
 */
package com.common.game.feed;

import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.LogUtils;

import app.platform.bridge.FeedNativeFacade;

/**
 * 游戏（Cocos）里的广告框：框的创建、位置、显示、移除和加载交给 FeedNativeFacade 的信息流框；
 * showAds 是旧的 banner 开关。
 */
public class C2dxAdsViewHelper {

    private static final String TAG = "C2dxAdsViewHelper";

    public static int createAdsWidget() {
        return FeedNativeFacade.getInstance().createFeedWidget();
    }

    /** 在广告框 id 里加载第 index 类广告（场景 scene），返回加载结果码。 */
    public static int loadAdsNew(int index, int scene, int id) {
        // scene is only logged; the facade receives index and id.
        LogUtils.LogD(TAG, "loadAdsNew " + index + " " + scene + " " + id);
        return FeedNativeFacade.getInstance().loadFeedNativeNew(index, id, 0);
    }

    public static int getAdsStatusStatic(int adsType, int placementId) {
        return FeedNativeFacade.getInstance().getFeedStatusStatic(adsType, placementId);
    }

    public static void setAdsWidgetRectNew(int index, String name, int left, int top, int right, int bottom) {
        // Converts corner coordinates to origin plus size: left 10, top 20, right 110, bottom 70
        // gives width 100 and height 50.
        FeedNativeFacade.getInstance().setFeedWidgetRectNew(index, name, left, top, right - left, bottom - top);
    }

    public static void setAdsVisible(int adsID, boolean visible) {
        FeedNativeFacade.getInstance().setFeedVisible(adsID, visible);
    }

    public static void setAdsVisibleStatic(int adsID, boolean visible) {
        FeedNativeFacade.getInstance().setFeedVisibleStatic(adsID, visible);
    }

    /** 大图底色（r, g, b 0-255）。 */
    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        // Masking keeps the low eight bits of each channel, so r 255, g 128, b 0 becomes
        // "#FF8000", and 256 would become 00.
        String color = String.format("#%02X%02X%02X", r & 0xFF, g & 0xFF, b & 0xFF);
        FeedNativeFacade.getInstance().setBigFeedViewColor(0, color, 0, 0, 0);
    }

    public static void removeAdsWidget(int id) {
        FeedNativeFacade.getInstance().removeFeedWidgetStatic(id);
    }

    /**
     * Same as removeAdsWidget; both names end in the facade's static removal.
     */
    public static void removeAdsWidgetStatic(int id) {
        removeAdsWidget(id);
    }

    /** active 1 显示 banner（位置 idx），0 隐藏。 */
    public static void showAds(int active, int idx, int x) {
        if (active == 1) {
            AdsManagerHelper.getInstance().showBanner(idx, false);
        } else {
            AdsManagerHelper.getInstance().hideBanner();
        }
    }

    /** 同 showAds；返回 1 表示 banner 已在显示。 */
    public static int showAdsStatic(int active, int idx, int[] surfix, int[] durabilityLevel, int[] lucklyScore,
                                    int[] x, int[] lucklySurfix, int[] currentTime) {
        showAds(active, idx, 0);
        // Reports whether the banner is showing right after the show or hide request above.
        return com.adv.core.AdsManager.getInstance().isBannerShowing() ? 1 : 0;
    }
}
