/*
 * Abstract full-screen interstitial base that does not bid and has no view group. It also reports
 * itself as video when placed on a video slot.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * 全屏视频插屏适配器。
 */
public abstract class FullScreenAdapterBase extends AdAdapterRoot {

    public FullScreenAdapterBase(Context context, adconfig.InterstitialAdParams adzConfig, adconfig.AdSlotConfig adPlatConfig, adlistener.AdCallbackHandler adapterListener) {
        super(null, context, adPlatConfig, adzConfig, adapterListener, null);
    }

    /** 插屏平台放在视频广告位上时按视频处理。 */
    @Override
    public boolean isIntToVideo() {
        // A null slot config gives false; true only for slot type ADZ_TYPE_VIDEO.
        return adzConfig != null && adzConfig.adzType == config.AdzConfig.ADZ_TYPE_VIDEO;
    }
}
