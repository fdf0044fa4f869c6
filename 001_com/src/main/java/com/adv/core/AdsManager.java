/*
 * Owns one AdzController per configured slot and routes SDK setup and game requests through them.
 * init builds the controllers from AdConfigManager and starts the SDK each configured platform
 * needs. It must run before any load or show, because controllers do nothing without an activity.
 * Game calls such as showBanner, showInterstitial and showVideo go to the first controller of that
 * type. Controllers report back through the Callback methods here, which show a pending banner or
 * hot splash and turn events into GameListener calls. Lifecycle calls fan out to every controller.
 */
package com.adv.core;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ads.adapters.AdsSdkAdapter;
import com.ads.adapters.InMobiSdkManager;
import com.ads.adapters.MaticooSdkAdapter;
import com.ads.adapters.MaticooS2sManager;
import com.ads.adapters.MaxSdkManager;
import com.ads.adapters.MintegralSdkManager;
import com.ads.adapters.MolocoSdkManager;
import com.ads.adapters.SdkAdapterBase;
import com.ads.adapters.SdkInitManager;
import com.ads.adapters.TTInitManager;
import com.ads.adapters.TradplusSdkManager;
import com.ads.adapters.UnitySdkManager;
import com.ads.adapters.VungleSdkManager;
import com.jh.sdk.AdConfigManager;
import com.jh.utils.LogUtil;
import com.jh.utils.PlatformUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import config.AdPlatConfig;
import config.AdzConfig;

/**
 * 广告核心：按广告配置为每个广告位建一个瀑布流（AdzController），初始化各平台 SDK，
 * 管理 banner 容器，展示插屏 / 视频，把结果交给游戏侧（GameListener）。
 */
public class AdsManager implements AdzController.Callback {

    /** 给游戏侧的广告结果。 */
    public interface GameListener {
        void onBannerShow();

        void onInterstitialShow();

        void onInterstitialClose();

        void onInterstitialShowFailed();

        void onVideoShow();

        /** 视频结束：rewarded 为是否应发奖励。 */
        void onVideoClose(boolean rewarded);

        void onVideoShowFailed();

        /**
         * Receives the slot type of the controller that was clicked.
         */
        void onAdClick(int adzType);

        /**
         * Called for every slot type, splash and native over included.
         */
        void onAdLoaded(int adzType);
    }

    private static final String TAG = "AdsManager ";

    /** S2S 竞价服务的路径（拼在服务器地址之后）。 */
    public static final String BID_PATH = "/AdServ/bid";
    /** S2S 竞价服务。 */
    private static final String BID_URL = "https://adbid.game-service.example" + BID_PATH;
    /** 热启动（回到前台）开屏位的广告位代码前缀；冷启动用其它开屏位。 */
    public static final String HOT_SPLASH_CODE = "SPLASH2";

    /**
     * Created eagerly, so the AdapterRegistry reflection over the adapter list runs once when this
     * class loads.
     */
    private static final AdsManager instance = new AdsManager();

    private final AdapterRegistry registry = new AdapterRegistry();
    /** SDK 初始化适配器（按 PLAT_IDS 认领平台，广告初始化时启动）。 */
    private final SdkAdapterBase[] sdkAdapters = {new AdsSdkAdapter(), new MaticooSdkAdapter()};
    /** 广告位代码 -> 广告位（同类型可有多个，如冷 / 热启动开屏）。 */
    private final Map<String, AdzController> controllers = new LinkedHashMap<>();
    /**
     * Slot type -> latest revenue * 1000 from ecpmCallBack, read by getLastEcpm.
     */
    private final Map<Integer, Double> lastEcpm = new HashMap<>();
    /**
     * Set by init and cleared by onDestroy; isInit depends on it being non-null.
     */
    private Activity activity;
    /**
     * Created by init only when a banner slot exists, and attached to the activity's content view
     * on demand.
     */
    private RelativeLayout bannerContainer;
    private GameListener gameListener;
    /**
     * Whether the game wants a banner. It is set even before init or fill, so onAdLoaded can show
     * the banner once a fill arrives.
     */
    private boolean bannerWanted;
    /**
     * 1 means top; 0 or any other value means bottom.
     */
    private int bannerPosition;
    /**
     * Set when showHotSplash found no fill, so that the next fill of the hot splash slot is shown
     * at once.
     */
    private boolean hotSplashWanted;

    public static AdsManager getInstance() {
        return instance;
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }

    public AdapterRegistry getRegistry() {
        return registry;
    }

    public void setGameListener(GameListener listener) {
        this.gameListener = listener;
    }

    /** S2S 竞价地址。 */
    public String getBidUrl() {
        return BID_URL;
    }

    public boolean isInit() {
        return activity != null;
    }

    /** 按配置建广告位、初始化用到的 SDK。 */
    public synchronized void init(Activity act) {
        // Repeat calls with the same activity do nothing once slots exist. A new activity, or a
        // call after onDestroy, runs setup again and keeps the existing controllers.
        if (activity == act && !controllers.isEmpty()) {
            return;
        }
        activity = act;
        // SDK 管理都只初始化一次，每次初始化都按当前配置启动（配置换过时新平台的 SDK 也启动）。
        for (AdzConfig adz : AdConfigManager.getInstance().getAdzConfigs()) {
            // Controllers are keyed by slot code, so a second init only adds slots new to the
            // config. SDK init still runs for every configured platform.
            if (!controllers.containsKey(adz.adzCode)) {
                controllers.put(adz.adzCode, new AdzController(adz, registry, this));
            }
            for (AdPlatConfig plat : adz.adPlatDistribConfigs) {
                initPlatSdk(plat);
            }
        }
        // Every controller, old or new, is pointed at the current activity, which its load and
        // createAdapter need.
        for (AdzController c : controllers.values()) {
            c.setActivity(act);
        }
        // Only the first banner slot gets a container, and each init that reaches here builds a
        // new RelativeLayout.
        AdzController banner = getController(AdzConfig.ADZ_TYPE_BANNER);
        if (banner != null) {
            bannerContainer = new RelativeLayout(act);
            banner.setContainer(bannerContainer);
        }
        log("init adz " + controllers.keySet());
    }

    /** 有 SDK 管理的平台在初始化时先启动 SDK（应用 id 是广告 id 串的第一段）。 */
    private void initPlatSdk(AdPlatConfig plat) {
        // Matching uses the id returned by getRealPlatId rather than the configured one.
        int realId = PlatformUtils.getRealPlatId(plat.platId);
        // The SDK adapters are checked first. The first one whose PLAT_IDS contains the id gets
        // the full adIdVals string, and the manager switch below is skipped.
        for (SdkAdapterBase sdkAdapter : sdkAdapters) {
            for (int id : sdkAdapter.getPLAT_IDS()) {
                if (id == realId) {
                    // Relies on activity having been set, which init does before its loop.
                    sdkAdapter.initAdsSdk(activity.getApplication(), plat.adIdVals);
                    return;
                }
            }
        }
        SdkInitManager manager;
        // Ids with no case start no SDK here.
        switch (realId) {
            case 111:
            case 790:
                manager = VungleSdkManager.getInstance();
                break;
            case 331:
                manager = InMobiSdkManager.getInstance();
                break;
            case 244:
                manager = UnitySdkManager.getInstance();
                break;
            case 283:
                manager = MolocoSdkManager.getInstance();
                break;
            case 744:
            case 284:
                manager = TradplusSdkManager.getInstance();
                break;
            case 760:
                manager = MaxSdkManager.getInstance();
                break;
            case 257:
                manager = MaticooS2sManager.getInstance();
                break;
            case 136:
                manager = MintegralSdkManager.getInstance();
                break;
            case 635:
            case 649:
            case 673:
            case 818:
            case 668:
            case 669:
            case 245:
            case 246:
            case 348:
                manager = TTInitManager.getInstance();
                break;
            default:
                return;
        }
        // The app id is the text before the first comma, e.g. "a1,b2" gives "a1"; null adIdVals
        // gives an empty id.
        String appId = plat.adIdVals == null ? "" : plat.adIdVals.split(",")[0];
        manager.initSDK(activity, appId, null);
    }

    /** 各广告位开始请求。 */
    public void startRequestAds() {
        for (AdzController c : controllers.values()) {
            // Splash slots are left out; they load only through requestSplash or showHotSplash.
            if (c.adzConfig.adzType != AdzConfig.ADZ_TYPE_SPLASH) {
                c.load();
            }
        }
    }

    /** 该类型的第一个广告位。 */
    public AdzController getController(int adzType) {
        // Returns the first slot of that type in config order, since controllers is a
        // LinkedHashMap.
        for (AdzController c : controllers.values()) {
            if (c.adzConfig.adzType == adzType) {
                return c;
            }
        }
        return null;
    }

    private AdzController hotSplash() {
        for (AdzController c : controllers.values()) {
            // The hot splash slot is the first splash slot whose code starts with HOT_SPLASH_CODE;
            // null if there is none.
            if (c.adzConfig.adzType == AdzConfig.ADZ_TYPE_SPLASH && c.adzConfig.adzCode.startsWith(HOT_SPLASH_CODE)) {
                return c;
            }
        }
        return null;
    }

    /** 冷启动开屏：请求热启动以外的开屏位（TTAdSplashAdapter 填充后自己展示）。 */
    public void requestSplash() {
        for (AdzController c : controllers.values()) {
            // Loads every splash slot except the hot one, so several cold splash slots would all
            // load.
            if (c.adzConfig.adzType == AdzConfig.ADZ_TYPE_SPLASH && c != hotSplash()) {
                c.load();
            }
        }
    }

    /** 回到前台：展示热启动开屏，没有填充时请求，填充后展示。 */
    public void showHotSplash() {
        AdzController c = hotSplash();
        // show returns false and starts a load when nothing is filled, and the flag then makes
        // onAdLoaded show the fill. With no hot slot the flag stays false.
        hotSplashWanted = c != null && !c.show();
    }

    /** 同意状态（GDPR / UMP）已知时交给各 SDK。 */
    public void updatePrivacyStates() {
        for (SdkAdapterBase sdkAdapter : sdkAdapters) {
            sdkAdapter.updatePrivacyStates();
        }
    }

    // ------------------------------------------------------------ banner

    /** 显示 banner（position：0 底部，1 顶部）；未填充时请求，填充后再显示。 */
    public void showBanner(int position) {
        AdzController c = getController(AdzConfig.ADZ_TYPE_BANNER);
        // The request is recorded before the init check, so a call made before init or before fill
        // is acted on later by onAdLoaded.
        bannerWanted = true;
        bannerPosition = position;
        if (c == null || activity == null) {
            return;
        }
        attachBannerContainer();
        // With no fill, show starts a request, and onAdLoaded attaches and shows the banner once
        // it loads.
        if (!c.isShowing()) {
            c.show();
        }
    }

    private void attachBannerContainer() {
        // If the container is already attached, only its gravity is updated, so a changed position
        // takes effect without re-adding the view.
        if (bannerContainer == null || bannerContainer.getParent() != null) {
            if (bannerContainer != null) {
                updateBannerGravity();
            }
            return;
        }
        // android.R.id.content is a FrameLayout, which is why FrameLayout.LayoutParams are used.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // e.g. position 1 gives TOP | CENTER_HORIZONTAL; 0 or any other value gives BOTTOM |
        // CENTER_HORIZONTAL.
        lp.gravity = (bannerPosition == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        content.addView(bannerContainer, lp);
    }

    private void updateBannerGravity() {
        ViewGroup.LayoutParams p = bannerContainer.getLayoutParams();
        // Layout params of any other type are left untouched.
        if (p instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) p).gravity = (bannerPosition == 1 ? Gravity.TOP : Gravity.BOTTOM)
                    | Gravity.CENTER_HORIZONTAL;
            bannerContainer.setLayoutParams(p);
        }
    }

    public void hideBanner() {
        // Cleared first, so the fill requested below is kept ready but not shown by onAdLoaded.
        bannerWanted = false;
        AdzController c = getController(AdzConfig.ADZ_TYPE_BANNER);
        if (c != null) {
            c.close();
            // The shown banner is released and a new one requested at once, so the next showBanner
            // can display it without waiting.
            c.load();
        }
        if (bannerContainer != null && bannerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        }
    }

    public boolean isBannerShowing() {
        AdzController c = getController(AdzConfig.ADZ_TYPE_BANNER);
        return c != null && c.isShowing();
    }

    public int getBannerHeight() {
        // 0 when no banner slot exists or before the container has been laid out.
        return bannerContainer == null ? 0 : bannerContainer.getHeight();
    }

    public RelativeLayout getBannerContainer() {
        return bannerContainer;
    }

    // ------------------------------------------------------------ 插屏 / 视频

    public boolean isReady(int adzType) {
        AdzController c = getController(adzType);
        return c != null && c.isReady();
    }

    /** 展示插屏；没有填充时开始请求并返回 false。 */
    public boolean showInterstitial(String name) {
        // Stored before the show attempt, with null stored as an empty string, so it is set even
        // when no ad is ready.
        AdConfigManager.getInstance().mInterName = name == null ? "" : name;
        AdzController c = getController(AdzConfig.ADZ_TYPE_INTERSTITIAL);
        return c != null && c.show();
    }

    /** 展示激励视频；没有填充时开始请求并返回 false。 */
    public boolean showVideo() {
        AdzController c = getController(AdzConfig.ADZ_TYPE_VIDEO);
        return c != null && c.show();
    }

    public void requestAd(int adzType) {
        AdzController c = getController(adzType);
        if (c != null) {
            c.load();
        }
    }

    /** 单次展示收益（MAX 回调）：记下该类型最近的 ecpm。 */
    public void ecpmCallBack(int adzType, double revenue) {
        // Revenue is per impression, so multiplying by 1000 gives eCPM: e.g. 0.0025 becomes 2.5.
        // Only the latest value per type is kept.
        lastEcpm.put(adzType, revenue * 1000);
        if (adzType == AdzConfig.ADZ_TYPE_VIDEO) {
            AdConfigManager.getInstance().setVideoBestPrice(revenue * 1000);
        }
        log("ecpmCallBack type " + adzType + " revenue " + revenue);
    }

    public double getLastEcpm(int adzType) {
        Double d = lastEcpm.get(adzType);
        // 0 when no revenue has been reported for that type.
        return d == null ? 0 : d;
    }

    // ------------------------------------------------------------ 生命周期

    public void onPause() {
        for (AdzController c : controllers.values()) {
            c.onPause();
        }
    }

    public void onResume() {
        for (AdzController c : controllers.values()) {
            c.onResume();
        }
    }

    public void onDestroy() {
        // Controllers are destroyed but kept in the map, so a later init reuses them.
        for (AdzController c : controllers.values()) {
            c.destroy();
        }
        if (bannerContainer != null && bannerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        }
        // Clearing activity makes isInit false and lets a later init run again, even with the same
        // activity.
        activity = null;
    }

    // ------------------------------------------------------------ 广告位回调

    @Override
    public void onAdLoaded(AdzController controller) {
        int type = controller.adzConfig.adzType;
        // A banner is shown automatically only while the game still wants one and none is showing.
        if (type == AdzConfig.ADZ_TYPE_BANNER && bannerWanted && !controller.isShowing()) {
            attachBannerContainer();
            controller.show();
        }
        // A pending hot splash request is served once, and the flag is cleared.
        if (controller == hotSplash() && hotSplashWanted) {
            hotSplashWanted = false;
            controller.show();
        }
        if (gameListener != null) {
            gameListener.onAdLoaded(type);
        }
    }

    @Override
    public void onAdAllFailed(AdzController controller) {
        log("all failed " + controller.adzConfig.adzCode);
    }

    @Override
    public void onAdShow(AdzController controller) {
        if (gameListener == null) {
            return;
        }
        // Splash and native-over shows are not forwarded to the game.
        switch (controller.adzConfig.adzType) {
            case AdzConfig.ADZ_TYPE_BANNER:
                gameListener.onBannerShow();
                break;
            case AdzConfig.ADZ_TYPE_INTERSTITIAL:
                gameListener.onInterstitialShow();
                break;
            case AdzConfig.ADZ_TYPE_VIDEO:
                gameListener.onVideoShow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdClick(AdzController controller) {
        if (gameListener != null) {
            gameListener.onAdClick(controller.adzConfig.adzType);
        }
    }

    @Override
    public void onAdClosed(AdzController controller, boolean rewarded) {
        if (gameListener == null) {
            return;
        }
        // Only interstitial and video closes reach the game; rewarded matters only for video.
        switch (controller.adzConfig.adzType) {
            case AdzConfig.ADZ_TYPE_INTERSTITIAL:
                gameListener.onInterstitialClose();
                break;
            case AdzConfig.ADZ_TYPE_VIDEO:
                gameListener.onVideoClose(rewarded);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdShowFailed(AdzController controller, String msg) {
        if (gameListener == null) {
            return;
        }
        // Show failures of other slot types are not forwarded.
        if (controller.adzConfig.adzType == AdzConfig.ADZ_TYPE_INTERSTITIAL) {
            gameListener.onInterstitialShowFailed();
        } else if (controller.adzConfig.adzType == AdzConfig.ADZ_TYPE_VIDEO) {
            gameListener.onVideoShowFailed();
        }
    }
}
