/*
 * Forwards native feed ad calls (loading, showing, hiding and removing ads, and managing reserved
 * widget areas) to a FeedNativeProvider through one lazily built instance. The provider is fetched
 * from ProviderRegistry once, when getInstance first builds that instance, and every later call
 * reuses the stored reference. Each method checks that reference for null and otherwise passes its
 * arguments straight through. With no provider, void methods do nothing, int methods return 0 and
 * loadFeedNative returns false. Widgets are the state shared between calls: createFeedWidget
 * returns an id that the rect and remove methods take back.
 */
package app.platform.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.route.feednative.FeedNativeProvider;

import d4.ProviderRegistry;

public class FeedNativeFacade {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile FeedNativeFacade instance;

    /**
     * Static, but written only by the private constructor, which runs once. If no provider was
     * registered at that moment, this stays null and every method stays a no-op for as long as the
     * class is loaded.
     */
    private static FeedNativeProvider provider;

    private FeedNativeFacade() {
        provider = ProviderRegistry.getInstance().getSingleProvider(FeedNativeProvider.class);
    }

    /**
     * Checks instance twice, outside and inside the class lock. The lock is then taken only until
     * the first construction, and two racing threads cannot build two instances.
     */
    public static FeedNativeFacade getInstance() {
        if (instance == null) {
            synchronized (FeedNativeFacade.class) {
                if (instance == null) {
                    instance = new FeedNativeFacade();
                }
            }
        }
        return instance;
    }

    /**
     * 判断广告数据能否加载
     * @return 没有提供者时为0
     */
    public int canLoadFeedDataStatic(int adType, int feedId) {
        if (provider != null) {
            return provider.canLoadAdsDataStatic(adType, feedId);
        }
        return 0;
    }

    /**
     * 创建留出的框体
     * @return 框体ID，没有提供者时为0
     */
    public int createFeedWidget() {
        // The returned id is the key for setFeedWidgetRect, setFeedWidgetRectNew and
        // removeFeedWidgetStatic. The 0 returned without a provider does no harm there, because
        // those calls are no-ops in that case too.
        if (provider != null) {
            return provider.createFeedWidget();
        }
        return 0;
    }

    /**
     * 获取广告状态
     * @param adType 广告类型
     * @param globalPlaceId 客户端定义的广告ID
     */
    public int getFeedStatusStatic(int adType, int globalPlaceId) {
        if (provider != null) {
            return provider.getFeedStatusStatic(adType, globalPlaceId);
        }
        return 0;
    }

    public void init(Activity activity, FrameLayout layout) {
        if (provider != null) {
            provider.init(activity, layout);
        }
    }

    /**
     * 初始化原生大图
     *
     * @param row    一排放几个
     * @param globalPlaceId    自定义的id
     */
    public void initFeedNativeStatic(int row, int globalPlaceId) {
        if (provider != null) {
            provider.initFeedAdsStatic(row, globalPlaceId);
        }
    }

    public void initGameOverBigAds(Context context, boolean isSold, boolean isShowGooglePlay) {
        if (provider != null) {
            provider.initGameOverBigAds(context, isSold, isShowGooglePlay);
        }
    }

    /**
     * 初始化游戏结束大图
     */
    public void initGameOverBigFeedStatic() {
        if (provider != null) {
            provider.initGameOverBigAdsStatic();
        }
    }

    public void initVideoAds(Context context) {
        if (provider != null) {
            provider.initVideoAds(context);
        }
    }

    /**
     * removeNewIconAndStreamerAdsStatic takes the same placementName, together with a native slot,
     * to remove this display.
     */
    public int loadAndShowNewIconAndStreamerAdsStatic(String placementName, int adType, int swipeMaskType, int borderType, int displayTime, int placeId) {
        if (provider != null) {
            return provider.loadAndShowNewIconAndStreamerAdsStatic(placementName, adType, swipeMaskType, borderType, displayTime, placeId);
        }
        return 0;
    }

    /**
     * 加载原生大图
     *
     * @param globalPlaceId 自定义的id
     * @param autoLoadFlag  是否自动补缺
     */
    public boolean loadFeedNative(int row, int globalPlaceId, int autoLoadFlag) {
        // Returns false rather than 0 when there is no provider, since this is the one loader that
        // returns a boolean.
        if (provider != null) {
            return provider.loadFeedNative(row, globalPlaceId, autoLoadFlag);
        }
        return false;
    }

    /**
     * 只加载广告数据不展示
     *
     * @param adType        广告类型
     * @param globalPlaceId 客户端定义的广告ID
     * @param displayTime   轮播时间
     */
    public int loadFeedNativeNew(int adType, int globalPlaceId, int displayTime) {
        if (provider != null) {
            return provider.loadFeedNativeNew(adType, globalPlaceId, displayTime);
        }
        return 0;
    }

    public void removeFeedStatic(int row, int globalPlaceId, ViewGroup frameLayout) {
        if (provider != null) {
            // The ViewGroup is passed unchanged; this class does not check that it holds the ad
            // being removed.
            provider.removeAdsStatic(row, globalPlaceId, frameLayout);
        }
    }

    /**
     * 删除广告框体
     * @param feedWidgetId 框体ID
     */
    public void removeFeedWidgetStatic(int feedWidgetId) {
        if (provider != null) {
            provider.removeFeedWidgetStatic(feedWidgetId);
        }
    }

    public void removeNativeWidget(int slot) {
        if (provider != null) {
            provider.removeNativeWidget(slot);
        }
    }

    /**
     * 删除广告显示
     * @param placementName 客户端定义的广告位标记
     * @param nativeSlot 展示广告的原生框体
     */
    public void removeNewIconAndStreamerAdsStatic(String placementName, int nativeSlot) {
        if (provider != null) {
            provider.removeNewIconAndStreamerAdsStatic(placementName, nativeSlot);
        }
    }

    /**
     * 重新请求游戏结束大图
     */
    public void requestGameOverBigFeedStatic() {
        if (provider != null) {
            provider.requestGameOverBigAdsStatic();
        }
    }

    /**
     * 设置大图的颜色、圆角等数据
     */
    public void setBigFeedViewColor(int cornerRadius, String color, int scaleType, int isBottomCrop, int isStreamer) {
        if (provider != null) {
            // All five styling values, including the color string, go to the provider without
            // parsing or range checks.
            provider.setBigFeedViewColor(cornerRadius, color, scaleType, isBottomCrop, isStreamer);
        }
    }

    public void setFeedVisible(int row, boolean visible) {
        if (provider != null) {
            provider.setFeedVisible(row, visible);
        }
    }

    /**
     * 隐藏显示某个类型的所有原生广告框体
     * @param adType 广告类型
     */
    public void setFeedVisibleStatic(int adType, boolean visible) {
        if (provider != null) {
            provider.setFeedVisibleStatic(adType, visible);
        }
    }

    /**
     * 设置留出的广告框大小和位置
     * @param feedWidgetId 广告框标识
     * @param x 距离屏幕左边
     * @param y 距离屏幕顶边
     * @param width 框width
     * @param height 框height
     */
    public void setFeedWidgetRect(int feedWidgetId, int x, int y, int width, int height) {
        if (provider != null) {
            // Coordinates and size are forwarded as given, with no bounds or non-negative checks
            // here.
            provider.setFeedWidgetRect(feedWidgetId, x, y, width, height);
        }
    }

    /**
     * 设置留出的广告框大小、位置和类型
     * @param feedWidgetId 广告框标识
     * @param ExtensionType 框类型
     * @param x 距离屏幕左边
     * @param y 距离屏幕顶边
     * @param width 框width
     * @param height 框height
     */
    public void setFeedWidgetRectNew(int feedWidgetId, String ExtensionType, int x, int y, int width, int height) {
        if (provider != null) {
            provider.setFeedWidgetRectNew(feedWidgetId, ExtensionType, x, y, width, height);
        }
    }

    public void showFeedNative(int row, int globalPlaceId, int autoLoadFlag) {
        if (provider != null) {
            provider.showFeedNative(row, globalPlaceId, autoLoadFlag);
        }
    }

    /**
     * 在留出的框体中显示原生广告
     * @param adType 广告类型
     * @param globalPlaceId 客户端定义的广告ID
     * @param autoLoadFlag 是否尝试补量
     * @param adSoleTags 框体ID
     * @param curslots 当前在哪些槽中展示
     * @param exslots 不能展示在哪些槽中
     * @param stacks 是否堆叠
     * @param mixins 是否可以混量
     * @return 没有提供者时为0
     */
    public int showFeedStatic(int adType, int globalPlaceId, int autoLoadFlag, int[] adSoleTags, int[] curslots, int[] exslots, int[] stacks, int[] mixins) {
        if (provider != null) {
            // The five arrays are passed by reference, without copying or length checks. The
            // provider sees the caller's arrays as they are, and null arrays pass through too.
            return provider.showFeedStatic(adType, globalPlaceId, autoLoadFlag, adSoleTags, curslots, exslots, stacks, mixins);
        }
        return 0;
    }
}
