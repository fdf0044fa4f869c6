/*
 * Maps an ad slot type plus a platform id to the adapter class that serves it. The constructor
 * loads each listed class name by reflection. register reads the class's public static int id
 * fields, and adzTypeOf picks the slot type from the base class, so keys look like "5_257" for
 * type 5 and id 257. AdzController calls find for each waterfall step and instantiates whatever
 * class it gets back.
 */
package com.adv.core;

import com.ads.adapters.AdAdapterRoot;
import com.ads.adapters.AdNetworkAdapter;
import com.ads.adapters.BaseRewardedAdapter;
import com.ads.adapters.BaseInterstitialAdapter;
import com.ads.adapters.FullScreenAdapterBase;
import com.ads.adapters.InterstitialAdapterBase;
import com.ads.adapters.NativeOverAdapter;
import com.ads.adapters.SplashAdapterBase;
import com.jh.utils.LogUtil;
import com.jh.utils.PlatformUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import config.AdzConfig;

/**
 * 平台 id -> 适配器类。适配器以类名登记（不在包里的类跳过），平台 id 取类里的 ADPLAT_ID / ADPLAT_ID2 / ADPLAT_ID3 /
 * ADPLAT_S2S_ID / ADPLAT_C2S_ID，广告类型由基类决定（同一个 id 可在不同类型下对应不同适配器）。
 * 同类型同 id 的后一个类登记在 id * 100 + 1（平台 id 的 platId * 100 + n 写法），如热启动开屏 63501。
 */
public class AdapterRegistry {

    /** 原生浮层（音频图标）的广告类型。 */
    public static final int ADZ_TYPE_NATIVE_OVER = 5;

    /**
     * Order matters: when two classes share a slot type and id, the one listed first keeps the
     * plain id and the later one is stored under id * 100 + 1.
     */
    static final String[] ADAPTERS = {
            "com.ads.adapters.VungleBannerAdapter",
            "com.ads.adapters.InMobiS2SBannerAdapter",
            "com.ads.adapters.MaticooS2sNativeBannerAdapter",
            "com.ads.adapters.MintegralS2SNativeBannerAdapter",
            "com.ads.adapters.MintegralS2SNativeBanner",
            "com.ads.adapters.SmaatoS2sBannerAdapter",
            "com.ads.adapters.TradplusBannerAdapter",
            "com.ads.adapters.TTAdS2SBannerAdapter",
            "com.ads.adapters.VungleS2sInterstitialAdapter",
            "com.ads.adapters.MaxInterstitialAdapter",
            "com.ads.adapters.TradplusC2SInterstitial",
            "com.ads.adapters.TTAdFSVideoAdapter",
            "com.ads.adapters.TTAdS2SInterstitialAdapter",
            "com.ads.adapters.MaxRewardVideoAdapter",
            "com.ads.adapters.MolocoRewardedAdapter",
            "com.ads.adapters.TradPlusRewardAdapter",
            "com.ads.adapters.UnityInterToVideoAdapter",
            "com.ads.adapters.TTAdVideoAdapter",
            "com.ads.adapters.TTAdVideoInterstitialAdapter",
            "com.ads.adapters.TTAdS2SVideoAdapter",
            "com.ads.adapters.TTAdSplashAdapter",
            "com.ads.adapters.TTAdHotSplashAdapter",
            "com.ads.adapters.OblatecNativeAdapter",
    };

    /**
     * getField also finds public fields inherited from a superclass, so a subclass can answer to
     * its parent's ids.
     */
    private static final String[] ID_FIELDS = {"ADPLAT_ID", "ADPLAT_ID2", "ADPLAT_ID3", "ADPLAT_S2S_ID", "ADPLAT_C2S_ID"};

    /**
     * Keys come from key(adzType, platId), and values are the registered classes.
     */
    private final Map<String, Class<? extends AdAdapterRoot>> byKey = new HashMap<>();

    public AdapterRegistry() {
        for (String name : ADAPTERS) {
            try {
                // A name absent from the build throws ClassNotFoundException, and a class that is
                // not an AdAdapterRoot throws ClassCastException. Both are logged and skipped, so
                // one missing adapter does not stop the rest from registering.
                register(Class.forName(name).asSubclass(AdAdapterRoot.class));
            } catch (ClassNotFoundException | ClassCastException e) {
                LogUtil.LogDByDebug("AdapterRegistry skip " + name);
            }
        }
    }

    /** 登记一个适配器类（同类型同 id 已有类时登记在 id * 100 + 1）。 */
    public void register(Class<? extends AdAdapterRoot> cls) {
        int adzType = adzTypeOf(cls);
        for (String fieldName : ID_FIELDS) {
            try {
                Field f = cls.getField(fieldName);
                // Only static int fields count; instance fields or other types are ignored even if
                // they use one of these names.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                    String key = key(adzType, f.getInt(null));
                    // Duplicate handling: e.g. if the splash key for 635 is already taken, this
                    // class is stored under the splash key for 63501 instead.
                    byKey.put(byKey.containsKey(key) ? key(adzType, f.getInt(null) * 100 + 1) : key, cls);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // 该类没有这个 id
            }
        }
    }

    /**
     * Checks run in the order video, interstitial, splash, native over, so a class matching two
     * groups gets the earlier type. A class matching none is treated as banner.
     */
    static int adzTypeOf(Class<?> cls) {
        if (BaseRewardedAdapter.class.isAssignableFrom(cls) || AdNetworkAdapter.class.isAssignableFrom(cls)) {
            return AdzConfig.ADZ_TYPE_VIDEO;
        }
        if (BaseInterstitialAdapter.class.isAssignableFrom(cls) || FullScreenAdapterBase.class.isAssignableFrom(cls)
                || InterstitialAdapterBase.class.isAssignableFrom(cls)) {
            return AdzConfig.ADZ_TYPE_INTERSTITIAL;
        }
        if (SplashAdapterBase.class.isAssignableFrom(cls)) {
            return AdzConfig.ADZ_TYPE_SPLASH;
        }
        if (NativeOverAdapter.class.isAssignableFrom(cls)) {
            return ADZ_TYPE_NATIVE_OVER;
        }
        return AdzConfig.ADZ_TYPE_BANNER;
    }

    private static String key(int adzType, int platId) {
        return adzType + "_" + platId;
    }

    /**
     * 广告位类型与平台 id 对应的适配器类；大于 10000 的 id 是 platId * 100 + n（先找登记在这个 id 的类）。
     * 插屏转视频时视频位也可用插屏平台。
     */
    public Class<? extends AdAdapterRoot> find(int adzType, int platId) {
        int realId = PlatformUtils.getRealPlatId(platId);
        // The exact configured id is tried first, so an entry registered under platId * 100 + n
        // wins. Otherwise the id from getRealPlatId is used.
        Class<? extends AdAdapterRoot> cls = byKey.get(key(adzType, platId));
        cls = cls != null ? cls : byKey.get(key(adzType, realId));
        // Video slots fall back to an interstitial adapter with the same real id. A null result
        // means no adapter, which the caller skips.
        if (cls == null && adzType == AdzConfig.ADZ_TYPE_VIDEO) {
            cls = byKey.get(key(AdzConfig.ADZ_TYPE_INTERSTITIAL, realId));
        }
        return cls;
    }
}
