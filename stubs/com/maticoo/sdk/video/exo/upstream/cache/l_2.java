// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.upstream.cache.l_2, called members only.
package com.maticoo.sdk.video.exo.upstream.cache;

import app.cache.util.CacheKeys;

import com.maticoo.sdk.video.exo.upstream.q_2;

/** CacheKeyFactory. */
public interface l_2 {
    /** DEFAULT: the key of the data spec, or its uri (app.cache.util.CacheKeys). */
    l_2 a = CacheKeys::cacheKey;

    String a(q_2 dataSpec);
}
