/*
 * Runs a server-to-server bid for a Maticoo native ad and shows the winner as a banner. preLoadBid
 * builds the bid request with a bidding token, onBidResult keeps the response and its bid id, and
 * receiveBidResult reports the win or loss through the response's notice URLs. startRequestAd then
 * loads the ad for that bid id, and mNativeAdListener hands the loaded ad to renderBannerView,
 * which builds and caches a NativeBannerView and reports success. startShowAd adds the cached
 * banner on the UI thread, and onFinishClearCache removes the banner, destroys the ad and drops
 * the cache.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bidding.BidRequest;
import bidding.BidResult;
import com.common.common.utils.AppUtils;
import com.jh.utils.LogUtil;
import com.jh.view.NativeBannerView;
import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.utils.AdSize;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.MaticooAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaticooS2sNativeBannerAdapter extends AdPlatAdapter {
    public static final int ADPLAT_S2S_ID = 257;
    private static final String TAG = "------ZMaticoo S2S NativeBanner ";
    /**
     * Second comma-separated entry of adIdVals, set in preLoadBid only once the SDK is
     * initialized; lodeBanner loads from it.
     */
    private String placementId;

    /**
     * Last bid response; receiveBidResult reads its win and loss notice URLs and does nothing
     * while this is null.
     */
    private BidResult resultBidder;
    /**
     * Bid id from the last bid response; startRequestAd refuses to load while it is empty, and
     * lodeBanner passes it to the SDK so the load belongs to that bid.
     */
    private String requestId;

    private NativeAd mNativeAd;
    private NativeBannerView mNativeBannerView;

    /**
     * Set on the first display failure and never cleared in this class, so only that first failure
     * reaches notifyShowAdError.
     */
    private boolean isReportShowError = false;

    public MaticooS2sNativeBannerAdapter(ViewGroup viewGroup, Context ctx, adconfig.AdPlatConfig platConfig, adconfig.AdAdapterListener listener, adlistener.AdListenerHolder listenerHolder) {
        super(viewGroup, ctx, platConfig, listener, listenerHolder);
    }

    @Override
    public void onBidResult(BidResult bidder) {
        log(" onBidResult");
        resultBidder = bidder;
        requestId = bidder.getBidId();
        notifyBidPrice(bidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        // Detach the shown banner before dropping it, then destroy the SDK ad and forget the
        // cached view, so the next bid starts with nothing left over.
        if (rootView != null && mNativeBannerView != null) {
            rootView.removeView(mNativeBannerView);
            mNativeBannerView = null;
        }

        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals holds the app id and then the placement id, e.g. "A,B" gives app id A and
        // placement B; with fewer than two parts no bid is made.
        String[] adsId = adPlatConfig.adIdVals.split(",");
        if (adsId.length < 2) {
            return null;
        }

        // While the SDK is not initialized, this call only starts initialization and skips this
        // bid round by returning null; a later call builds the request.
        if (!MaticooS2sManager.getInstance().isInit()) {
            MaticooS2sManager.getInstance().initSDK(ctx, adsId[0], null);
            return null;
        }

        placementId = adsId[1];

        long timestamps = System.currentTimeMillis();
        // The token is tied to the placement and this timestamp, and the same timestamp goes into
        // the request below.
        String token = MaticooAds.getBiddingToken(placementId, timestamps);

        BidRequest bidRequest = new BidRequest()
                .setAppId(adsId[0])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag(adPlatConfig.platId + "" )
                .setToken(token)
                .setTimestamp(timestamps)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);


        return bidRequest;

    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String currency, Map<String, Object> extrasMap) {
        super.receiveBidResult(isWin, price, currency, extrasMap);
        // Without a stored bid response there are no notice URLs to report.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, currency);
    }

    @Override
    public boolean startRequestAd() {
        // ctx must be an Activity, because the cast throws otherwise; an empty requestId means no
        // bid response has arrived, so no load is attempted.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        // Returning true only means the load has started; the outcome arrives through
        // mNativeAdListener.
        lodeBanner(placementId);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a banner that finished rendering is cached, so nothing is shown without
                // one; keeping it in mNativeBannerView lets onFinishClearCache remove it from
                // rootView.
                if (cacheNativeBannerView != null) {
                    mNativeBannerView = cacheNativeBannerView;
                    addAdView(cacheNativeBannerView);
                }
            }
        });
    }


    private void lodeBanner(String placementId) {
        // The 100 by 56 size matches the media width and height that renderBannerView sets in dp.
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder()
                .setRequestId(requestId)
                .setAdSize(new AdSize(100, 56))
                .setRequiredElements(MaticooS2sManager.getInstance().getElementList());

        NativeAdOptions adOptions = builder.setLoadListener(mNativeAdListener).build();

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(ctx, placementId);
        adLoaderBuilder.setNativeAdOptions(adOptions);
        adLoaderBuilder.setVideoOptions(videoOptions);
        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd();
    }


    /**
     * Load results go to renderBannerView or notifyRequestAdFail; display, click and
     * display-failure events map to the matching notify calls, and close is ignored.
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdLoadSuccess(String s, NativeAd nativeAd) {
            // A success callback that carries no ad is reported as a failed request.
            if (nativeAd != null) {
                log("onAdLoadSuccess ");
                renderBannerView(nativeAd);
            } else {
                log("onAdLoadFailed ");
                notifyRequestAdFail("");
            }
        }

        @Override
        public void onAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            String errorInfo = "";
            if (error != null) {
                errorInfo = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + errorInfo);
            notifyRequestAdFail(errorInfo);
        }

        @Override
        public void onAdDisplayed(String s) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onAdDisplayFailed ");
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdClicked(String placementId) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String s) {

        }
    };

    private NativeBannerView cacheNativeBannerView = null;

    /**
     * Builds a banner from the ad's headline, body, call-to-action and media, renders it, and only
     * after a successful render reports the request as successful.
     */
    private void renderBannerView(NativeAd nativeAd) {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        NativeAdView adView = new NativeAdView(ctx);
        adView.setNativeAd(nativeAd);


        MediaView mediaView = new MediaView(ctx);
        mediaView.setMediaContent(nativeAd.getMediaContent());

        TextView mTitle = new TextView(ctx);
        TextView mDesc = new TextView(ctx);
        TextView mCtaButton = new TextView(ctx);

        NativeBannerView.Builder builder = new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(adView)
                .setMediaView(mediaView)
                .setTitle(nativeAd.getHeadline())
                .setTitleView(mTitle)
                .setDesc(nativeAd.getBody())
                .setDescView(mDesc)
                .setCtaText(nativeAd.getCallToAction())
                .setActionView(mCtaButton)
                .setMediaLayoutType(1)
                .setMediaH(AppUtils.dip2px(ctx, 56.0F))
                .setMediaW(AppUtils.dip2px(ctx, 100.0F));

        NativeBannerView nativeBannerView = builder.build(ctx);
        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView banner) {
                log("onRenderSuccess ");
                // The rendered banner is kept here until startShowAd adds it to the layout.
                cacheNativeBannerView = banner;

                // Title, description and call-to-action views are registered as clickable, along
                // with the media view, against the whole banner.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(mTitle);
                clickViews.add(mDesc);
                clickViews.add(mCtaButton);

                nativeAd.registerViewForInteraction(cacheNativeBannerView, mediaView, clickViews);

                notifyRequestAdSuccess();
            }

            @Override
            public void onRenderFail(String errorMsg) {
                // A render failure is reported like a load failure, so the caller gets no ad for
                // this request.
                notifyRequestAdFail(errorMsg);
                log("onRenderFail " + errorMsg);
            }
        });
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
