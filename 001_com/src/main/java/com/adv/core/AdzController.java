/*
 * Runs the waterfall for one ad slot. requestNext walks adPlatDistribConfigs in order, builds an
 * adapter by reflection, optionally runs a server bid on a worker thread, then asks the adapter to
 * load under a timeout. Each role holds at most one adapter: requestingAdapter while loading,
 * readyAdapter once filled, showingAdapter while on screen. Work is posted to the main looper, and
 * each adapter callback is checked against the role it should hold, so late events from an adapter
 * the waterfall has moved past are ignored. After a close or a show error the slot reloads by
 * itself.
 */
package com.adv.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ads.adapters.AdAdapterRoot;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.jh.utils.ErrorMessageHolder;
import com.jh.utils.LogUtil;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import bidding.BidRequestBase;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;

/**
 * 一个广告位的瀑布流：按配置顺序逐个平台 [竞价 ->] 请求 -> 超时，失败就换下一个；
 * 填充后留着等展示；展示关闭（或展示失败）后清理并重新请求。
 */
public class AdzController implements AdzListener {

    /** 广告位事件（给 AdsManager）。 */
    public interface Callback {
        void onAdLoaded(AdzController controller);

        void onAdAllFailed(AdzController controller);

        void onAdShow(AdzController controller);

        void onAdClick(AdzController controller);

        void onAdClosed(AdzController controller, boolean rewarded);

        void onAdShowFailed(AdzController controller, String msg);
    }

    private static final String TAG = "AdzController ";

    final AdzConfig adzConfig;
    private final AdapterRegistry registry;
    private final Callback callback;
    /**
     * Timeouts and bid answers are posted to this main-looper handler, so state changes happen on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null until AdsManager.init; load and createAdapter do nothing without it.
     */
    private Activity activity;
    /**
     * Set only for the banner slot; it is passed to adapter constructors that take a ViewGroup,
     * and is null otherwise.
     */
    private ViewGroup container;

    /**
     * Index of the next config entry to try; load resets it to 0, so each round starts at the
     * first platform.
     */
    private int platIndex;
    /**
     * True from load until a fill or until every platform fails; it stops a second round from
     * starting.
     */
    private boolean requesting;
    private AdAdapterRoot requestingAdapter;
    private AdAdapterRoot readyAdapter;
    private AdAdapterRoot showingAdapter;
    /**
     * Kept after close, so callers can still see which adapter last displayed.
     */
    private AdAdapterRoot lastShownAdapter;
    /**
     * Set by onVideoRewarded during a show and read when that show closes.
     */
    private boolean rewarded;
    /**
     * Pending timeout for the current request, if any; only one exists at a time.
     */
    private Runnable timeoutTask;

    public AdzController(AdzConfig adzConfig, AdapterRegistry registry, Callback callback) {
        this.adzConfig = adzConfig;
        this.registry = registry;
        this.callback = callback;
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + adzConfig.adzCode + " " + msg);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** banner 的容器（适配器把广告视图加到这里）。 */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isReady() {
        // A held adapter counts only if it still reports loaded.
        return readyAdapter != null && readyAdapter.isLoaded();
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isShowing() {
        return showingAdapter != null;
    }

    /** 最近一次开始展示的适配器（关闭后仍可读）。 */
    public AdAdapterRoot getLastShownAdapter() {
        return lastShownAdapter;
    }

    public AdAdapterRoot getShowingAdapter() {
        return showingAdapter;
    }

    // ------------------------------------------------------------ 请求

    /** 开始一轮请求（已有填充或正在请求时不动）。 */
    public void load() {
        // Does nothing without an activity, with a usable fill, or mid-round. Repeated calls from
        // show, hideBanner or close handling therefore never start overlapping waterfalls.
        if (activity == null || isReady() || requesting) {
            return;
        }
        requesting = true;
        platIndex = 0;
        requestNext();
    }

    private void requestNext() {
        // Clearing requestingAdapter first makes any later callback, timeout or bid answer from
        // the previous adapter fail its identity check.
        cancelTimeout();
        requestingAdapter = null;
        // At the end of the list the round ends with requesting false, so a later load can retry
        // from the start.
        if (platIndex >= adzConfig.adPlatDistribConfigs.size()) {
            log("all platforms failed");
            requesting = false;
            callback.onAdAllFailed(this);
            return;
        }
        AdPlatConfig plat = adzConfig.adPlatDistribConfigs.get(platIndex);
        // Advanced before the attempt, so failures and recursion move on: with three platforms,
        // indices 0, 1 and 2 are tried and the fourth call reports all failed.
        platIndex++;
        AdAdapterRoot adapter = createAdapter(plat);
        // No registered class, no matching constructor or a throwing constructor: skip straight to
        // the next platform.
        if (adapter == null) {
            log("no adapter for plat " + plat.platId);
            requestNext();
            return;
        }
        requestingAdapter = adapter;
        BidRequestBase<?> bidRequest = null;
        try {
            // An exception here is treated the same as having no bid request.
            bidRequest = adapter.getBidRequest();
        } catch (RuntimeException e) {
            log("preLoadBid error " + e);
        }
        if (bidRequest != null) {
            startBid(adapter, plat, bidRequest);
        } else if (isS2S(adapter)) {
            // S2S 平台拿不到竞价请求（SDK 未就绪等），这一轮跳过。
            failAndNext(adapter, "no bid request");
        } else {
            startRequest(adapter);
        }
    }

    /** 只做 S2S 竞价的平台（类里的 ADPLAT_S2S_ID 就是这个平台）。 */
    private boolean isS2S(AdAdapterRoot adapter) {
        try {
            // e.g. a platId of 25701 gives real id 257, and the result is true only when the
            // class's ADPLAT_S2S_ID equals 257. A missing field or access error gives false.
            return adapter.getClass().getField("ADPLAT_S2S_ID").getInt(null) == realId(adapter.getPlatId());
        } catch (Exception e) {
            return false;
        }
    }

    private static int realId(int platId) {
        // Ids above 10000 are platId * 100 + n, so integer division drops the suffix: 63501
        // becomes 635.
        return platId > 10000 ? platId / 100 : platId;
    }

    private void startRequest(AdAdapterRoot adapter) {
        boolean started = adapter.handleRequest();
        log("startRequestAd plat " + adapter.getPlatId() + " started " + started);
        if (!started) {
            // The adapter may already have reported failure inside handleRequest and moved the
            // waterfall on, so it is failed here only if it is still current.
            if (adapter == requestingAdapter) {
                failAndNext(adapter, "request not started");
            }
            return;
        }
        // If it filled synchronously, onRequestAdSuccess has already cleared requestingAdapter, so
        // no timeout is needed.
        if (adapter == requestingAdapter && !adapter.isLoaded()) {
            scheduleTimeout(adapter);
        }
    }

    private void scheduleTimeout(final AdAdapterRoot adapter) {
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // A stale timer for an adapter the waterfall has already left does nothing.
                if (adapter != requestingAdapter) {
                    return;
                }
                log("request timeout plat " + adapter.getPlatId());
                adapter.requestTimeOut();
                adapter.requestC2STimeOut();
                adapter.onFinishClearCache();
                requestNext();
            }
        };
        // getReqOutTime is in seconds with a floor of 1: 0 or a negative value gives 1000 ms, and
        // 8 gives 8000 ms.
        handler.postDelayed(timeoutTask, Math.max(1, adapter.getReqOutTime()) * 1000L);
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    private void failAndNext(AdAdapterRoot adapter, String msg) {
        // The message is stored in ErrorMessageHolder keyed by the platform id as text.
        ErrorMessageHolder.getInstance().putErrorMsg(String.valueOf(adapter.getPlatId()), msg);
        try {
            // A throw from cleanup is only logged, so the waterfall still advances.
            adapter.onFinishClearCache();
        } catch (RuntimeException e) {
            log("onFinishClearCache error " + e);
        }
        requestNext();
    }

    // ------------------------------------------------------------ S2S 竞价

    private void startBid(final AdAdapterRoot adapter, final AdPlatConfig plat, final BidRequestBase<?> request) {
        final String url = AdsManager.getInstance().getBidUrl();
        // A null or empty url fails this platform without posting.
        if (url == null || url.isEmpty()) {
            failAndNext(adapter, "no bid url");
            return;
        }
        // The post blocks for up to 10 seconds, so it runs off the main thread, and the answer is
        // posted back to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BidResult result = null;
                try {
                    result = postBid(url, plat, request);
                } catch (Exception e) {
                    LogUtil.LogDByDebug(TAG + "bid error " + e);
                }
                final BidResult answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The waterfall may have timed out or been destroyed meanwhile; a stale
                        // answer is dropped.
                        if (adapter != requestingAdapter) {
                            return;
                        }
                        // A failed post, a missing price or a price of 0 or less all count as no
                        // bid.
                        if (answer == null || answer.price <= 0) {
                            failAndNext(adapter, "no bid");
                            return;
                        }
                        // The result goes to the adapter and is reported as won, priced in USD,
                        // before the ad load starts.
                        adapter.deliverBidResult(answer);
                        adapter.receiveBidResult(true, answer.price, "USD", new java.util.HashMap<String, Object>());
                        startRequest(adapter);
                    }
                });
            }
        }, "AdBid").start();
    }

    private BidResult postBid(String url, AdPlatConfig plat, BidRequestBase<?> request) throws Exception {
        JSONObject body = new JSONObject();
        // The request's own params go in first. platId, adzCode and adzType are added after, so
        // they overwrite keys with the same names.
        for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
            body.put(e.getKey(), e.getValue());
        }
        // platId is sent as a string, while adzType stays a number.
        body.put("platId", String.valueOf(plat.platId));
        body.put("adzCode", adzConfig.adzCode);
        body.put("adzType", adzConfig.adzType);
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest post = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            public byte[] getBody() {
                return bytes;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        post.setShouldCache(false);
        // 5000 ms socket timeout, no retries and no backoff, so a slow server fails within one
        // attempt.
        post.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        VolleySingleton.getInstance(activity).getRequestQueue().add(post);
        // Blocks this worker thread for up to 10 seconds. A timeout, network error or bad JSON
        // throws to the caller, which treats it as no bid.
        JSONObject o = new JSONObject(future.get(10, TimeUnit.SECONDS));
        BidResult result = new BidResult();
        result.price = o.optDouble("price", 0);
        result.payLoad = o.optString("payLoad", "");
        // adm falls back to payLoad when the response has no adm field.
        result.adm = o.optString("adm", result.payLoad);
        result.nurl = o.optString("nurl", "");
        result.lurl = o.optString("lurl", "");
        result.bidId = o.optString("bidId", "");
        JSONObject media = o.optJSONObject("media");
        // Media details are filled only when the response carries a media object.
        if (media != null) {
            result.bidMediaBean = new com.facebook.biddingkit.bidbean.BidMediaBean();
            result.bidMediaBean.mediaType = media.optInt("mediaType", 0);
            result.bidMediaBean.mediaContent = media.optString("mediaContent", "");
            result.bidMediaBean.imgUrl = media.optString("imgUrl", "");
            result.bidMediaBean.ctaUrl = media.optString("ctaUrl", "");
        }
        return result;
    }

    // ------------------------------------------------------------ 建适配器

    private AdAdapterRoot createAdapter(AdPlatConfig plat) {
        Class<? extends AdAdapterRoot> cls = registry.find(adzConfig.adzType, plat.platId);
        if (cls == null || activity == null) {
            return null;
        }
        // Writes to the shared config entry so the adapter can reach its slot config through it.
        plat.adzConfig = adzConfig;
        // The first public constructor whose every parameter can be supplied is used. A parameter
        // type outside the cases below rules that constructor out.
        for (Constructor<?> ctor : cls.getConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean ok = true;
            for (int i = 0; i < types.length && ok; i++) {
                Class<?> t = types[i];
                if (ViewGroup.class.isAssignableFrom(t)) {
                    // Null for every slot except the banner one.
                    args[i] = container;
                } else if (Context.class.isAssignableFrom(t)) {
                    args[i] = activity;
                } else if (AdPlatConfig.class.isAssignableFrom(t)) {
                    // as converts the config to the exact subclass the constructor declares.
                    args[i] = plat.as(t.asSubclass(AdPlatConfig.class));
                } else if (AdzConfig.class.isAssignableFrom(t)) {
                    args[i] = adzConfig.as(t.asSubclass(AdzConfig.class));
                } else if (t.isInstance(this)) {
                    args[i] = this;
                } else {
                    ok = false;
                }
            }
            if (!ok) {
                continue;
            }
            try {
                return (AdAdapterRoot) ctor.newInstance(args);
            } catch (Exception e) {
                log("create " + cls.getSimpleName() + " error " + e);
                return null;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ 展示

    /** 展示已填充的广告；没有填充时开始请求并返回 false。 */
    public boolean show() {
        // When nothing is filled, a round starts and false tells the caller nothing was shown.
        if (!isReady()) {
            load();
            return false;
        }
        showingAdapter = readyAdapter;
        lastShownAdapter = showingAdapter;
        // The fill is used up: isReady goes false, so the next load can fetch another.
        readyAdapter = null;
        // Reward state is reset for each show and set by onVideoRewarded.
        rewarded = false;
        log("startShowAd plat " + showingAdapter.getPlatId());
        showingAdapter.startShowAd();
        return true;
    }

    /** 收起（banner 隐藏）：清理正在展示的适配器。 */
    public void close() {
        if (showingAdapter != null) {
            AdAdapterRoot adapter = showingAdapter;
            // Cleared before cleanup, so a close callback fired during onFinishClearCache is
            // ignored by onCloseAd.
            showingAdapter = null;
            adapter.onFinishClearCache();
        }
        if (container != null) {
            // Removes any banner view the adapter added.
            container.removeAllViews();
        }
    }

    public void onPause() {
        if (showingAdapter != null) {
            showingAdapter.onPause();
        }
        // Guarded so the same adapter is not paused twice; onResume uses the same guard.
        if (readyAdapter != null && readyAdapter != showingAdapter) {
            readyAdapter.onPause();
        }
    }

    public void onResume() {
        if (showingAdapter != null) {
            showingAdapter.onResume();
        }
        if (readyAdapter != null && readyAdapter != showingAdapter) {
            readyAdapter.onResume();
        }
    }

    public void destroy() {
        // Stops the timeout and releases every held adapter, leaving the controller idle but able
        // to load again.
        cancelTimeout();
        if (requestingAdapter != null) {
            requestingAdapter.finish();
            requestingAdapter.onFinishClearCache();
            requestingAdapter = null;
        }
        if (readyAdapter != null) {
            readyAdapter.onFinishClearCache();
            readyAdapter = null;
        }
        close();
        requesting = false;
    }

    // ------------------------------------------------------------ 适配器回调

    @Override
    public void onRequestAdSuccess(AdAdapterRoot adapter, double price) {
        // Only the adapter currently loading may fill; a success arriving after a timeout is
        // ignored.
        if (adapter != requestingAdapter) {
            return;
        }
        cancelTimeout();
        requestingAdapter = null;
        requesting = false;
        readyAdapter = adapter;
        log("loaded plat " + adapter.getPlatId() + " price " + price);
        callback.onAdLoaded(this);
    }

    @Override
    public void onRequestAdFail(AdAdapterRoot adapter, String msg) {
        if (adapter != requestingAdapter) {
            return;
        }
        log("request fail plat " + adapter.getPlatId() + " " + msg);
        failAndNext(adapter, msg);
    }

    @Override
    public void onShowAd(AdAdapterRoot adapter) {
        callback.onAdShow(this);
    }

    @Override
    public void onShowAdError(AdAdapterRoot adapter, int code, String msg) {
        // Only the adapter on screen counts. The slot then reloads so a fill is ready for the next
        // show.
        if (adapter == showingAdapter) {
            showingAdapter = null;
            adapter.onFinishClearCache();
            callback.onAdShowFailed(this, msg);
            load();
        }
    }

    @Override
    public void onClickAd(AdAdapterRoot adapter) {
        callback.onAdClick(this);
    }

    @Override
    public void onCloseAd(AdAdapterRoot adapter) {
        if (adapter != showingAdapter) {
            return;
        }
        showingAdapter = null;
        // The reward is read before the reset, so the game receives what was earned during this
        // show.
        boolean wasRewarded = rewarded;
        rewarded = false;
        adapter.onFinishClearCache();
        callback.onAdClosed(this, wasRewarded);
        // Reloads right away so the next show has a fill.
        load();
    }

    @Override
    public void onVideoStarted(AdAdapterRoot adapter) {
        callback.onAdShow(this);
    }

    @Override
    public void onVideoCompleted(AdAdapterRoot adapter) {
    }

    @Override
    public void onVideoRewarded(AdAdapterRoot adapter, String msg) {
        // Rewards from an adapter that is not on screen are ignored.
        if (adapter == showingAdapter) {
            rewarded = true;
        }
    }

    @Override
    public void onBidPrice(AdAdapterRoot adapter, double price) {
        // Only logged; bid prices do not change the waterfall order.
        log("bid price plat " + adapter.getPlatId() + " " + price);
    }
}
