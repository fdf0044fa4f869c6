/*
 * Neither method caches the provider: each call looks it up again, so a provider registered after
 * the first call is used from the next call on.
 */
package com.common.common.utils;

import app.provider.ProviderRegistry;

import com.common.route.gaid.GaidProvider;

/**
 * GAID 的静态入口，转给登记在 ProviderRegistry 里的 GaidProvider（app.provider.GaidProviderImp），
 * 与 GaidHelper 用的是同一个实例。没有登记时 getGAID 返回 null，initGaid 什么也不做。
 */
public class GaidProvider2 {

    public static String getGAID() {
        GaidProvider provider = ProviderRegistry.getInstance().getSingleProvider(GaidProvider.class);
        return provider == null ? null : provider.getGAID();
    }

    public static void initGaid() {
        GaidProvider provider = ProviderRegistry.getInstance().getSingleProvider(GaidProvider.class);
        if (provider != null) {
            provider.initGaid();
        }
    }
}
