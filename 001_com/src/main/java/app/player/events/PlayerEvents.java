/*
 * Static callback entry points for player events, each receiving the player and the event's data.
 * Seven of them forward to PlayerEventDispatcher: onLoadingChanged, onPlaybackStateChanged,
 * onLoadCompleted, onPositionChanged, onPlaybackResumed, onSeekComplete and onMediaLoad. The other
 * callbacks have empty bodies and do nothing. The dispatcher targets are empty too, so no call
 * currently changes any state. Each forwarding method passes its player argument straight on as
 * the dispatcher's player parameter.
 */
package app.player.events;

import androidx.annotation.Nullable;

import io.oblatec.internal.b.a0_2;
import io.oblatec.internal.b.i0_2;
import io.oblatec.internal.b.k0_2;
import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.m_2;
import io.oblatec.internal.b.y0;
import io.oblatec.internal.b.z0;
import io.oblatec.internal.b.z_2;
import io.oblatec.internal.d.d_2;
import io.oblatec.internal.n0.h_2;
import io.oblatec.internal.n0.j_2;
import io.oblatec.internal.s.a_2;

import java.util.List;

public final class PlayerEvents {

    @Deprecated
    public static void onLoadingChanged(l0_2.e_2 player, boolean isLoading) {
        // Forwards isLoading unchanged to dispatchLoading.
        PlayerEventDispatcher.dispatchLoading(player, isLoading);
    }

    public static void onPositionDiscontinuity(l0_2.e_2 player, l0_2.f_2 oldPosition, l0_2.f_2 newPosition, int reason) {}

    public static void onPlaybackParametersChanged(l0_2.e_2 player, k0_2 playbackParameters) {}

    @Deprecated
    public static void onPlaybackStateChanged(l0_2.e_2 player, int playbackState) {
        // playbackState becomes the extraState argument of dispatchPlaybackState.
        PlayerEventDispatcher.dispatchPlaybackState(player, playbackState);
    }

    public static void onRepeatModeChanged(l0_2.e_2 player, int repeatMode) {}

    public static void onShuffleModeEnabledChanged(l0_2.e_2 player, boolean shuffleModeEnabled) {}

    @Deprecated
    public static void onLoadCompleted(l0_2.e_2 player, io.oblatec.internal.a0.l0_2 trackSelections, h_2 loadEventInfo) {
        // Passes the track selections and load info straight through, both from the
        // io.oblatec.internal.a0 and n0 packages.
        PlayerEventDispatcher.dispatchLoadCompleted(player, trackSelections, loadEventInfo);
    }

    public static void onIsLoadingChanged(l0_2.e_2 player, boolean isLoading) {}

    public static void onPositionChanged(l0_2.e_2 player, long positionMs) {
        // positionMs is forwarded unchanged to dispatchSeekForward, not to dispatchPosition.
        PlayerEventDispatcher.dispatchSeekForward(player, positionMs);
    }

    public static void onSeekBackIncrementChanged(l0_2.e_2 player, long seekBackIncrementMs) {}

    public static void onSkipSilenceChanged(l0_2.e_2 player, boolean skipSilenceEnabled) {}

    public static void onDeviceInfoChanged(l0_2.e_2 player, m_2 deviceInfo) {}

    public static void onTimelineChanged(l0_2.e_2 player, y0 timeline, int reason) {}

    public static void onTracksChanged(l0_2.e_2 player, z0 trackGroups) {}

    public static void onDeviceVolumeChanged(l0_2.e_2 player, int volume) {}

    public static void onSurfaceSizeChanged(l0_2.e_2 player, int width, int height) {}

    @Deprecated
    public static void onPlaybackResumed(l0_2.e_2 player, boolean playWhenReady, int reason) {
        // playWhenReady becomes the suppressed argument of dispatchPlaybackSuppression, and reason
        // is passed through as is.
        PlayerEventDispatcher.dispatchPlaybackSuppression(player, playWhenReady, reason);
    }

    public static void onAudioSessionIdChanged(l0_2.e_2 player, int audioSessionId) {}

    /**
     * cueGroup is a raw List, so its element type is not checked here.
     */
    public static void onCuesChanged(l0_2.e_2 player, List cueGroup) {}

    public static void onRenderedFirstFrame(l0_2.e_2 player) {}

    @Deprecated
    public static void onSeekComplete(l0_2.e_2 player) {
        // Forwards only the player, since a seek completion carries no data.
        PlayerEventDispatcher.dispatchSeekComplete(player);
    }

    public static void onMaxSeekToPreviousChanged(l0_2.e_2 player, long maxSeekToPreviousMs) {}

    public static void onMediaLoad(l0_2.e_2 player, j_2 mediaLoadData) {
        // Forwards mediaLoadData unchanged to dispatchMediaLoad.
        PlayerEventDispatcher.dispatchMediaLoad(player, mediaLoadData);
    }

    public static void onMediaMetadataChanged(l0_2.e_2 player, a0_2 mediaMetadata) {}

    public static void onMetadataChanged(l0_2.e_2 player, a0_2 metadata) {}

    public static void onIsPlayingChanged(l0_2.e_2 player, boolean isPlaying) {}

    public static void onPlaybackSuppressionChanged(l0_2.e_2 player, int playbackSuppressionReason) {}

    public static void onDecoderCountersUpdated(l0_2.e_2 player, d_2 decoderCounters) {}

    public static void onVideoSizeChanged(l0_2.e_2 player, a_2 videoSize) {}

    public static void onPlayerError(l0_2.e_2 player, i0_2 playbackException) {}

    public static void onMediaItemTransition(l0_2.e_2 player, @Nullable z_2 mediaItem, int mediaItemTransitionReason) {}

    public static void onPlayWhenReadyReasonChanged(l0_2.e_2 player, boolean playWhenReady, int reason) {}

    public static void onPlayerErrorChanged(l0_2.e_2 player, @Nullable i0_2 playbackException) {}

    public static void onVolumeLevelChanged(l0_2.e_2 player, float volume) {}

    /**
     * playerCore and playerEvents arrive here but are not forwarded, although
     * PlayerEventDispatcher.dispatchEvents accepts the same pair.
     */
    public static void onEventsDispatched(l0_2.e_2 player, l0_2 playerCore, l0_2.d_2 playerEvents) {}

    public static void onAvailableCommandsChanged(l0_2.e_2 player, l0_2.b_2 commands) {}

    public static void onSurfaceChanged(l0_2.e_2 player, io.oblatec.internal.r0.m_2 surfaceInfo) {}

    /**
     * The volume arrives as an int with a separate mute flag, unlike onVolumeLevelChanged, which
     * takes a float.
     */
    public static void onVolumeChanged(l0_2.e_2 player, int volumeFloat, boolean mute) {}

}
