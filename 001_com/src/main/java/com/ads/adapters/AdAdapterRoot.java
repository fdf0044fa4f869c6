/*
 * Base class for every ad adapter. It stores the container, context, platform and slot configs and
 * two listeners, runs one request through handleRequest, and turns adapter events into callbacks
 * on coreListener plus reports through GameParamProvider. Request state lives in isTimeOut, loaded
 * and finished: handleRequest clears them, requestTimeOut sets isTimeOut and calls finish, and
 * while isTimeOut stays set, late success and failure notices are dropped. Prices start from the
 * platform config in adPrice and floorPrice, and later fill, bid or setter calls overwrite
 * adPrice.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.sdk.AdConfigManager;
import com.jh.sdk.GameParamProvider;
import com.jh.utils.DeviceInfo;
import com.jh.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import bidding.BidRequestBase;
import bidding.BidResult;
import config.AdAdapterListener;
import config.AdConfig2;
import config.AdPlatConfig;
import config.AdzConfig;

/**
 * 所有广告适配器的共同根：持有上下文、配置、回调，提供 notify*（回给广告核心）和 report*（上报）。
 * 命名的基类（BannerAdapter、BaseRewardedAdapter、AdNetworkAdapter ...）只加构造方法和各自的竞价类型。
 *
 * 核心的调用顺序：[getBidRequest -> deliverBidResult] -> startRequestAd -> notifyRequestAd* / requestTimeOut
 * -> startShowAd -> notifyShowAd ... -> onFinishClearCache。
 */
public abstract class AdAdapterRoot {

    /** 上报类型（服务端 upType）。 */
    public static final int UP_TYPE_REQUEST = 1;
    public static final int UP_TYPE_FILL = 2;
    public static final int UP_TYPE_SHOW = 3;
    public static final int UP_TYPE_CLICK = 4;
    public static final int UP_TYPE_CLOSE = 5;
    public static final int UP_TYPE_REQUEST_ERROR = 6;
    public static final int UP_TYPE_SHOW_ERROR = 7;
    /**
     * The numbers jump from 7 to 16, 17 and 22, and 24 appears as a literal further down, so each
     * value must be taken as written, not by position.
     */
    public static final int UP_TYPE_VIDEO_COMPLETED = 16;
    public static final int UP_TYPE_UNION_BID = 17;
    public static final int UP_TYPE_PRICE = 22;

    protected Context ctx;
    protected ViewGroup rootView;
    protected AdPlatConfig adPlatConfig;
    protected AdzConfig adzConfig;

    /** 回给核心的监听。 */
    protected AdAdapterListener coreListener;
    /** 游戏侧的监听（构造的第二个监听参数；可为空）。 */
    protected AdAdapterListener gameListener;

    /**
     * Set by requestTimeOut and cleared by handleRequest or by a late success. While it is true,
     * notifyRequestAdSuccess and notifyRequestAdFail return without any effect.
     */
    protected boolean isTimeOut;
    /**
     * Records that a fill arrived after the timeout. Only notifyWFRequestAdSuccessWithTimeOut sets
     * it.
     */
    protected boolean isTimeOutSuccess;
    protected String creativeId = "";
    /**
     * When false, report sends nothing. canReportBidding also gates the child and union bid
     * reports.
     */
    protected boolean canReportData = true;
    protected boolean canReportBidding = true;
    protected double floorPrice;
    protected int reLoadTime;
    /**
     * Default used when the slot config has no positive reqOutTime.
     */
    protected int reqOutTime = 10;

    /**
     * True from a successful fill until the next show, video start, show error, failure, finish or
     * new request.
     */
    private boolean loaded;
    private boolean finished;
    private double adPrice;
    private double losePrice;
    private int losePlat;
    private double secondPriceMax;
    private double secondPriceBackUp;
    private int maxPriceSuccessPlat;
    private int secondPriceAdzPlat;
    private long startRotaRequestTime;
    private long requestStartTime;
    private boolean needOnHiddenReLoad;
    private double userValueGroupPrice;

    protected AdAdapterRoot(ViewGroup viewGroup, Context context, AdPlatConfig platConfig, AdzConfig slotConfig,
                            AdAdapterListener listener, AdAdapterListener holder) {
        this.rootView = viewGroup;
        this.ctx = context;
        this.adPlatConfig = platConfig;
        // A missing slot config falls back to the one inside the platform config, so adzConfig is
        // null only when both are missing.
        if (slotConfig == null && platConfig != null) {
            slotConfig = platConfig.adzConfig;
        }
        this.adzConfig = slotConfig;
        this.coreListener = listener;
        this.gameListener = holder;
        // Zero or negative timeouts keep the default of 10.
        if (slotConfig != null && slotConfig.reqOutTime > 0) {
            this.reqOutTime = slotConfig.reqOutTime;
        }
        if (platConfig != null) {
            // Both prices start at the configured price. adPrice can change later, but nothing in
            // this class changes floorPrice afterwards.
            this.adPrice = platConfig.price;
            this.floorPrice = platConfig.price;
        }
    }

    private void log(String msg) {
        // Log lines start with the platform id (0 when there is no config), followed by the
        // concrete class name.
        LogUtil.LogDByDebug((adPlatConfig != null ? adPlatConfig.platId : 0) + " " + getClass().getSimpleName() + " " + msg);
    }

    // ---------------------------------------------------------------- 适配器实现的部分

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    public boolean isLoaded() {
        return loaded;
    }

    /** 核心判定请求超时时调用。 */
    public void requestTimeOut() {
        // Setting isTimeOut makes later success or failure notices from the SDK drop until the
        // next handleRequest.
        isTimeOut = true;
        log("requestTimeOut");
        finish();
    }

    public void requestC2STimeOut() {
        requestTimeOut();
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** 竞价结果（输赢）通知。 */
    public void receiveBidResult(boolean isWin, double price, String currency, Map<String, Object> extras) {
        log("receiveBidResult win " + isWin + " price " + price);
        // Only a loss records the price. A win leaves losePrice unchanged.
        if (!isWin) {
            losePrice = price;
        }
    }

    protected int getMediationType() {
        return 0;
    }

    public Integer getMaxExchangePlatId() {
        return null;
    }

    public boolean isCacheRequest() {
        return false;
    }

    public double getSDKPrice() {
        return adPrice;
    }

    protected String getAdNetworkName() {
        return "";
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<>();
    }

    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    public int getShowOutTime() {
        return 0;
    }

    // ---------------------------------------------------------------- 竞价（每个基类族用自己的类型）

    /** 核心取竞价请求；不做 S2S 竞价的适配器返回 null。 */
    public BidRequestBase<?> getBidRequest() {
        return null;
    }

    /** 核心把竞价服务的应答交给适配器。 */
    public void deliverBidResult(BidResult result) {
    }

    // ---------------------------------------------------------------- 核心调用的入口

    /** 核心开始请求：记时间、上报请求、调用适配器。 */
    public boolean handleRequest() {
        // All per-request flags are reset first, so a reused adapter does not carry an earlier
        // timeout or fill into this attempt.
        isTimeOut = false;
        isTimeOutSuccess = false;
        loaded = false;
        finished = false;
        // The start time is set before the request report, so that report carries a useTime near
        // 0, and later reports measure from this moment.
        requestStartTime = System.currentTimeMillis();
        reportRequestAd();
        boolean started;
        try {
            // A RuntimeException from the adapter is logged and returned as false. The request
            // report has already been sent by then.
            started = startRequestAd();
        } catch (RuntimeException e) {
            log("startRequestAd error " + e);
            started = false;
        }
        return started;
    }

    public AdPlatConfig getAdPlatConfig() {
        return adPlatConfig;
    }

    public AdzConfig getAdzConfig() {
        return adzConfig;
    }

    public int getPlatId() {
        return adPlatConfig == null ? 0 : adPlatConfig.platId;
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    // ---------------------------------------------------------------- notify*：结果回给核心

    public void notifyRequestAdSuccess() {
        // Passes the current adPrice, which is the configured price unless something has changed
        // it since.
        notifyRequestAdSuccess(getAdPrice());
    }

    public void notifyRequestAdSuccess(double price) {
        if (isTimeOut) {
            log("notifyRequestAdSuccess after timeout");
            return;
        }
        loaded = true;
        // Only a positive price replaces adPrice, but the listener still receives the argument as
        // given. A call with 0 on a platform priced 1.5 keeps adPrice at 1.5 and still passes 0
        // on.
        if (price > 0) {
            adPrice = price;
        }
        log("notifyRequestAdSuccess price " + price);
        report(UP_TYPE_FILL, null);
        if (coreListener != null) {
            coreListener.onRequestAdSuccess(this, price);
        }
    }

    /** 超时之后到达的填充也算成功（记下 isTimeOutSuccess，供重试规则统计）。 */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        // Clearing isTimeOut lets the normal success path run instead of dropping the fill.
        // Setting loaded and the fill report then follow as usual.
        if (isTimeOut) {
            isTimeOutSuccess = true;
            isTimeOut = false;
        }
        notifyRequestAdSuccess(getAdPrice());
    }

    public void notifyRequestAdFail(String msg) {
        if (isTimeOut) {
            log("notifyRequestAdFail after timeout " + msg);
            return;
        }
        loaded = false;
        log("notifyRequestAdFail " + msg);
        HashMap<String, Object> extra = new HashMap<>();
        // The message travels in the report under adzErrorMsg before the core receives it.
        extra.put("adzErrorMsg", msg);
        report(UP_TYPE_REQUEST_ERROR, extra);
        if (coreListener != null) {
            coreListener.onRequestAdFail(this, msg);
        }
    }

    public void notifyShowAd() {
        log("notifyShowAd");
        // A shown ad is used up, so loaded drops and isLoaded returns false until the next fill.
        loaded = false;
        report(UP_TYPE_SHOW, null);
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    public void notifyClickAd() {
        log("notifyClickAd");
        report(UP_TYPE_CLICK, null);
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    public void notifyCloseAd() {
        log("notifyCloseAd");
        report(UP_TYPE_CLOSE, null);
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    public void notifyShowAdError(int code, String msg) {
        log("notifyShowAdError " + code + " " + msg);
        loaded = false;
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("adzErrorCode", code);
        extra.put("adzErrorMsg", msg);
        report(UP_TYPE_SHOW_ERROR, extra);
        if (coreListener != null) {
            coreListener.onShowAdError(this, code, msg);
        }
    }

    public void notifyVideoStarted() {
        log("notifyVideoStarted");
        loaded = false;
        // A video start is reported as a show, so it also goes through the real-time path in
        // report.
        report(UP_TYPE_SHOW, null);
        if (coreListener != null) {
            coreListener.onVideoStarted(this);
        }
    }

    public void notifyVideoCompleted() {
        log("notifyVideoCompleted");
        report(UP_TYPE_VIDEO_COMPLETED, null);
        if (coreListener != null) {
            coreListener.onVideoCompleted(this);
        }
    }

    public void notifyVideoRewarded(String msg) {
        log("notifyVideoRewarded " + msg);
        // Rewards are passed to the core without any report.
        if (coreListener != null) {
            coreListener.onVideoRewarded(this, msg);
        }
    }

    public void notifyCloseVideoAd() {
        log("notifyCloseVideoAd");
        // Reports the same close type, and calls the same onCloseAd, as notifyCloseAd.
        report(UP_TYPE_CLOSE, null);
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    public void notifyBidPrice(double price) {
        log("notifyBidPrice " + price);
        // The bid price always replaces adPrice, even when it is 0.
        adPrice = price;
        if (coreListener != null) {
            coreListener.onBidPrice(this, price);
        }
    }

    /** S2S 竞价结果：赢了打 nurl，输了打 lurl（价格宏替换）。 */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String extra) {
        // A win uses nurl and a loss uses lurl. If the chosen URL is empty, the method ends there.
        String url = isWin ? nurl : lurl;
        log("notifyDisplayWinner win " + isWin + " price " + price + " url " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The auction price macro becomes the price as Java prints a double, so 2.5 gives "2.5".
        // The loss macro always becomes the fixed text 102.
        final String target = url.replace("${AUCTION_PRICE}", String.valueOf(price))
                .replace("${AUCTION_LOSS}", "102");
        // The network call runs on a new thread, so the caller's thread does not wait on it.
        // getResponseCode only forces the request to be sent, its result is discarded, and
        // failures are just logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(target).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception e) {
                    log("notifyDisplayWinner error " + e);
                }
            }
        }).start();
    }

    // ---------------------------------------------------------------- 状态

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /** 结束本次请求：不再回调核心。 */
    public void finish() {
        // Sets finished and clears loaded. handleRequest clears finished again for the next
        // attempt.
        finished = true;
        loaded = false;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isBidding() {
        return adPlatConfig != null && adPlatConfig.bidding;
    }

    /** 插屏平台放在视频广告位上（插屏转视频）。 */
    public boolean isIntToVideo() {
        return false;
    }

    public String getNewEventAdzCode() {
        // An interstitial shown in a video slot reports its code as VIDEO instead of the slot's
        // own code.
        if (isIntToVideo()) {
            return "VIDEO";
        }
        return adzConfig == null ? "" : adzConfig.adzCode;
    }

    public String getPlatAdzCodeAdzTypeKey() {
        // The key joins platform id, raw slot code and slot type: 5, BANNER and 0 give
        // "5_BANNER_0". Without a slot config it becomes "5__0".
        return getPlatId() + "_" + (adzConfig == null ? "" : adzConfig.adzCode) + "_" + (adzConfig == null ? 0 : adzConfig.adzType);
    }

    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(long time) {
        startRotaRequestTime = time;
    }

    public Double getAdPrice() {
        // The return value is boxed, and the no-argument notifyRequestAdSuccess unboxes it.
        return adPrice;
    }

    public void setAdPrice(double price) {
        adPrice = price;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public int getLosePlat() {
        return losePlat;
    }

    public void setLoseInfo(double price, int plat) {
        losePrice = price;
        losePlat = plat;
    }

    public double getMaxSecondPrice() {
        return secondPriceMax;
    }

    public double getMaxSecondPriceBackUp() {
        return secondPriceBackUp;
    }

    public double getConfigAdPrice() {
        return adPlatConfig == null ? 0 : adPlatConfig.price;
    }

    public int getMaxPricePlatId(AdConfig2 virIds) {
        // Without a virtual id set, the adapter's own platform id is used, and the adz plat then
        // defaults to 0.
        return virIds == null ? getPlatId() : virIds.platformId;
    }

    public int getMaxPriceAdzPlat(AdConfig2 virIds) {
        return virIds == null ? 0 : virIds.adzPlat;
    }

    public void setMaxPriceSuccessPlat(int plat) {
        maxPriceSuccessPlat = plat;
    }

    /**
     * Stores the highest second price, its backup and the slot platform together, replacing the
     * previous set.
     */
    public void setSecondPriceMax(double secondPrice, double secondPriceBackUp, int adzPlat) {
        this.secondPriceMax = secondPrice;
        this.secondPriceBackUp = secondPriceBackUp;
        this.secondPriceAdzPlat = adzPlat;
    }

    public void saveUserValueGroupPrice(double price) {
        // Adds instead of replacing, so repeated calls sum: 0.2 then 0.3 gives 0.5.
        userValueGroupPrice += price;
    }

    public void setNeedOnHiddenReLoad(boolean need) {
        needOnHiddenReLoad = need;
    }

    public boolean isNeedOnHiddenReLoad() {
        return needOnHiddenReLoad;
    }

    // ---------------------------------------------------------------- banner 视图

    public void addAdView(View view) {
        // The default layout spans the full width, wraps the height and centers the view
        // horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addAdView(view, params);
    }

    public void addAdView(View view, RelativeLayout.LayoutParams params) {
        if (rootView == null || view == null) {
            return;
        }
        // A view still attached to another parent is detached first, because Android refuses to
        // add a child that already has a parent.
        if (view.getParent() instanceof ViewGroup && view.getParent() != rootView) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing first leaves exactly one ad view in the container, even when the same view was
        // already inside it.
        rootView.removeAllViews();
        rootView.addView(view, params);
    }

    // ---------------------------------------------------------------- report*

    /** 基本上报参数。 */
    protected HashMap<String, Object> baseReportParams(int upType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("upType", upType);
        map.put("platId", getPlatId());
        map.put("appId", AdConfigManager.getInstance().appId);
        if (adzConfig != null) {
            map.put("adzId", adzConfig.adzId);
            // The code comes from getNewEventAdzCode, so interstitial-to-video adapters report
            // VIDEO here.
            map.put("adzCode", getNewEventAdzCode());
            map.put("adzType", adzConfig.adzType);
            map.put("setId", adzConfig.setId);
            map.put("flowGroupId", adzConfig.flowGroupId);
            map.put("rotaId", adzConfig.rotaId);
        }
        map.put("creativeId", creativeId);
        // useTime appears only after handleRequest has set a start time, and it counts the
        // milliseconds since then.
        if (requestStartTime > 0) {
            map.put("useTime", System.currentTimeMillis() - requestStartTime);
        }
        return map;
    }

    /** 上报到服务端（展示实时上报）并记客户端事件。 */
    protected void report(int upType, HashMap<String, Object> extra) {
        if (!canReportData) {
            return;
        }
        HashMap<String, Object> map = baseReportParams(upType);
        if (extra != null) {
            // Later puts win: per-call extras override the base fields, and
            // getExtraReportParameter overrides both.
            map.putAll(extra);
        }
        map.putAll(getExtraReportParameter());
        // Show events use the real-time reporting call, and all other types use the ordinary one.
        if (upType == UP_TYPE_SHOW) {
            GameParamProvider.getInstance().reportEventSeverRealTime(map);
        } else {
            GameParamProvider.getInstance().reportEventSever(map);
        }
    }

    public void reportRequestAd() {
        report(UP_TYPE_REQUEST, null);
    }

    public void reportUnionRequest() {
        HashMap<String, Object> extra = new HashMap<>();
        // A union request reuses the request type, with union set to 1.
        extra.put("union", 1);
        report(UP_TYPE_REQUEST, extra);
    }

    public void reportUnionAdvPrice(String price) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("union", 1);
        extra.put("showPrice", price);
        report(UP_TYPE_PRICE, extra);
    }

    public void reportAdvPrice(String price, int type) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("showPrice", price);
        extra.put("priceType", type);
        report(UP_TYPE_PRICE, extra);
    }

    public void reportFilledValueEvent(String network, String childPid, double price) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("network", network);
        extra.put("childPid", childPid);
        extra.put("fillPrice", price);
        extra.put("devMemory", DeviceInfo.getDevMemory());
        report(UP_TYPE_FILL, extra);
    }

    public void reportChildBidRequest() {
        // Bid reports are skipped when canReportBidding is false, and report still checks
        // canReportData after that.
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("child", 1);
        report(UP_TYPE_UNION_BID, extra);
    }

    public void reportUnionBidRequest() {
        if (!canReportBidding) {
            return;
        }
        report(UP_TYPE_UNION_BID, null);
    }

    public void reportUnionBidRequestSuccess(double price) {
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("bidPrice", price);
        extra.put("bidSuccess", 1);
        report(UP_TYPE_UNION_BID, extra);
    }

    public void reportMaxBidPriceRequestSuccess(int successPlat, String childPid, String pid) {
        // Unlike the other bid reports, this one is not gated by canReportBidding.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("successPlat", successPlat);
        extra.put("childPid", childPid);
        extra.put("pid", pid);
        extra.put("bidSuccess", 1);
        report(UP_TYPE_UNION_BID, extra);
    }

    /** 展示超时事件：delay 毫秒后上报（timeOut=delay）。 */
    public void adsOnAdTimeOutShowNewEvent(int delay) {
        // The report is posted on the main looper after delay milliseconds, under an upType with
        // no named constant, and carries the delay as timeOut.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("timeOut", delay);
                report(24, extra);
            }
        }, delay);
    }

    /** 带设备音量的事件（音频广告）。 */
    public void adsOnEventDeviceVolume() {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("device_volume", 1);
        // Sent as a request-type report that carries device_volume set to 1.
        report(UP_TYPE_REQUEST, extra);
    }
}
