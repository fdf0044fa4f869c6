package com.adv.core;

/**
 * 广告核心交给适配器的监听：实现适配器构造参数用到的所有监听名字（它们都是 config.AdAdapterListener）。
 */
public interface AdzListener extends config.AdAdapterListener,
        adconfig.AdAdapterListener, adconfig.AdPlatStatusListener,
        listener.AdAdapterListener, listener.BannerAdapterListener, listener.InterstitialAdapterListener,
        listeners.AdListenerHolder, listeners.AdCallbackHandler, listeners.NativeOverListener,
        adlistener.AdListenerHolder, adlistener.AdCallbackHandler, adlistener.AdsCallbackHost,
        adlistener.BannerCallbackHandler, adlistener.SplashCallbackHandler,
        callback.AdCallbackHandler, callback.AdsCallbackHost,
        r1.AdPlatStatusListener,
        s1.AdCallbackHandler, s1.RewardedAdConfig, s1.SplashAdConfig,
        rewardconfig.RewardedAdConfig {
}
