// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.drm.x_2, called members only.
package com.maticoo.sdk.video.exo.drm;

/** DrmSessionReference. */
public interface x_2 {
    /** EMPTY: a reference that releases nothing. */
    x_2 a = () -> {
    };

    void release();
}
