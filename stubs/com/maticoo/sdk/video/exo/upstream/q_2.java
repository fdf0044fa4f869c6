// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.upstream.q_2, called members only.
package com.maticoo.sdk.video.exo.upstream;

import android.net.Uri;

/** DataSpec: a is the uri, h the cache key (may be null). */
public class q_2 {
    public final Uri a;
    public final String h;

    public q_2(Uri uri, String key) {
        this.a = uri;
        this.h = key;
    }
}
