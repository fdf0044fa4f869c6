// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.drm.y_2, called members only.
package com.maticoo.sdk.video.exo.drm;

import com.maticoo.sdk.video.exo.M_2;

import media.drm.DrmSessionUtil;

/** DrmSessionManager: the defaults are the SDK's helpers (media.drm.DrmSessionUtil). */
public interface y_2 {
    default void prepare() {
        DrmSessionUtil.acquireSession(this);
    }

    default x_2 preacquireSession(u_2 eventDispatcher, M_2 format) {
        return DrmSessionUtil.createSession(this, eventDispatcher, format);
    }

    default void release() {
        DrmSessionUtil.releaseSession(this);
    }
}
