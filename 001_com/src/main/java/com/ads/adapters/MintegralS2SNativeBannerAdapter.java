/*
 * Serves a native banner through server-to-server bidding with the Mintegral SDK. preLoadBid
 * builds a bid request from the comma-separated adIdVals (app id at index 0, unit id at index 2)
 * and the SDK buyer uid, and onBidResult stores the returned payload and price. startRequestAd
 * then creates a bid native handler on the UI thread and loads that payload. The listener checks
 * the first campaign, builds a NativeBannerView and caches it once it renders. startShowAd
 * registers the cached view with the handler and attaches it, and onFinishClearCache releases the
 * handler and drops the cached campaign and view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.ConvertUtils;
import com.jh.utils.LogUtil;
import com.jh.view.NativeBannerView;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public class MintegralS2SNativeBannerAdapter extends AdPlatAdapter {
    public static final int ADPLAT_S2S_ID = 136;// 广告平台id
    /**
     * mPayload is set only by onBidResult and read in startRequestAd; until a bid result arrives,
     * the load is skipped.
     */
    private String mAppid, mUnitid, mPayload;
    private MBBidNativeHandler mMBNativeHandler;
    private NativeBannerView mNativeBannerView;
    /**
     * Set only when rendering succeeds; startShowAd shows nothing while it is null.
     */
    private NativeBannerView cacheNativeBannerView = null;
    /**
     * Kept so receiveBidResult can pass on its win and loss notice URLs.
     */
    private BidResult resultBidder;
    /**
     * First campaign of the last load, shared by the load listener and startShowAd, which needs it
     * to register the view.
     */
    private Campaign campaign = null;

    public MintegralS2SNativeBannerAdapter(ViewGroup viewGroup, Context context,
                                           AdPlatConfig adPlatConfig, AdzConfig adzConfig,
                                           AdAdapterListener adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener);

    }

    private void log(String content) {
        String log = adPlatConfig.platId + "------Mintegral S2S Native Banner ";
        LogUtil.LogDByDebug(log + content);
    }


    @Override
    public void onBidResult(BidResult result) {
        log(" onBidResult");
        // The payload must be stored before startRequestAd runs, because bidLoad is only called
        // with a non-empty payload.
        resultBidder = result;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mMBNativeHandler != null) {
            // Detaching the listener before dropping the reference means the released handler no
            // longer holds mNativeAdListener.
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (campaign != null) {
            campaign = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }


    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        // adIdVals needs at least three comma-separated parts; for example "a,b,c" gives app id
        // "a" and unit id "c", while "a,b" returns null and no bid is made.
        String[] strVals = adPlatConfig.adIdVals.split(",");
        if (strVals.length < 3)
            return null;
        mAppid = strVals[0];
        mUnitid = strVals[2];

        if (TextUtils.isEmpty(mUnitid))
            return null;

        // ctx is cast to Activity here and in the other methods, so the adapter expects an
        // Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // While the SDK is not initialized, this call only starts initialization and skips the
        // bid; a later preLoadBid can continue once isInit returns true.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer uid from the SDK is sent as the token of the bid request.
        String buyerUid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerUid);
        return new BidRequest().setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(ConvertUtils.ObjectToString(15))
                .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId))
                .setInstl(0) //是否全屏，1：是 0:否
                .setToken(buyerUid)    //平台token
                .setSdkVer("MAL_16.9.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);    //取得请求的广告类型
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String currency,
                                 Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, currency, extra);
        // Without a stored bid result there are no notice URLs to report, so only the base
        // handling runs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, currency);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Parses adIdVals the same way as preLoadBid but also requires a non-empty app id.
        String[] strVals = adPlatConfig.adIdVals.split(",");
        if (strVals.length < 3)
            return false;
        String appkey = strVals[0];
        final String unitid = strVals[2];

        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                // Requests a single ad, which matches the listener's use of campaigns.get(0).
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // Without a payload from onBidResult no load starts, and no listener callback
                // follows.
                if ((mMBNativeHandler != null) && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });
        // True only means the load was scheduled on the UI thread; success or failure is reported
        // later by mNativeAdListener.
        return true;
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int i) {
            log("onAdLoaded");


            // A load fails when the list is empty, when the first campaign has no app name, or
            // when it has no image URL, because the banner uses these as its title and media.
            if (campaigns == null || campaigns.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }


            campaign = campaigns.get(0);
            if ((campaign == null) || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            String cta = campaign.getAdCall();
            // Falls back to fixed call-to-action text when the campaign gives none.
            if (cta == null) {
                cta = "look over now";
            }

            if (mMBNativeHandler != null) {
                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            // If the Activity is finishing at this point, the load ends with neither success nor
            // failure reported.
            if ((ctx == null) || ((Activity) ctx).isFinishing()) {
                return;
            }

            // The ad choice view is bound to the same campaign and passed to the banner as its
            // options view.
            MBAdChoice adChoice = new MBAdChoice(ctx);
            adChoice.setCampaign(campaign);

            NativeBannerView.Builder builder = new NativeBannerView.Builder();
            mNativeBannerView = builder
                    .setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(desc)
                    .setCtaText(cta)
                    .setAdOptionsView(adChoice)
                    .build(ctx);

            // The rendered view is cached before notifyRequestAdSuccess is called, so a show
            // triggered by that success finds it.
            mNativeBannerView.render(new NativeBannerView.RenderListener() {
                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeBannerView bannerView) {
                    log("onRenderSuccess");
                    cacheNativeBannerView = bannerView;
                    notifyRequestAdSuccess();
                }
            });
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: " + s);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int i) {
            // Impressions are counted from this SDK callback, not from startShowAd.
            log("onLoggingImpression");
            notifyShowAd();
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

    };

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // registerView ties the cached view to the campaign before the view is added, at
                // full width, with wrapped height, centered; if the handler, campaign or view is
                // missing, nothing is shown.
                if ((mMBNativeHandler != null) && (campaign != null)) {
                    if (cacheNativeBannerView != null) {
                        mMBNativeHandler.registerView(cacheNativeBannerView, campaign);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        addAdView(cacheNativeBannerView, params);
                    }
                }
            }
        });
    }

}
