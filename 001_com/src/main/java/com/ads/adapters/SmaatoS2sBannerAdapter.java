/*
 * Banner adapter for a server-to-server bid whose result carries a BidMediaBean creative.
 * onBidResult must come first: startRequestAd returns false while the creative is null.
 * startRequestAd renders the creative on the UI thread into a 320x50 dp layout, as an HTML WebView
 * for media type 1 or a downloaded bitmap for type 2, and reports load success or failure.
 * startShowAd later places that layout in rootView. Impression and click tracker URLs are sent
 * through a Volley queue, each set guarded by a one-shot flag. onFinishClearCache detaches the
 * view, releases the queue reference and cancels a pending image download.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserApp;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;
import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.jh.utils.LogUtil;
import com.safedk.android.utils.Logger;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdAdapterListener;
import config.AdPlatConfig;
import listeners.AdListenerHolder;
import webview.BannerWebViewClient;

public class SmaatoS2sBannerAdapter extends AdPlatAdapter{
    public final static int ADPLAT_S2S_ID = 886;//平台id

    /**
     * Holds the win and loss notice URLs used by receiveBidResult. Null until onBidResult runs.
     */
    private BidResult resultBidder;//竞价结果
    /**
     * Its media type picks the rendering path, and its tracker lists feed trackShow and
     * trackClick.
     */
    private BidMediaBean bidMediaBean;//聚合的信息

    private RelativeLayout bannerLayout;
    /**
     * Set when a creative finishes rendering and cleared once impression trackers fire, so they
     * fire at most once per render. canTrackClick is set by doShow and cleared by the first
     * tracked click.
     */
    private boolean canTrackShow = false;
    private boolean canTrackClick = false;
    /**
     * Obtained in startRequestAd and dropped in onFinishClearCache. While it is null, trackers are
     * skipped and an image banner fails to load.
     */
    private VolleySingleton singleton;
    private ImageRequest mImageRequest;

    public SmaatoS2sBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdAdapterListener listener, AdListenerHolder adListenerHolder) {
        super(viewGroup, context, adPlatConfig, listener ,adListenerHolder);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        // The bean is stored here and read later by the renderers without a null check.
        resultBidder = bidResult;
        bidMediaBean = resultBidder.getBidMediaBean();
        notifyBidPrice(resultBidder.getPrice());
    }

    /**
     * 展示赢价回传
     *
     * @param status 竞价结果是否竞胜
     */
    @Override
    public void receiveBidResult(boolean status, double price, String currency,
                                 Map<String, Object> adData) {
        super.receiveBidResult(status, price, currency, adData);
        // Without a stored bid there are no notice URLs, so only the base class handling runs.
        if (resultBidder == null) {
            return;
        }

        notifyDisplayWinner(status, resultBidder.getNurl(), resultBidder.getLurl(), price, currency);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Smaato S2S banner " + msg);
    }

    /**
     * Opens the URL in an external activity; clearing component and selector leaves resolution to
     * the action and category. The click is notified and tracked only if startActivity does not
     * throw. Any exception, such as no app handling the URL, is swallowed and no click is
     * reported.
     */
    private void doClick(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (ctx != null) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(ctx, intent);

                notifyClickAd();
                trackClick();
            }
        } catch (Exception e) {
        }
    }

    private void doShow() {
        // Replaces whatever rootView held with the banner, centred, 50 dp tall and wrap-content
        // wide. Show notification and tracking still run if rootView or bannerLayout is null.
        if (rootView != null) {
            rootView.removeAllViews();

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            AppUtils.dip2px(UserApp.curApp(), 50.0F));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            if (bannerLayout != null) {
                bannerLayout.setLayoutParams(layoutParams);
                rootView.addView(bannerLayout);
            }
        }
        notifyShowAd();
        // Clicks become trackable only after showing. Impression trackers fire only if a render
        // set canTrackShow.
        canTrackClick = true;
        trackShow();
    }

    /**
     * Sends a GET whose outcome is only logged, with no retry or callback to the host.
     */
    private void doTrack(String tracker) {
        StringRequest request = new StringRequest(tracker, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                log(" onResponse ");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                log(" onErrorResponse " + volleyError);
            }
        }) {
            @Override
            public String getBizName() {
                return "";
            }
        };
        if (singleton != null) {
            singleton.addToRequestQueue(request);
        }
    }

    /**
     * An empty markup string fails the request right away.
     */
    private void renderWebiewBanner() {
        String mediaContent = bidMediaBean.getMediaContent();
        if(!TextUtils.isEmpty(mediaContent)) {

            WebView webView = new WebView(ctx);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // 不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置编码
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDomStorageEnabled(true);
            // 混合加载适配
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
            // 按照适合分辨率加载
            settings.setLoadWithOverviewMode(true);
            // 自动播放媒体
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            // 代码自适应屏幕宽高
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // Every navigation inside the banner is treated as a click and sent to an external
            // activity. Returning true stops the WebView from loading the URL itself.
            webView.setWebViewClient(new BannerWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    log(" shouldOverrideUrlLoading Url " + url);

                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        doClick(uri);
                    }
                    return true;
                }
            });

            bannerLayout = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx, 320.0F),
                            AppUtils.dip2px(ctx, 50.0F));

            bannerLayout.addView(webView,layoutParams);

            // Success is reported as soon as loading starts, not when the page finishes.
            webView.loadDataWithBaseURL(null, mediaContent, "text/html", "utf-8", null);
            canTrackShow = true;
            notifyRequestAdSuccess();
            log(" webView");
        } else {
            notifyRequestAdFail("");
        }
    }

    /**
     * The bitmap is scaled to 320x50 dp with FIT_XY in RGB_565, and the view is built in the
     * response callback. An empty URL, a missing queue, a network error or a null bitmap each
     * report request failure.
     */
    private void renderImageBanner() {

        String imgUrl = bidMediaBean.getImgUrl();
        if(!TextUtils.isEmpty(imgUrl)) {

            mImageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {

                    if(bitmap != null) {
                        log(" onResponse 请求图片成功");
                        initImageBannerView(bitmap, bidMediaBean);
                    } else {
                        log(" onResponse 请求图片错误");
                        notifyRequestAdFail("image null");
                    }
                }
            }, AppUtils.dip2px(ctx, 320.0F), AppUtils.dip2px(ctx, 50.0F),
                    ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    log(" onResponse 请求图片错误");
                    notifyRequestAdFail("image null");
                }
            }) {
                @Override
                public String getBizName() {
                    return "";
                }
            };
            if (singleton != null) {
                singleton.addToRequestQueue(mImageRequest);
            } else {
                notifyRequestAdFail("");
            }
        } else {
            notifyRequestAdFail("");
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Cancelling the pending image request stops its response from building a view after the
        // adapter is cleared.
        if (bannerLayout != null) {
            if (rootView != null) {
                rootView.removeView(bannerLayout);
            }
            bannerLayout = null;
        }
        if (singleton != null) {
            singleton = null;
        }
        if (mImageRequest != null) {
            mImageRequest.cancel();
            mImageRequest = null;
        }
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" prLoadBid");
        // adIdVals is read as "appId,placementId"; "123,456" gives app 123 and placement 456.
        // Fewer than two parts means no bid is requested.
        String[] ads = adPlatConfig.adIdVals.split(",");
        if(ads.length < 2) {
            return null;
        } else {
            return new BidRequest().setAppId(ads[0]).setPlacementId(ads[1])
                    .setPlatId(ConvertUtils.ObjectToString(31))
                    .setAdzTag(ConvertUtils.ObjectToString(adPlatConfig.platId))
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType);
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // ctx is cast to Activity, so the adapter needs an Activity context.
        if (ctx== null || ((Activity) ctx).isFinishing()
        ) {
            //activity为空
            return false;
        }

        // No creative has been delivered by onBidResult, so there is nothing to render.
        if(bidMediaBean == null) {
            return false;
        }

        singleton = VolleySingleton.getInstance(UserApp.curApp());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A media type other than 1 or 2 renders nothing and reports neither success nor
                // failure, yet true is still returned.
                switch (bidMediaBean.getMediaType()) {
                    case 1://网页广告
                        renderWebiewBanner();
                        break;
                    case 2://图片广告
                        renderImageBanner();
                        break;
                }

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx== null || ((Activity) ctx).isFinishing()
        ) {//activity为空
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doShow();
            }
        });
    }

    /**
     * A tap opens the CTA URL through doClick; an empty CTA makes the tap do nothing.
     */
    private void initImageBannerView(Bitmap bitmap,final BidMediaBean mediaBean) {
        bannerLayout = new RelativeLayout(ctx);
        ImageView imageView = new ImageView(ctx);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log(" onAdClicked ");
                String ctaUrl = mediaBean.getCtaUrl();
                if(!TextUtils.isEmpty(ctaUrl)) {
                    Uri uri = Uri.parse(ctaUrl);
                    doClick(uri);
                }
            }
        });
        imageView.setImageBitmap(bitmap);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(AppUtils.dip2px(ctx, 320.0F),
                        AppUtils.dip2px(ctx, 50.0F));

        bannerLayout.addView(imageView,layoutParams);

        canTrackShow = true;
        notifyRequestAdSuccess();
        log(" imageView");

    }

    /**
     * Only the first call after a render fires the bean's impression trackers, one doTrack per
     * URL.
     */
    private void trackShow() {
        if(!canTrackShow) {
            return;
        }
        canTrackShow = false;
        for (String url : bidMediaBean.getImpressiontrackers()) {
            doTrack(url);
        }
    }

    /**
     * Fires click trackers once per show: canTrackClick is set again by the next doShow.
     */
    private void trackClick() {
        if(!canTrackClick) {
            return;
        }
        canTrackClick = false;
        for (String url : bidMediaBean.getClicktrackers()) {
            doTrack(url);
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent is skipped.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
