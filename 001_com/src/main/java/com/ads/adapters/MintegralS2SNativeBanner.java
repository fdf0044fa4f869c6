/*
 * Bids for a Mintegral native banner server-to-server and then loads and shows the winning ad.
 * preLoadBid reads the app id and unit id from the comma-separated adIdVals and builds a
 * BidRequest that carries the buyer token. onBidResult stores the payload and price.
 * startRequestAd then creates an MBBidNativeHandler on the UI thread and loads that payload.
 * mNativeAdListener takes the first campaign, builds and renders a NativeBannerView, and reports
 * success. startShowAd registers that view and adds it. onBidResult must run before
 * startRequestAd, because no load starts without a payload.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bid.BidRequest;
import bid.BidResult;
import com.common.common.utils.ConvertUtils;
import com.jh.utils.LogUtil;
import com.jh.view.NativeBannerView;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;
import config.AdPlatConfig;
import config.BannerAdzConfig;
import listener.BannerAdapterListener;

import java.util.List;
import java.util.Map;

public class MintegralS2SNativeBanner extends BaseBannerAdapter {


    private NativeBannerView mNativeBannerView;
    private Campaign campaign;
    /**
     * Set only when rendering succeeds and cleared by preLoadBid, so isLoaded stays false from the
     * start of a bid round until a view is rendered.
     */
    private boolean isloaded = false;
    /**
     * Set on impression; onFinishClearCache releases the handler only while this is true.
     */
    private boolean isShowed = false;

    public final static int ADPLAT_S2S_ID = 136;

    private MBBidNativeHandler mMBNativeHandler;
    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload from onBidResult; while it is empty, startRequestAd creates a handler but never
     * loads.
     */
    private String mPayload;
    /**
     * Kept so receiveBidResult can pass its win and loss notice URLs.
     */
    private BidResult resultBidder;


    /**
     * One listener instance is attached to every handler that startRequestAd creates.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoadError(String errorMsg) {
            log("onAdLoadError: " + errorMsg);
            // Callbacks that arrive after a timeout or while the activity is finishing are
            // dropped, so no late failure is reported; ctx is cast to Activity.
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            notifyRequestAdFail("onAdLoadError");

        }

        @Override
        public void onAdLoaded(List<Campaign> list, int adType) {
            log("onAdLoaded");
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            if (list == null || list.isEmpty()){
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            // Only the first campaign is used; startRequestAd asks for one ad.
            campaign = list.get(0);
            // A campaign needs an app name, which is checked here, and an image URL, which is
            // checked next; a missing name falls through to the failure in the else branch.
            if (campaign != null && !TextUtils.isEmpty(campaign.getAppName())) {
                if (TextUtils.isEmpty(campaign.getImageUrl())){
                    notifyRequestAdFail("url is null");
                    return;
                }

                String title = campaign.getAppName();
                String desc = campaign.getAppDesc();
                // A null call-to-action falls back to fixed default text.
                String callToActionText = campaign.getAdCall() == null ? "look over now" : campaign.getAdCall();

                MBAdChoice mAdChoice = new MBAdChoice(ctx);
                mAdChoice.setCampaign(campaign);

                // Checked again so that no banner view is built once the request has timed out.
                if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                    return;
                }
                NativeBannerView.Builder builder= new NativeBannerView.Builder();

                mNativeBannerView = builder
                        .setRenderType(0)
                        .setNativeAdLayout(new RelativeLayout(ctx))
                        .setTitle(title)
                        .setMediaUrl(campaign.getImageUrl())
                        .setDesc(desc)
                        .setCtaText(callToActionText)
                        .setAdOptionsView(mAdChoice)
                        .setBannerType(((BannerAdzConfig) adzConfig).bannerType)
                        .build(ctx);

                mNativeBannerView.render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderFail(String msg) {
                        log("onRenderFail: " + msg);
                        notifyRequestAdFail("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        log("onRenderSuccess");
                        notifyRequestAdSuccess();
                        // isLoaded turns true only after success has been reported.
                        isloaded = true;

                    }
                });
            } else {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        @Override
        public void onLoggingImpression(int adsourceType) {
            log("onLoggingImpression");
            notifyShowAd();

            isShowed = true;
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Native Banner " + msg);
    }

    public MintegralS2SNativeBanner(ViewGroup viewGroup, Context context, BannerAdzConfig adzConfig,
                                    AdPlatConfig platConfig, BannerAdapterListener adapterListener) {

        super(viewGroup,context,adzConfig,platConfig,adapterListener);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }


    @Override
    public void onFinishClearCache() {
        // The handler is released, detached and reported closed only after an impression;
        // otherwise it is left as is. The listener field stays for the next load.
        if (mMBNativeHandler != null && isShowed) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        isloaded = false;
        isShowed = false;

        //若adIdVals包含多个id,则这里用","分开
        String adID[] = adPlatConfig.adIdVals.split(",");
        if(adID.length < 3){
            return null;
        }
        mAppid = adID[0];
        mUnitid = adID[2];



        if(TextUtils.isEmpty(mUnitid)||ctx == null || ((Activity)ctx).isFinishing()){
            return null;
        }

        // If the SDK is not ready, init is started and this round sends no bid; later rounds can
        // bid once init is done.
        boolean sdkInit = MintegralInitManager.getInstance().isInit();
        if (!sdkInit) {
            MintegralInitManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
            return  null;
        }

        // The Mintegral buyer UID is sent as the bid token.
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);
        return new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(ConvertUtils.ObjectToString(15))
                .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerid)
                .setSdkVer("MAL_16.9.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinBidding, double maxPrice, String currency,
                                 Map<String, Object> extra) {
        super.receiveBidResult(isWinBidding, maxPrice, currency, extra);

        // Without a stored bid result there are no notice URLs, so only the base handling runs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinBidding,resultBidder.getNurl(),resultBidder.getLurl(),maxPrice,currency);
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // Only reaches an already built view; earlier stages check isTimeOut in the listener.
        if (mNativeBannerView!=null){
            mNativeBannerView.setTimeOut();
        }

    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        //若adIdVals包含多个id,则这里用","分开
        String adID[] = adPlatConfig.adIdVals.split(",");
        if(adID.length < 3){
            return false;
        }
        final String appid = adID[0];
        final String appkey = adID[1];
        final String unitid = adID[2];

        log(" unitid: " + unitid);

        // Unlike preLoadBid, this also requires a non-empty app id; returning true means the load
        // was posted, not that it succeeded.
        if(TextUtils.isEmpty(appid)||TextUtils.isEmpty(unitid)||ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requests a single ad and allows video material.
                Map<String, Object> bannerProperties = MBBidNativeHandler.getNativeProperties("", unitid);
                bannerProperties.put("ad_num", 1);
                bannerProperties.put("videoSupport", Boolean.TRUE);

                mMBNativeHandler = new MBBidNativeHandler(bannerProperties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);

                // With no payload, no bidLoad happens, so no listener callback follows.
                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {

        log("startShowAd");
        // Shows only after a campaign has been loaded into a built view; registerView ties the
        // view to that campaign.
        if(mMBNativeHandler != null && mNativeBannerView != null && campaign != null){
            mMBNativeHandler.registerView(mNativeBannerView,campaign);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView, params);
        }
    }
}
