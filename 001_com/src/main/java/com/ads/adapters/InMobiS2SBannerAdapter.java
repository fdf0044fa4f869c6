/*
 * Adapts a server-bid InMobi banner to the BannerAdapter flow. preLoadBid builds a BidRequest from
 * the "appId,placementId" pair in adIdVals plus an SDK token, and onBidResult keeps the result,
 * its payload and its price. receiveBidResult then reports the win or loss with the stored nurl
 * and lurl. startRequestAd builds a fresh banner inside a 320x50 dp container on the UI thread and
 * loads it from that payload, so onBidResult has to run first for a load to start. startShowAd
 * moves the container into rootView, and two volatile flags make sure an impression arriving
 * before the show is still reported once.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;
import com.jh.utils.LogUtil;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdAdapterListener;
import config.AdPlatConfig;
import listeners.AdListenerHolder;

public class InMobiS2SBannerAdapter extends BannerAdapter {

    public static final int ADPLAT_S2S_ID = 331;

    // An impression reported before startShowAd is remembered and reported once the banner is shown
    private volatile boolean isNotifyShow = false;
    /**
     * Set in startShowAd before its UI task is posted, and read in onAdImpression on the SDK
     * callback thread; volatile makes the write visible there.
     */
    private volatile boolean startShowBannerAd = false;
    /**
     * Rebuilt on every startRequestAd; the lifecycle methods pause, resume and destroy whichever
     * instance is current.
     */
    private InMobiBanner bannerAd;
    /**
     * Holds the banner centered; startShowAd attaches nothing while this is null.
     */
    private RelativeLayout adContainer;

    /**
     * Null until onBidResult runs; receiveBidResult returns early in that case.
     */
    private BidResult resultBidder;

    /**
     * Raw bid payload; startRequestAd loads the banner only when this is non-empty.
     */
    private String mPayload;

    public InMobiS2SBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig
            , AdAdapterListener adAdapterListener, AdListenerHolder adListener) {
        super(viewGroup, context, adPlatConfig, adAdapterListener, adListener);
    }


    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            String[] ids = adPlatConfig.adIdVals.split(",");
            if (ids.length < 2) {
                return null;
            }
            String placementId = ids[1];
            if(!InMobiSdkManager.getInstance().isInit()){
                InMobiSdkManager.getInstance().initSDK(ctx, ids[0], null);
                return null;
            }
            // The token uses the same extras that startRequestAd passes to the banner.
            String token = InMobiSdk.getToken(getExtras(), "");

            BidRequest bidRequest = new BidRequest();
            bidRequest.setAppId(ids[0]).setPlacementId(placementId)
                    .setPlatId(ConvertUtils.ObjectToString(3))
                    .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId))
                    .setInstl(0)
                    .setToken(token)
                    .setMaterialType(1)
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType);

            return bidRequest;

        }
        return null;
    }


    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        // Stored so that startRequestAd can load the payload and receiveBidResult can read the
        // notice URLs; the bid price is reported right away.
        resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());

    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currencyType, Map<String, Object> remoteExtrasOther) {
        // The base class is told first; the win or loss notice needs a stored bid result.
        super.receiveBidResult(isWin, secondPrice, currencyType, remoteExtrasOther);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, currencyType);
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // adContainer is dropped too, so a later startShowAd attaches nothing until startRequestAd
        // builds a new one.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (adContainer != null) {
            adContainer = null;
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (bannerAd != null) {
            bannerAd.pause();
        }

    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            String[] ids = adPlatConfig.adIdVals.split(",");
            if (ids.length < 2) {
                return false;
            }
            String appKey = ids[0];
            String unitId = ids[1];
            log(" unitid: " + unitId);
            // Both ids are required; for "123,456" appKey is "123" and unitId is "456".
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId)) {
                return false;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a stale container is never attached while a new banner is
                    // being built.
                    adContainer = null;
                    // The placement id must be numeric, because the banner constructor takes a
                    // long.
                    long placementId = ConvertUtils.ObjectToLong(unitId);
                    bannerAd = new InMobiBanner(ctx, placementId);
                    // With auto refresh and animation off, the banner only changes when
                    // startRequestAd loads it again.
                    bannerAd.setEnableAutoRefresh(false);
                    bannerAd.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                    bannerAd.setExtras(getExtras());
                    //UI
                    adContainer = new RelativeLayout(ctx);
                    // 320x50 dp is converted to pixels for the current screen density and centered
                    // in the container.
                    RelativeLayout.LayoutParams layoutParamsFl = new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx, 320), AppUtils.dip2px(ctx, 50));
                    layoutParamsFl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adContainer.addView(bannerAd, layoutParamsFl);

                    bannerAd.setListener(new BannerAdEventListener() {
                        @Override
                        public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                            log(" onAdDismissed ");
                            notifyCloseAd();
                        }

                        @Override
                        public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                            log(" onAdDisplayed ");
                        }

                        @Override
                        public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                            log(" onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        }

                        @Override
                        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                            log(" onAdClicked ");
                            notifyClickAd();
                        }

                        @Override
                        public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                            log(" onAdFetchSuccessful ");
                        }

                        // Reports at once if the show has started; otherwise it sets the flag so
                        // startShowAd reports later.
                        @Override
                        public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                            log(" onAdImpression ");
                            if (startShowBannerAd) {
                                notifyShowAd();
                            } else {
                                isNotifyShow = true;
                            }
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                            // Load failures are reported with an empty message; the status code
                            // and message only go to the log.
                            log(" onAdLoadFailed code " + inMobiAdRequestStatus.getStatusCode() + " msg " + inMobiAdRequestStatus.getMessage());
                            notifyRequestAdFail("");
                        }

                        @Override
                        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                            log(" onAdLoadSucceeded ");
                            // The creative id is recorded before success is reported, so it is set
                            // by the time listeners hear of the load.
                            if (adMetaInfo != null) {
                                String creativeId = adMetaInfo.getCreativeID();
                                log("creativeId:" + creativeId);
                                setCreativeId(creativeId);
                            }
                            notifyRequestAdSuccess();
                        }
                    });
                    log("banner load ");
                    // The payload is passed as bytes in the platform default charset.
                    if (bannerAd != null && !TextUtils.isEmpty(mPayload)) {
                        bannerAd.load(mPayload.getBytes());
                    }
                }
            });

            return true;
        }
        return false;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        startShowBannerAd = true;
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParamsFl = new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx, 320), AppUtils.dip2px(ctx, 50));
                    layoutParamsFl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    // rootView is emptied first so the banner replaces whatever it held.
                    if (rootView != null && adContainer != null) {
                        rootView.removeAllViews();
                        rootView.addView(adContainer, layoutParamsFl);
                        // Reports an impression that came in before the container was attached.
                        if (isNotifyShow) {
                            notifyShowAd();
                        }
                    }

                }
            });
        }

    }

    /**
     * A new map is built on every call; the bid token and the banner get the same two entries.
     */
    private Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<>();
        extras.put("tp", "c_adv");
        extras.put("tp-ver", ConvertUtils.ObjectToString(2.49));
        return extras;

    }

    /**
     * Prefixes each line with platId so logs from several adapters can be told apart.
     */
    private void log(String str) {
        str = adPlatConfig.platId + "------Inmobi S2S Banner " + str;
        LogUtil.LogDByDebug(str);
    }
}
