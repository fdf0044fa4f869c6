/*
 * Manages game ad frames keyed by integer id. Each Widget pairs a FrameLayout with an
 * AdzController built from the AdzConfig for one ad type. Typical flow: createFeedWidget or
 * initFeedAdsStatic makes a frame, setFeedWidgetRect attaches it to the activity's content view,
 * and loadFeedNativeNew builds or reuses the controller and loads. Widget.onAdLoaded then shows
 * the ad inside the frame. All game-facing state changes are synchronized on this instance. The
 * icon/streamer path also maps placement names to frame ids.
 */
package app.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adv.core.AdsManager;
import com.adv.core.AdzController;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.feednative.FeedNativeProvider;
import com.jh.sdk.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

import config.AdzConfig;

/**
 * 游戏广告框（信息流 / 图标 / 大图）：每个框是游戏窗口里的一块 FrameLayout，框里的广告由广告核心按广告配置中
 * 该类型广告位的瀑布流（自己的 AdzController，容器就是这个框）请求，填充后展示在框里。
 */
public class FeedNativeProviderImpl implements FeedNativeProvider {

    private static final String TAG = "FeedNativeProvider";

    /** 游戏结束大图的框 id（createFeedWidget 给出的 id 从 1 起，不会与之相同）。 */
    private static final int GAME_OVER_ID = -1;

    /** 框状态：0 没有广告，1 已填充待展示，2 展示中。 */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_READY = 1;
    private static final int STATUS_SHOWING = 2;

    /**
     * Frame id to widget. Ids come from nextId or from the game, and GAME_OVER_ID is -1.
     */
    private final Map<Integer, Widget> widgets = new HashMap<>();
    /**
     * Placement name to frame id, so each name has at most one icon/streamer frame.
     */
    private final Map<String, Integer> iconWidgets = new HashMap<>();
    /**
     * This is the next id createFeedWidget hands out. putWidget raises it past any game-given id.
     */
    private int nextId = 1;
    /**
     * Applied to every existing frame and to frames made later.
     */
    private int backgroundColor = Color.TRANSPARENT;

    /**
     * One frame and its controller. It is also the controller's callback, so a loaded ad is shown
     * immediately.
     */
    private static final class Widget implements AdzController.Callback {
        final int id;
        final FrameLayout frame;
        AdzController controller;
        /**
         * -1 means no controller yet. Otherwise it is the type the current controller was built
         * for.
         */
        int adType = -1;

        Widget(int id, FrameLayout frame) {
            this.id = id;
            this.frame = frame;
        }

        @Override
        public void onAdLoaded(AdzController c) {
            LogUtils.LogD(TAG, "widget " + id + " loaded");
            // The ad is shown as soon as it fills, unless it is already showing. Nothing here
            // waits for the game.
            if (!c.isShowing()) {
                c.show();
            }
        }

        @Override
        public void onAdAllFailed(AdzController c) {
            LogUtils.LogD(TAG, "widget " + id + " all failed");
        }

        @Override
        public void onAdShow(AdzController c) {
            LogUtils.LogD(TAG, "widget " + id + " show");
        }

        @Override
        public void onAdClick(AdzController c) {
            LogUtils.LogD(TAG, "widget " + id + " click");
        }

        @Override
        public void onAdClosed(AdzController c, boolean rewarded) {
            LogUtils.LogD(TAG, "widget " + id + " closed");
        }

        @Override
        public void onAdShowFailed(AdzController c, String msg) {
            LogUtils.LogD(TAG, "widget " + id + " show failed " + msg);
        }
    }

    private static Activity activity() {
        Context ctx = UserAppHelper.getInstance().getMainAct();
        // This returns null when the main act is missing or is not an Activity. Callers treat null
        // as "do nothing".
        return ctx instanceof Activity ? (Activity) ctx : null;
    }

    @Override
    public synchronized int createFeedWidget() {
        Activity act = activity();
        if (act == null) {
            // 0 means no frame was made. Real ids from createFeedWidget start at 1.
            return 0;
        }
        int id = putWidget(act, nextId);
        LogUtils.LogD(TAG, "createFeedWidget " + id);
        return id;
    }

    /** 在 id 下放一个新框（还没有摆到窗口里）；之后 createFeedWidget 给出的 id 都比它大。 */
    private int putWidget(Activity act, int id) {
        Widget widget = new Widget(id, new FrameLayout(act));
        widget.frame.setBackgroundColor(backgroundColor);
        widgets.put(id, widget);
        // Example: initFeedAdsStatic with id 5 while nextId is 1 sets nextId to 6, so later
        // generated ids cannot collide. GAME_OVER_ID gives max(nextId, 0) and leaves nextId
        // unchanged.
        nextId = Math.max(nextId, id + 1);
        return id;
    }

    @Override
    public synchronized void setFeedWidgetRectNew(int feedWidgetId, String ExtensionType, int x, int y, int width, int height) {
        setFeedWidgetRect(feedWidgetId, x, y, width, height);
    }

    @Override
    public synchronized void setFeedWidgetRect(int feedWidgetId, int x, int y, int width, int height) {
        Widget widget = widgets.get(feedWidgetId);
        Activity act = activity();
        if (widget == null || act == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = x;
        lp.topMargin = y;
        // On the first call the frame is added to the content view with margins as its position.
        // Later calls only replace the layout params, so the frame is never added twice.
        if (widget.frame.getParent() == null) {
            ViewGroup content = act.findViewById(android.R.id.content);
            content.addView(widget.frame, lp);
        } else {
            widget.frame.setLayoutParams(lp);
        }
    }

    @Override
    public synchronized int loadFeedNativeNew(int adType, int globalPlaceId, int displayTime) {
        Widget widget = widgets.get(globalPlaceId);
        AdzConfig adz = AdConfigManager.getInstance().getAdzConfig(adType);
        Activity act = activity();
        if (widget == null || adz == null || act == null) {
            LogUtils.LogD(TAG, "loadFeedNativeNew no widget " + globalPlaceId + " or adz type " + adType);
            return 0;
        }
        // The controller is kept when the ad type is unchanged. A new type destroys the old
        // controller first, so one frame never has two controllers loading into it.
        if (widget.controller == null || widget.adType != adType) {
            if (widget.controller != null) {
                widget.controller.destroy();
            }
            widget.adType = adType;
            widget.controller = new AdzController(adz, AdsManager.getInstance().getRegistry(), widget);
            widget.controller.setActivity(act);
            widget.controller.setContainer(widget.frame);
        }
        // load runs on every call, including for a reused controller. The return value of 1 only
        // means the request was issued.
        widget.controller.load();
        return 1;
    }

    @Override
    public synchronized int getFeedStatusStatic(int adType, int globalPlaceId) {
        Widget widget = widgets.get(globalPlaceId);
        // An unknown frame, no controller, or a different ad type all read as STATUS_NONE.
        if (widget == null || widget.controller == null || widget.adType != adType) {
            return STATUS_NONE;
        }
        // Showing is checked before ready, so a frame that is both reports STATUS_SHOWING.
        if (widget.controller.isShowing()) {
            return STATUS_SHOWING;
        }
        return widget.controller.isReady() ? STATUS_READY : STATUS_NONE;
    }

    @Override
    public synchronized void setFeedVisible(int row, boolean visible) {
        // row is used as the frame id here. Hiding uses GONE, so the frame also gives up its
        // layout space.
        Widget widget = widgets.get(row);
        if (widget != null) {
            widget.frame.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public synchronized void setFeedVisibleStatic(int adType, boolean visible) {
        // This affects every frame whose current controller was built for adType.
        for (Widget widget : widgets.values()) {
            if (widget.adType == adType) {
                widget.frame.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public synchronized void setBigFeedViewColor(int cornerRadius, String color, int scaleType, int isBottomCrop, int isStreamer) {
        try {
            // An unparsable color returns early and keeps the previous backgroundColor, leaving
            // existing frames unchanged.
            backgroundColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            LogUtils.LogD(TAG, "setBigFeedViewColor bad color " + color);
            return;
        }
        for (Widget widget : widgets.values()) {
            widget.frame.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public synchronized void removeFeedWidgetStatic(int feedWidgetId) {
        // The frame is removed from the map first, so a second call with the same id does nothing.
        Widget widget = widgets.remove(feedWidgetId);
        if (widget == null) {
            return;
        }
        if (widget.controller != null) {
            // The controller is destroyed before the frame is detached from its parent, if it has
            // one.
            widget.controller.destroy();
        }
        if (widget.frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) widget.frame.getParent()).removeView(widget.frame);
        }
    }

    /** 图标 / 横幅条广告：在给出的位置开一个框，加载并展示 adType 类型的广告；返回框 id（0 没有开成）。 */
    @Override
    public synchronized int loadAndShowNewIconAndStreamerAdsStatic(String placementName, int adType, int x, int y, int width, int height) {
        // Any earlier frame under this placement name is removed first, so calling again with the
        // same name replaces it rather than stacking frames.
        removeNewIconAndStreamerAdsStatic(placementName, 0);
        int id = createFeedWidget();
        if (id == 0) {
            return 0;
        }
        setFeedWidgetRect(id, x, y, width, height);
        // If loading cannot start, the new frame is removed again. This means a returned 0 never
        // leaves an orphan frame on screen.
        if (loadFeedNativeNew(adType, id, 0) == 0) {
            removeFeedWidgetStatic(id);
            return 0;
        }
        iconWidgets.put(placementName, id);
        return id;
    }

    @Override
    public synchronized void removeNewIconAndStreamerAdsStatic(String placementName, int nativeSlot) {
        Integer id = iconWidgets.remove(placementName);
        if (id != null) {
            removeFeedWidgetStatic(id);
        }
    }

    /** 重新请求游戏结束大图（已有填充或正在请求时不动；未初始化时什么都不做）。 */
    @Override
    public synchronized void requestGameOverBigAdsStatic() {
        // This only reloads. It needs initGameOverBigAdsStatic to have built the frame and its
        // controller.
        Widget widget = widgets.get(GAME_OVER_ID);
        if (widget != null && widget.controller != null) {
            widget.controller.load();
        }
    }

    /**
     * 初始化原生大图：在游戏给的 id 下建一个框（由 setFeedWidgetRect 摆放），按横幅（原生）广告位的瀑布流请求广告；
     * row（一排放几个）时框里仍是一个广告。
     */
    @Override
    public synchronized void initFeedAdsStatic(int row, int globalPlaceId) {
        setUpWidget(globalPlaceId);
    }

    /** 初始化游戏结束大图：结束大图的框，按横幅（原生）广告位的瀑布流请求广告。 */
    @Override
    public synchronized void initGameOverBigAdsStatic() {
        setUpWidget(GAME_OVER_ID);
    }

    private void setUpWidget(int id) {
        Activity act = activity();
        // An existing frame under the id is reused, so repeated init calls reload it instead of
        // replacing it. If there is no activity, no frame is made and the load below returns 0.
        if (act != null && !widgets.containsKey(id)) {
            putWidget(act, id);
        }
        // Both init paths always use the banner ad type, whatever row was passed.
        loadFeedNativeNew(AdzConfig.ADZ_TYPE_BANNER, id, 0);
    }

    // 以下成员游戏侧没有调用。

    @Override
    public int canLoadAdsDataStatic(int adType, int feedId) {
        // This returns 1 whenever an AdzConfig exists for the type, without looking at any frame.
        return AdConfigManager.getInstance().getAdzConfig(adType) == null ? 0 : 1;
    }

    @Override
    public void init(Activity activity, FrameLayout layout) {
    }

    @Override
    public void initGameOverBigAds(Context context, boolean isSold, boolean isShowGooglePlay) {
    }

    @Override
    public void initVideoAds(Context context) {
    }

    @Override
    public boolean loadFeedNative(int row, int globalPlaceId, int autoLoadFlag) {
        // row is passed as the ad type, and the call is true only when the load was issued.
        return loadFeedNativeNew(row, globalPlaceId, 0) == 1;
    }

    @Override
    public void removeAdsStatic(int row, int globalPlaceId, ViewGroup frameLayout) {
        // Only the id is used. The frame is located through the widgets map.
        removeFeedWidgetStatic(globalPlaceId);
    }

    @Override
    public void removeNativeWidget(int slot) {
        removeFeedWidgetStatic(slot);
    }

    @Override
    public void showFeedNative(int row, int globalPlaceId, int autoLoadFlag) {
        loadFeedNativeNew(row, globalPlaceId, 0);
    }

    @Override
    public int showFeedStatic(int adType, int globalPlaceId, int autoLoadFlag, int[] adSoleTags, int[] curslots, int[] exslots, int[] stacks, int[] mixins) {
        // The slot and tag arrays are not read. The result is loadFeedNativeNew's 1 or 0.
        return loadFeedNativeNew(adType, globalPlaceId, 0);
    }
}
