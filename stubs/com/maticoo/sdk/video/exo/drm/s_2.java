// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.drm.s_2, called members only.
package com.maticoo.sdk.video.exo.drm;

import media.drm.DrmSessionSwapper;

/** DrmSession. */
public interface s_2 {
    /** acquire */
    void b(u_2 eventDispatcher);

    /** release */
    void a(u_2 eventDispatcher);

    /** Swaps sessions through the SDK's helper (media.drm.DrmSessionSwapper). */
    static void replaceSession(s_2 previousSession, s_2 newSession) {
        DrmSessionSwapper.replaceSession(previousSession, newSession);
    }
}
