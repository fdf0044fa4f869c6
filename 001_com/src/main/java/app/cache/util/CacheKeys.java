package app.cache.util;

import com.maticoo.sdk.video.exo.upstream.cache.l_2;
import com.maticoo.sdk.video.exo.upstream.q_2;

public final class CacheKeys {
    static {
        // reads the static field so that l_2 is initialized
        l_2 ignored = l_2.a;
    }

    public static String cacheKey(q_2 q) {
        if (q.h != null) {
            return q.h;
        }
        return q.a.toString();
    }
}
