/*
 * Static dispatch points, one for each kind of player event, each taking the listener-side player
 * object plus the event's data. Every body is empty, so the calls that PlayerEvents forwards here
 * end without effect. Several entries are marked deprecated alongside the PlayerEvents callbacks
 * that call them.
 */
package app.player.events;

import androidx.annotation.Nullable;

import io.oblatec.internal.b.a0_2;
import io.oblatec.internal.b.i0_2;
import io.oblatec.internal.b.k0_2;
import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.y0;
import io.oblatec.internal.b.z0;
import io.oblatec.internal.b.z_2;
import io.oblatec.internal.n0.h_2;
import io.oblatec.internal.n0.j_2;

public final class PlayerEventDispatcher {

    @Deprecated
    public static void dispatchLoading(l0_2.c_2 player, boolean isLoading) {}

    /**
     * PlayerEvents.onPositionChanged forwards its positionMs here as position.
     */
    public static void dispatchSeekForward(l0_2.c_2 player, long position) {}

    public static void dispatchMediaMetadata(l0_2.c_2 player, a0_2 mediaMetadata) {}

    /**
     * PlayerEvents.onPlaybackStateChanged passes its playbackState in as extraState.
     */
    public static void dispatchPlaybackState(l0_2.c_2 player, int extraState) {}

    public static void dispatchCommands(l0_2.c_2 player, l0_2.b_2 availableCommands) {}

    @Deprecated
    public static void dispatchDeviceVolume(l0_2.c_2 player, int extraState) {}

    public static void dispatchMediaItem(l0_2.c_2 player, @Nullable z_2 mediaItem, int reason) {}

    public static void dispatchPlaybackParameters(l0_2.c_2 player, k0_2 playbackParameters) {}

    public static void dispatchMetadata(l0_2.c_2 player, a0_2 metadata) {}

    public static void dispatchSkipSilence(l0_2.c_2 player, boolean skipSilenceEnabled) {}

    public static void dispatchSeekBackIncrement(l0_2.c_2 player, long value) {}

    public static void dispatchTracks(l0_2.c_2 player, z0 trackGroups) {}

    public static void dispatchTimeline(l0_2.c_2 player, y0 timeline, int reason) {}

    public static void dispatchIsPlaying(l0_2.c_2 player, boolean isPlaying) {}

    public static void dispatchEvents(l0_2.c_2 player, l0_2 playerCore, l0_2.d_2 playerEvents) {}

    @Deprecated
    public static void dispatchLoadCompleted(l0_2.c_2 player, io.oblatec.internal.a0.l0_2 trackSelections, h_2 loadEventInfo) {}

    @Deprecated
    public static void dispatchPlaybackSuppression(l0_2.c_2 player, boolean suppressed, int reason) {}

    /**
     * This entry receives nothing from PlayerEvents, because position changes are routed to
     * dispatchSeekForward.
     */
    public static void dispatchPosition(l0_2.c_2 player, long position) {}

    /**
     * PlayerEvents.onMediaLoad forwards its mediaLoadData here unchanged.
     */
    public static void dispatchMediaLoad(l0_2.c_2 player, j_2 mediaLoadData) {}

    public static void dispatchPositionDiscontinuity(l0_2.c_2 player, l0_2.f_2 oldPosition, l0_2.f_2 newPosition, int reason) {}

    public static void dispatchRepeatMode(l0_2.c_2 player, int repeatMode) {}

    public static void dispatchMediaItemTransition(l0_2.c_2 player, int reason) {}

    public static void dispatchPlayWhenReadyReason(l0_2.c_2 player, boolean playWhenReady, int reason) {}

    public static void dispatchPlayWhenReady(l0_2.c_2 player, boolean playWhenReady) {}

    public static void dispatchPlayerError(l0_2.c_2 player, i0_2 playbackException) {}

    public static void dispatchPlayerErrorChanged(l0_2.c_2 player, @Nullable i0_2 playbackException) {}

    @Deprecated
    public static void dispatchSeekComplete(l0_2.c_2 player) {}
}
