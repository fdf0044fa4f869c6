// Stand-in switch for the TradPlus SDK stand-ins (outside SDK, not served; not a TradPlus class): the one place where
// a test makes the next TradPlus load fail, the ad info every stand-in fill reports, and the full-screen ad that the
// interstitial and rewarded stand-ins share.
package com.tradplus.ads.open;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.function.Consumer;
import java.util.function.Supplier;

import standin.AdStandIn;

public final class TradPlusStandIn {

    public static final String NAME = "TradPlus";
    public static final int COLOR = 0xFF6A1B9A;

    /** Set by a test: the next TradPlus load (reward, interstitial or banner) fails. */
    public static boolean failNextLoad;

    private TradPlusStandIn() {
    }

    public static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    public static TPAdInfo adInfo(String adUnitId) {
        TPAdInfo info = new TPAdInfo();
        info.adSourceName = "Adx";
        info.adSourceId = adUnitId;
        info.adNetworkId = "0";
        info.ecpm = "1.5";
        info.ecpmPrecision = "exact";
        info.networkType = "0";
        info.isBiddingNetwork = false;
        return info;
    }

    public static TPAdError noFill() {
        return new TPAdError(12, "No fill (stand-in)");
    }

    /** What the interstitial and rewarded listeners share. */
    public interface FullScreenListener {

        void onAdLoaded(TPAdInfo tpAdInfo);

        void onAdFailed(TPAdError tpAdError);

        void onAdImpression(TPAdInfo tpAdInfo);

        void onAdClicked(TPAdInfo tpAdInfo);

        void onAdClosed(TPAdInfo tpAdInfo);

        void onAdVideoStart(TPAdInfo tpAdInfo);

        void onAdVideoEnd(TPAdInfo tpAdInfo);

        void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError);
    }

    /**
     * A full-screen ad: loads (or fails on demand), then show displays a plain full-screen view: impression and video
     * start on show, click on tap, video end, beforeClose and close on close, each to the listener the ad holds then.
     */
    public static final class FullScreenAd {

        private final String adUnitId;
        private final String format;
        private final Supplier<? extends FullScreenListener> listener;
        private TPAdInfo loadedInfo;

        public FullScreenAd(String adUnitId, String format, Supplier<? extends FullScreenListener> listener) {
            this.adUnitId = adUnitId;
            this.format = format;
            this.listener = listener;
        }

        public void load() {
            final boolean fail = takeFailNextLoad();
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (fail) {
                        loadedInfo = null;
                        if (listener.get() != null) {
                            listener.get().onAdFailed(noFill());
                        }
                        return;
                    }
                    loadedInfo = adInfo(adUnitId);
                    if (listener.get() != null) {
                        listener.get().onAdLoaded(loadedInfo);
                    }
                }
            });
        }

        public boolean isReady() {
            return loadedInfo != null;
        }

        public void show(Activity activity, final Consumer<TPAdInfo> beforeClose) {
            final TPAdInfo info = loadedInfo;
            if (info == null) {
                if (listener.get() != null) {
                    listener.get().onAdVideoError(adInfo(adUnitId), new TPAdError(9, "Ad not ready (stand-in)"));
                }
                return;
            }
            loadedInfo = null;
            AdStandIn.showFullScreen(activity, NAME, format, COLOR, new Runnable() {
                @Override
                public void run() {
                    if (listener.get() != null) {
                        listener.get().onAdClicked(info);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener.get() != null) {
                        listener.get().onAdVideoEnd(info);
                        beforeClose.accept(info);
                        listener.get().onAdClosed(info);
                    }
                }
            });
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (listener.get() != null) {
                        listener.get().onAdImpression(info);
                        listener.get().onAdVideoStart(info);
                    }
                }
            });
        }

        public void destroy() {
            loadedInfo = null;
        }
    }
}
