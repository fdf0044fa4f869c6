/*
 * Eager singleton that registers itself as AdsManager's game listener when it is constructed. It
 * forwards the game's banner, interstitial, rewarded video and splash calls to the core and turns
 * the core's callbacks into GameCallbackBridge calls. The remove-ads and remove-video-ads
 * purchases are int flags in SharedPreferences that are read again on every check, so a purchase
 * takes effect at once. The show methods and the listener callbacks share interstitialShowing and
 * wantInterstitialResult, and showVideo hands videoPlacement to onVideoClose. initAds or
 * startRquestAds must first supply an Activity; it is also registered for app foreground events to
 * show the hot splash.
 */
package com.common.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.adv.core.AdsManager;
import com.adv.core.AdzController;
import com.ads.adapters.AdAdapterRoot;
import com.common.common.AppLifecycleListener;
import com.common.common.BaseActHelper;
import com.common.common.act.WelcomeActHelper;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.common.game.GameCallbackBridge;
import com.common.tasks.AdsReadAssetTask;
import com.jh.sdk.GameParamProvider;

import config.AdzConfig;

/**
 * 游戏侧广告入口（GameActHelper、MainGameAct、统计都经由它）：把游戏的广告调用交给广告核心 AdsManager，
 * 把广告结果（视频奖励、插屏关闭等）经 GameCallbackBridge 交给游戏。
 */
public class AdsManagerHelper implements AdsManager.GameListener, AppLifecycleListener {

    private static final String TAG = "AdsManagerHelper";

    private static final AdsManagerHelper instance = new AdsManagerHelper();

    /** 去广告（banner + 插屏）与去视频广告的购买状态。 */
    private static final String KEY_REMOVE_ADS = "ads_remove_ads";
    /**
     * Both flags are read with default 0 and mean purchased when they are 1.
     */
    private static final String KEY_REMOVE_VIDEO_ADS = "ads_remove_video_ads";

    /** 视频结果：播放完成可发奖励 / 失败。 */
    public static final int VIDEO_FAILED_NOT_READY = 0;
    /**
     * afterVideoFailed codes: NOT_READY when core().showVideo() returns false, NOT_COMPLETE when a
     * video closes unrewarded, SHOW_ERROR from onVideoShowFailed.
     */
    public static final int VIDEO_FAILED_NOT_COMPLETE = 1;
    public static final int VIDEO_FAILED_SHOW_ERROR = 2;

    /**
     * Last activity given to initAds. startRquestAds compares it by identity to decide whether to
     * re-initialize, and onDestory clears it.
     */
    private Activity activity;
    /**
     * True from onInterstitialShow until close or failure; while true, doShowInterstitial refuses
     * a second show.
     */
    private boolean interstitialShowing;
    /**
     * Set only by showInterstitialResult, so that exactly one 1 or 0 result reaches the game. Each
     * callback that reports clears it.
     */
    private boolean wantInterstitialResult;
    /**
     * Set by showVideo and playVideoStatic, then read back in onVideoClose for the reward
     * callback.
     */
    private int videoPlacement;
    private int bannerDstY;
    private String modeLevel = "";
    /** 冷启动开屏等着的欢迎页，和开屏请求的时间。 */
    private WelcomeActHelper welcomeHelper;
    /**
     * Start time in milliseconds, subtracted in onAdLoaded to get the splash fill delay.
     */
    private long splashRequestTime;

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    private AdsManagerHelper() {
        // Registering here means the core calls back into this singleton from the first
        // getInstance onward.
        AdsManager.getInstance().setGameListener(this);
    }

    private AdsManager core() {
        return AdsManager.getInstance();
    }

    // ------------------------------------------------------------ 初始化与请求

    /** 初始化广告（读配置、建广告位、初始化 SDK）。 */
    public void initAds(Activity act) {
        LogUtils.LogD(TAG, "initAds");
        activity = act;
        AdsReadAssetTask.readConfig(act);
        // Reads the asset config first and then initializes the core with this activity.
        core().init(act);
    }

    /** 开始请求各广告位（没初始化时先初始化）。 */
    public void startRquestAds(Activity act) {
        LogUtils.LogD(TAG, "startRquestAds");
        // Re-initializes when a different Activity instance is passed or when the core reports
        // that it is not initialized. Otherwise it only starts requests.
        if (activity != act || !core().isInit()) {
            initAds(act);
        }
        core().startRequestAds();
        // Foreground and background callbacks reach onAppEnterForeground, which shows the hot
        // splash.
        ActivityLifecycleUtils.getInstance(act).registerAppForeBackground(this);
    }

    /** 欢迎页（冷启动）请求开屏；开屏填充后欢迎页按开屏耗时延长展示（notifySplashAdSuccess）。 */
    public void requestSplash(Context ctx, WelcomeActHelper welcome) {
        // Non-Activity contexts and remove-ads users get no splash. welcomeHelper then stays
        // unset, so onAdLoaded never notifies the welcome page.
        if (!(ctx instanceof Activity) || getRemoveAdsState() == 1) {
            return;
        }
        welcomeHelper = welcome;
        splashRequestTime = System.currentTimeMillis();
        // Unlike startRquestAds, this calls initAds on every splash request without checking
        // isInit.
        initAds((Activity) ctx);
        core().requestSplash();
    }

    /** 回到前台：热启动开屏。 */
    @Override
    public void onAppEnterForeground() {
        // The hot splash is also suppressed once remove-ads is purchased.
        if (getRemoveAdsState() != 1) {
            core().showHotSplash();
        }
    }

    @Override
    public void onAppEnterBackground() {
    }

    /** 游戏首个场景加载完：补一次请求。 */
    public void initInGameFirstSceneLoadEnd(Context ctx) {
        LogUtils.LogD(TAG, "initInGameFirstSceneLoadEnd");
        // Non-Activity contexts are ignored, so no request starts.
        if (ctx instanceof Activity) {
            startRquestAds((Activity) ctx);
        }
    }

    // ------------------------------------------------------------ banner

    public void showBanner(int position, boolean animation) {
        LogUtils.LogD(TAG, "showBanner position " + position);
        // Only position reaches the core; the animation flag is not used.
        if (getRemoveAdsState() == 1) {
            return;
        }
        core().showBanner(position);
    }

    public void hideBanner() {
        LogUtils.LogD(TAG, "hideBanner");
        core().hideBanner();
    }

    public int getBannerHeight() {
        return core().getBannerHeight();
    }

    /** banner 相对设计尺寸（50dp 高）的缩放。 */
    public float getBannerSizeScale(int pos) {
        if (activity == null) {
            return 1.0f;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int height = getBannerHeight();
        return height <= 0 ? 1.0f : height / (50 * density);
    }

    public void setBannerDstY(int dstY) {
        bannerDstY = dstY;
        // When no container exists yet, only the field changes; nothing in this class applies it
        // later.
        if (core().getBannerContainer() != null) {
            core().getBannerContainer().setTranslationY(dstY);
        }
    }

    // ------------------------------------------------------------ 插屏

    public boolean interstitialIsReady(String game, String type) {
        // game and type are not consulted. Readiness is false once remove-ads is purchased.
        return getRemoveAdsState() != 1 && core().isReady(AdzConfig.ADZ_TYPE_INTERSTITIAL);
    }

    public boolean interstitialIsShow() {
        return interstitialShowing;
    }

    public void showInterstitial(String game, String interName, String type) {
        LogUtils.LogD(TAG, "showInterstitial game " + game + " interName " + interName + " type " + type);
        // Cleared so that callbacks from this plain show send no 1 or 0 result to the game.
        wantInterstitialResult = false;
        doShowInterstitial(interName);
    }

    /** 展示插屏，结果（1 展示 / 0 没展示）经 showInterstitialResultCallback 给游戏；返回是否开始展示。 */
    public boolean showInterstitialResult(String game, String interName, String type) {
        LogUtils.LogD(TAG, "showInterstitialResult game " + game + " interName " + interName);
        // The flag is set before the show call, so an onInterstitialShow that arrives during it
        // still reports 1. If the show is refused, 0 is sent here; otherwise the result comes
        // later from onInterstitialShow or onInterstitialShowFailed.
        wantInterstitialResult = true;
        boolean shown = doShowInterstitial(interName);
        if (!shown) {
            wantInterstitialResult = false;
            GameCallbackBridge.showInterstitialResultCallback(0);
        }
        return shown;
    }

    private boolean doShowInterstitial(String interName) {
        // Refused while removed or while another interstitial is on screen; the core is not
        // called.
        if (getRemoveAdsState() == 1 || interstitialShowing) {
            return false;
        }
        return core().showInterstitial(interName);
    }

    /** 游戏要关掉插屏（当前展示中的插屏由 SDK 自己关，这里只收尾状态）。 */
    public void closeInterstitial() {
        LogUtils.LogD(TAG, "closeInterstitial");
    }

    /** 退出游戏时的插屏。 */
    public void exitInterstitial() {
        // Uses the interName "exit"; no result callback is requested.
        showInterstitial("", "exit", "0");
    }

    /** 游戏切回时将要展示插屏。 */
    public void willShowInterstitial() {
        showInterstitial("", "", "0");
    }

    public boolean isNoPlayInterstitial() {
        return getRemoveAdsState() == 1;
    }

    public boolean isNoInterstitial() {
        // Unlike isNoPlayInterstitial, this is also true when no interstitial controller is
        // configured.
        return core().getController(AdzConfig.ADZ_TYPE_INTERSTITIAL) == null || getRemoveAdsState() == 1;
    }

    // ------------------------------------------------------------ 激励视频

    public boolean isAllowShowVideo() {
        // Checks the purchase flag and whether a video controller exists; whether a video is
        // loaded is left to isVideoReady.
        return getRemoveVideoAds() != 1 && core().getController(AdzConfig.ADZ_TYPE_VIDEO) != null;
    }

    public boolean isShowVideo() {
        return isAllowShowVideo();
    }

    public boolean isVideoReady() {
        return core().isReady(AdzConfig.ADZ_TYPE_VIDEO);
    }

    /**
     * count is not read; the result equals isVideoReady().
     */
    public boolean isVideoReady(int count) {
        return isVideoReady();
    }

    /** 播放激励视频；placement 在奖励回调里原样交回游戏。 */
    public void showVideo(int placement, String game) {
        LogUtils.LogD(TAG, "showVideo placement " + placement);
        // Stored before the show so that onVideoClose can return it with the reward.
        videoPlacement = placement;
        // A refused show fails at once with NOT_READY; no listener callback follows.
        if (!core().showVideo()) {
            GameCallbackBridge.afterVideoFailed(VIDEO_FAILED_NOT_READY);
        }
    }

    public boolean playVideoStatic(boolean isH, String adsCode) {
        // This path always rewards with placement 0.
        videoPlacement = 0;
        boolean shown = core().showVideo();
        if (!shown) {
            GameCallbackBridge.afterVideoFailed(VIDEO_FAILED_NOT_READY);
        }
        return shown;
    }

    public void requestVideoAds() {
        core().requestAd(AdzConfig.ADZ_TYPE_VIDEO);
    }

    /**
     * adScene is not read; same request as requestVideoAds.
     */
    public void requestVideo(int adScene) {
        core().requestAd(AdzConfig.ADZ_TYPE_VIDEO);
    }

    /** 游戏的视频入口曝光/点击打点。 */
    public void trackVideo(int type, String game) {
        LogUtils.LogD(TAG, "trackVideo type " + type + " game " + game);
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        // upType is offset by 100, so type 1 reports 101. videoReady is read at reporting time.
        map.put("upType", 100 + type);
        map.put("adzCode", "VIDEO");
        map.put("game", game);
        map.put("videoReady", isVideoReady() ? 1 : 0);
        GameParamProvider.getInstance().reportEventSever(map);
    }

    /** 视频按钮状态：1 可播放，0 不可。 */
    public int getDrawVideoButtonStatus() {
        // 1 only when video is allowed and one is loaded.
        return isAllowShowVideo() && isVideoReady() ? 1 : 0;
    }

    public void showDrawVideo() {
        showVideo(0, "");
    }

    // ------------------------------------------------------------ 去广告

    public void setRemoveAds() {
        SharedPreferencesUtil.getInstance().setInt(KEY_REMOVE_ADS, 1);
        // The banner is hidden at once; later showBanner calls return early because the flag is
        // now 1.
        hideBanner();
    }

    public void setRemoveVideoAds() {
        SharedPreferencesUtil.getInstance().setInt(KEY_REMOVE_VIDEO_ADS, 1);
    }

    public void setRestoreAds() {
        setRemoveAds();
    }

    public void setRestoreVideoAds() {
        setRemoveVideoAds();
    }

    /** 1 已去广告，0 没有。 */
    public int getRemoveAdsState() {
        return SharedPreferencesUtil.getInstance().getInt(KEY_REMOVE_ADS, 0);
    }

    public int getRemoveVideoAds() {
        return SharedPreferencesUtil.getInstance().getInt(KEY_REMOVE_VIDEO_ADS, 0);
    }

    /** 是否开放去广告购买（在线参数）。 */
    public boolean isOpenRemoveAds() {
        // Open only when the online parameter is exactly "1"; missing or other values count as
        // closed.
        return "1".equals(BaseActHelper.getOnlineConfigParams("open_remove_ads"));
    }

    public boolean isOpenRemoveVideosAds() {
        return "1".equals(BaseActHelper.getOnlineConfigParams("open_remove_video_ads"));
    }

    // ------------------------------------------------------------ 其它广告形式（本包没有这些平台）

    public boolean isAdAZTestStatic() {
        return BaseActHelper.isAdsABTest();
    }

    public boolean isShowGameAdsBtn() {
        return false;
    }

    public boolean isSupportOfferWallAds() {
        return false;
    }

    public boolean offWallAdsIsReady(String adsCode) {
        return false;
    }

    public void requestOfferWallAds(String type) {
        LogUtils.LogD(TAG, "requestOfferWallAds no offer wall platform " + type);
    }

    public void showOfferWallAdsPage(String adsCode) {
        LogUtils.LogD(TAG, "showOfferWallAdsPage no offer wall platform " + adsCode);
    }

    public void trackOfferWallAds(String adsCode, int type) {
        LogUtils.LogD(TAG, "trackOfferWallAds " + adsCode + " " + type);
    }

    public void showIconAds() {
        LogUtils.LogD(TAG, "showIconAds");
        // The request and the show run back to back; show runs only when a controller exists for
        // that type.
        core().requestAd(com.adv.core.AdapterRegistry.ADZ_TYPE_NATIVE_OVER);
        AdzController c = core().getController(com.adv.core.AdapterRegistry.ADZ_TYPE_NATIVE_OVER);
        if (c != null) {
            c.show();
        }
    }

    /** 小游戏盒子（GameBoxManagerTemplate）：没有指定游戏，由盒子决定；结果经 launcherMiniGameCallback 给游戏。 */
    public void showMiniGame() {
        LogUtils.LogD(TAG, "showMiniGame");
        // Passing an empty game name lets the box pick the game.
        GameActHelper.launcherMiniGame("");
    }

    /** 游戏上报的广告状态（游戏自己的广告）：带收益的记入上报。 */
    public void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("upType", upType);
        map.put("pid", pid);
        map.put("revenue", revenue);
        // Tags the event as reported by the game so it can be told apart from core ad events.
        map.put("source", "game");
        GameParamProvider.getInstance().reportEventSever(map);
    }

    // ------------------------------------------------------------ 游戏状态

    /**
     * 统计事件到达（StatisticHelper.onNewEvent 交来的每个事件）：广告核心与广告配置都没有按事件触发的规则，只记录。
     */
    public void onNewEvent(String eventId) {
        LogUtils.LogD(TAG, "onNewEvent " + eventId);
    }

    public void onEnterGame(String gameName) {
        GameParamProvider.getInstance().putGameParam("game_name", gameName);
    }

    public void modeLevel(String event, String level) {
        modeLevel = level;
        // Stored locally and passed on as a game parameter.
        GameParamProvider.getInstance().putGameParam("mode_level", level);
    }

    // ------------------------------------------------------------ 生命周期

    public void onPause() {
        core().onPause();
    }

    public void onResume() {
        core().onResume();
    }

    public void onDestory() {
        core().onDestroy();
        // Clearing the activity makes getBannerSizeScale return 1.0 and makes the next
        // startRquestAds re-initialize.
        activity = null;
    }

    public void onGameActDestroy() {
        onDestory();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity act, Configuration newConfig) {
    }

    public void onTrimMemory(int level) {
    }

    // ------------------------------------------------------------ 广告核心的结果

    @Override
    public void onBannerShow() {
        LogUtils.LogD(TAG, "banner show");
    }

    @Override
    public void onInterstitialShow() {
        // Marks the interstitial as showing before reporting, so show requests during display are
        // refused.
        interstitialShowing = true;
        if (wantInterstitialResult) {
            wantInterstitialResult = false;
            GameCallbackBridge.showInterstitialResultCallback(1);
        }
    }

    @Override
    public void onInterstitialClose() {
        interstitialShowing = false;
        // The close callback always goes to the game, whether or not a result was requested.
        GameCallbackBridge.showInterstitialCloseCallback();
    }

    @Override
    public void onInterstitialShowFailed() {
        // Failure frees the slot for the next show and reports 0 only if showInterstitialResult
        // asked for it.
        interstitialShowing = false;
        if (wantInterstitialResult) {
            wantInterstitialResult = false;
            GameCallbackBridge.showInterstitialResultCallback(0);
        }
    }

    @Override
    public void onVideoShow() {
        LogUtils.LogD(TAG, "video show");
    }

    @Override
    public void onVideoClose(boolean rewarded) {
        LogUtils.LogD(TAG, "video close rewarded " + rewarded);
        // The reward carries the stored placement and the platform id of the last shown adapter,
        // or 0 when no controller or adapter is found.
        if (rewarded) {
            AdzController c = core().getController(AdzConfig.ADZ_TYPE_VIDEO);
            AdAdapterRoot adapter = c == null ? null : c.getLastShownAdapter();
            GameCallbackBridge.afterVideo(videoPlacement, adapter == null ? 0 : adapter.getPlatId());
        } else {
            GameCallbackBridge.afterVideoFailed(VIDEO_FAILED_NOT_COMPLETE);
        }
    }

    @Override
    public void onVideoShowFailed() {
        GameCallbackBridge.afterVideoFailed(VIDEO_FAILED_SHOW_ERROR);
    }

    @Override
    public void onAdClick(int adzType) {
        GameCallbackBridge.onAdsClick(adzType);
    }

    @Override
    public void onAdLoaded(int adzType) {
        if (adzType == AdzConfig.ADZ_TYPE_VIDEO) {
            // Any video load turns the game's video button on.
            GameCallbackBridge.setVideoButtonStatus(1);
        }
        if (adzType == AdzConfig.ADZ_TYPE_SPLASH && welcomeHelper != null) {
            // Passes the elapsed fill time, for example 800 when the splash loads 800ms after the
            // request. The helper is then cleared, so only the first splash load notifies.
            welcomeHelper.notifySplashAdSuccess(System.currentTimeMillis() - splashRequestTime);
            welcomeHelper = null;
        }
    }
}
