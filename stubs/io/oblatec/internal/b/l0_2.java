// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.l0_2, called members only.
package io.oblatec.internal.b;

import app.player.events.PlayerEventDispatcher;
import app.player.events.PlayerEvents;

import io.oblatec.internal.n0.h_2;
import io.oblatec.internal.n0.j_2;

/** Player. */
public interface l0_2 {
    /** Commands. */
    class b_2 {
    }

    /** EventListener: its defaults go to the SDK's app.player.events.PlayerEventDispatcher. */
    interface c_2 {
        /**
         * ExoPlayer gives these EventListener defaults empty bodies; this stub forwards each to
         * PlayerEventDispatcher.
         */
        default void onLoadingChanged(boolean isLoading) {
            PlayerEventDispatcher.dispatchLoading(this, isLoading);
        }

        default void onSeekProcessed() {
            PlayerEventDispatcher.dispatchSeekComplete(this);
        }

        default void onIsPlayingChanged(boolean isPlaying) {
            PlayerEventDispatcher.dispatchIsPlaying(this, isPlaying);
        }
    }

    /** Events. */
    class d_2 {
    }

    /** Listener: its defaults go to the SDK's app.player.events.PlayerEvents. */
    interface e_2 extends c_2 {
        @Override
        default void onLoadingChanged(boolean isLoading) {
            PlayerEvents.onLoadingChanged(this, isLoading);
        }

        /**
         * ExoPlayer's Listener defaults are empty; this stub's defaults, including the overridden
         * ones, call PlayerEvents.
         */
        default void onPlaybackStateChanged(int playbackState) {
            PlayerEvents.onPlaybackStateChanged(this, playbackState);
        }

        default void onLoadCompleted(io.oblatec.internal.a0.l0_2 trackGroups, h_2 loadEventInfo) {
            PlayerEvents.onLoadCompleted(this, trackGroups, loadEventInfo);
        }

        default void onPositionChanged(long positionMs) {
            PlayerEvents.onPositionChanged(this, positionMs);
        }

        default void onPlaybackResumed(boolean playWhenReady, int reason) {
            PlayerEvents.onPlaybackResumed(this, playWhenReady, reason);
        }

        @Override
        default void onSeekProcessed() {
            PlayerEvents.onSeekComplete(this);
        }

        default void onMediaLoad(j_2 mediaLoadData) {
            PlayerEvents.onMediaLoad(this, mediaLoadData);
        }

        @Override
        default void onIsPlayingChanged(boolean isPlaying) {
            PlayerEvents.onIsPlayingChanged(this, isPlaying);
        }
    }

    /** PositionInfo. */
    class f_2 {
    }
}
