// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.p0_2, called members only.
package io.oblatec.internal.b;

import app.player.events.PlayerSpeedHelper;

/** Renderer. setPlaybackSpeed defaults to the SDK's helper (app.player.events.PlayerSpeedHelper). */
public interface p0_2 {
    /**
     * ExoPlayer's default body is empty; this stub calls PlayerSpeedHelper.
     */
    default void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws n_2 {
        PlayerSpeedHelper.setSpeedAndPitch(this, currentPlaybackSpeed, targetPlaybackSpeed);
    }
}
