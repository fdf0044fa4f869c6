// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.drm.H_2, called members only.
package com.maticoo.sdk.video.exo.drm;

import com.maticoo.sdk.video.exo.analytics.l_2;

import media.drm.DrmRequestUtil;

/** ExoMediaDrm: setPlayerIdForSession defaults to the SDK's helper (media.drm.DrmRequestUtil). */
public interface H_2 {
    default void setPlayerIdForSession(byte[] sessionId, l_2 playerId) {
        DrmRequestUtil.processKeyResponse(this, sessionId, playerId);
    }
}
