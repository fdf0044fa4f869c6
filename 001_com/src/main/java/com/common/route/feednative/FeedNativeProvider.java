/*
 * Declares the calls the game uses to place, show, hide and remove native feed ads, icon and
 * streamer ads, and game-over big ads. Most ads are addressed by an ad type or row together with a
 * global place id. Widgets are addressed by the int id that createFeedWidget returns and are
 * positioned with the setFeedWidgetRect calls. Several loads and queries return int codes whose
 * meanings the implementation defines.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// 原生信息流/大图广告的路由接口（门面：app.platform.bridge.FeedNativeFacade）。
public interface FeedNativeProvider {

    int canLoadAdsDataStatic(int adType, int feedId);

    /**
     * The returned id is what setFeedWidgetRect, setFeedWidgetRectNew and removeFeedWidgetStatic
     * take as feedWidgetId.
     */
    int createFeedWidget();

    int getFeedStatusStatic(int adType, int globalPlaceId);

    void init(Activity activity, FrameLayout layout);

    void initFeedAdsStatic(int row, int globalPlaceId);

    void initGameOverBigAds(Context context, boolean isSold, boolean isShowGooglePlay);

    void initGameOverBigAdsStatic();

    void initVideoAds(Context context);

    /**
     * Ads are keyed by placementName here and in removeNewIconAndStreamerAdsStatic; the remove
     * call takes a native slot rather than the place id.
     */
    int loadAndShowNewIconAndStreamerAdsStatic(String placementName, int adType, int swipeMaskType, int borderType, int displayTime, int placeId);

    boolean loadFeedNative(int row, int globalPlaceId, int autoLoadFlag);

    int loadFeedNativeNew(int adType, int globalPlaceId, int displayTime);

    void removeAdsStatic(int row, int globalPlaceId, ViewGroup frameLayout);

    void removeFeedWidgetStatic(int feedWidgetId);

    void removeNativeWidget(int slot);

    void removeNewIconAndStreamerAdsStatic(String placementName, int nativeSlot);

    void requestGameOverBigAdsStatic();

    /**
     * The colour is passed as a String, and the crop and streamer switches are passed as ints
     * rather than booleans.
     */
    void setBigFeedViewColor(int cornerRadius, String color, int scaleType, int isBottomCrop, int isStreamer);

    void setFeedVisible(int row, boolean visible);

    void setFeedVisibleStatic(int adType, boolean visible);

    void setFeedWidgetRect(int feedWidgetId, int x, int y, int width, int height);

    void setFeedWidgetRectNew(int feedWidgetId, String ExtensionType, int x, int y, int width, int height);

    void showFeedNative(int row, int globalPlaceId, int autoLoadFlag);

    /**
     * The five int arrays are passed as given, and this declaration sets no rule on their lengths.
     */
    int showFeedStatic(int adType, int globalPlaceId, int autoLoadFlag, int[] adSoleTags, int[] curslots, int[] exslots, int[] stacks, int[] mixins);
}
