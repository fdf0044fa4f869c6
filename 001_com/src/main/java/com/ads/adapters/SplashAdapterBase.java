/*
 * Abstract non-bidding splash base. Both constructors forward the view group with no slot config
 * and pass the splash handler or ads config as the root's last argument.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏适配器。
 */
public abstract class SplashAdapterBase extends AdAdapterRoot {

    public SplashAdapterBase(ViewGroup viewGroup, Context context, adconfig.AdPlatStatusListener adapterListener, adconfig.AdSlotConfig adPlatConfig, adlistener.SplashCallbackHandler splashHandler) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, splashHandler);
    }

    public SplashAdapterBase(ViewGroup viewGroup, Context context, r1.AdPlatStatusListener adapterListener, r1.AdSlotConfig adPlatConfig, s1.SplashAdConfig adsConf) {
        super(viewGroup, context, adPlatConfig, null, adapterListener, adsConf);
    }
}
