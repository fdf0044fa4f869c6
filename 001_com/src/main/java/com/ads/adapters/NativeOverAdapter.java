/*
 * Abstract non-bidding base for overlay native adapters. It passes no view group or slot config,
 * and gives the root the overlay listener as its last argument.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * 浮层原生（音频图标）适配器。
 */
public abstract class NativeOverAdapter extends AdAdapterRoot {

    public NativeOverAdapter(Context context, config.NativeOverConfig adPlatConfig, config.AdAdapterListener adapterListener, listeners.NativeOverListener overListener) {
        super(null, context, adPlatConfig, null, adapterListener, overListener);
    }
}
