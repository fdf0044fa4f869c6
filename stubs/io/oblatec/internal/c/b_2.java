// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.c.b_2, called members only.
package io.oblatec.internal.c;

import io.oblatec.internal.a0.q_2;

import player.events.PlayerEventLogger;

/** AnalyticsListener: some defaults go to the SDK's player.events.PlayerEventLogger. */
public interface b_2 {
    /** EventTime. */
    class a_2 {
    }

    /** Events. */
    class b_3 {
    }

    /**
     * ExoPlayer's AnalyticsListener defaults do nothing; these three forward to PlayerEventLogger
     * instead.
     */
    default void onLoadStarted(a_2 eventTime, q_2 mediaLoadData) {
        PlayerEventLogger.onLoadStarted(this, eventTime, mediaLoadData);
    }

    default void onLoadError(a_2 eventTime, Exception error) {
        PlayerEventLogger.onLoadError(this, eventTime, error);
    }

    default void onSeekStarted(a_2 eventTime, long mediaTimeMs) {
        PlayerEventLogger.onSeekStarted(this, eventTime, mediaTimeMs);
    }
}
