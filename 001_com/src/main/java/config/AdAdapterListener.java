/*
 * Defines the callbacks an ad adapter sends back to the ad core. Each callback passes the adapter
 * itself, so one listener can serve many adapters and tell them apart. Request results and bids
 * report a price, while the show, click, close and video callbacks report progress through a
 * single ad's life.
 */
package config;

import com.ads.adapters.AdAdapterRoot;

/**
 * 适配器到广告核心的回调。其它包里的同名/同位接口（listener.*, adlistener.*, s1.* ...）都继承它。
 */
public interface AdAdapterListener {

    void onRequestAdSuccess(AdAdapterRoot adapter, double price);

    void onRequestAdFail(AdAdapterRoot adapter, String msg);

    void onShowAd(AdAdapterRoot adapter);

    void onShowAdError(AdAdapterRoot adapter, int code, String msg);

    void onClickAd(AdAdapterRoot adapter);

    void onCloseAd(AdAdapterRoot adapter);

    void onVideoStarted(AdAdapterRoot adapter);

    void onVideoCompleted(AdAdapterRoot adapter);

    void onVideoRewarded(AdAdapterRoot adapter, String msg);

    void onBidPrice(AdAdapterRoot adapter, double price);
}
