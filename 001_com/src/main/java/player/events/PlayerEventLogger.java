/*
 * Groups static methods named after player events. Each takes a b_2 listener, in most cases a
 * b_2.a_2 value, and event data. Every method body is empty, so a call returns at once without
 * reading or changing any argument, and the class keeps no state. Several methods carry
 * @Deprecated, which only produces compiler warnings at call sites.
 */
package player.events;

import androidx.annotation.Nullable;

import io.oblatec.internal.a0.n_2;
import io.oblatec.internal.a0.q_2;
import io.oblatec.internal.b.a0_2;
import io.oblatec.internal.b.i0_2;
import io.oblatec.internal.b.k0_2;
import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.t_2;
import io.oblatec.internal.b.z0;
import io.oblatec.internal.b.z_2;
import io.oblatec.internal.c.b_2;
import io.oblatec.internal.d.d_2;
import io.oblatec.internal.e.e_2;
import io.oblatec.internal.e.i_2;
import io.oblatec.internal.n0.h_2;
import io.oblatec.internal.r0.m_2;
import io.oblatec.internal.s.a_2;

import java.io.IOException;

public final class PlayerEventLogger {

  public static void onVideoDecoderEnabled(b_2 analyticsListener,
                                           b_2.a_2 eventTime,
                                           e_2 decoderCounters) {
  }

  @Deprecated
  public static void onMetadataLoaded(b_2 analyticsListener,
                                      b_2.a_2 eventTime,
                                      int durationMs,
                                      String eventName,
                                      long startOffsetMs) {
  }

  public static void onLoadStarted(b_2 analyticsListener,
                                   b_2.a_2 eventTime,
                                   q_2 mediaLoadData) {
  }

  @Deprecated
  public static void onDrmSessionAcquired(b_2 analyticsListener,
                                          b_2.a_2 eventTime,
                                          int durationMs, t_2 format) {
  }

  public static void onLoadError(b_2 analyticsListener,
                                 b_2.a_2 eventTime,
                                 Exception error) {
  }

  public static void onSeekStarted(b_2 analyticsListener,
                                   b_2.a_2 eventTime,
                                   long mediaTimeMs) {
  }

  public static void onPlayerStateChanged(b_2 analyticsListener,
                                          b_2.a_2 eventTime,
                                          boolean playWhenReady,
                                          int playbackState) {
  }

  public static void onPlaybackSuspended(b_2 analyticsListener,
                                         b_2.a_2 eventTime) {
  }

  @Deprecated
  public static void onLoadingChanged(b_2 analyticsListener,
                                      b_2.a_2 eventTime,
                                      boolean isLoading) {
  }

  public static void onPositionDiscontinuity(b_2 analyticsListener,
                                             b_2.a_2 eventTime,
                                             long positionMs) {
  }

  public static void onRenderedFirstFrame(b_2 analyticsListener,
                                          b_2.a_2 eventTime,
                                          Object output,
                                          long renderTimeMs) {
  }

  @Deprecated
  public static void onTimelineChanged(b_2 analyticsListener,
                                       b_2.a_2 eventTime) {
  }

  public static void onRepeatModeChanged(b_2 analyticsListener,
                                         b_2.a_2 eventTime, int repeatMode) {
  }

  @Deprecated
  public static void onAudioDecoderInitialized(b_2 analyticsListener,
                                               b_2.a_2 eventTime,
                                               t_2 format) {
  }

  @Deprecated
  public static void onPlayWhenReadyChanged(b_2 analyticsListener,
                                            b_2.a_2 eventTime, boolean playWhenReady, int reason) {
  }

  @Deprecated
  public static void onSeekCompleted(b_2 analyticsListener, b_2.a_2 eventTime) {
  }

  public static void onPlaybackParametersChanged(b_2 analyticsListener,
                                                 b_2.a_2 eventTime,
                                                 a0_2 playbackParameters) {
  }

  public static void onIsPlayingChanged(b_2 analyticsListener,
                                        b_2.a_2 eventTime, boolean isPlaying) {
  }

  public static void onDrmKeysLoaded(b_2 analyticsListener,
                                     b_2.a_2 eventTime) {
  }

  public static void onLoadCompleted(b_2 analyticsListener,
                                     b_2.a_2 eventTime,
                                     n_2 loadEventInfo,
                                     q_2 mediaLoadData) {
  }

  @Deprecated
  public static void onAudioInputFormatChanged(b_2 analyticsListener,
                                               b_2.a_2 eventTime,
                                               String eventName, long mediaTimeMs) {
  }

  public static void onVideoInputFormatChanged(b_2 analyticsListener,
                                               b_2.a_2 eventTime,
                                               t_2 format,
                                               @Nullable i_2 decoderReuseEvaluation) {
  }

  @Deprecated
  public static void onVideoDecoderIdle(b_2 analyticsListener,
                                        b_2.a_2 eventTime,
                                        String eventName, long mediaTimeMs) {
  }

  public static void onAudioInputFormatEnabled(b_2 analyticsListener,
                                               b_2.a_2 eventTime,
                                               t_2 format,
                                               @Nullable i_2 decoderReuseEvaluation) {
  }

  public static void onLoadingStateChanged(b_2 analyticsListener,
                                           b_2.a_2 eventTime,
                                           boolean isLoading) {
  }

  public static void onVideoDisabled(b_2 analyticsListener,
                                     b_2.a_2 eventTime,
                                     e_2 decoderCounters) {
  }

  public static void onVideoDecoderInitialized(b_2 analyticsListener,
                                               b_2.a_2 eventTime, String decoderName) {

  }

  public static void onAudioDecoderInitializedDetail(b_2 analyticsListener,
                                                     b_2.a_2 eventTime,
                                                     String decoderName,
                                                     long timestamp,
                                                     long initializationDuration) {

  }

  public static void onVideoDecoderInitializedDetail(b_2 analyticsListener,
                                                     b_2.a_2 eventTime,
                                                     String decoderName,
                                                     long timestamp,
                                                     long initializationDuration) {
  }

  public static void onSurfaceSizeChanged(b_2 analyticsListener,
                                          b_2.a_2 eventTime, int adCount) {
  }

  @Deprecated
  public static void onAudioSessionIdChanged(b_2 analyticsListener,
                                             b_2.a_2 eventTime, int audioSessionId, e_2 decoderCounters) {
  }

  public static void onPlayerError(b_2 analyticsListener,
                                   b_2.a_2 eventTime,
                                   a_2 error) {
  }

  public static void onAudioSinkUnderrun(b_2 analyticsListener,
                                         b_2.a_2 eventTime,
                                         int bufferSize) {
  }

  public static void onPlaybackParametersUpdated(b_2 analyticsListener,
                                                 b_2.a_2 eventTime,
                                                 a0_2 playbackParameters) {
  }

  public static void onRepeatModeUpdated(b_2 analyticsListener,
                                         b_2.a_2 eventTime,
                                         int repeatMode) {
  }

  @Deprecated
  public static void onPositionDiscontinuityReason(b_2 analyticsListener,
                                                   b_2.a_2 eventTime,
                                                   int reason) {
  }

  public static void onPlaybackStateChanged(b_2 analyticsListener,
                                            b_2.a_2 eventTime, int playbackState) {
  }

  public static void onLoadCanceled(b_2 analyticsListener,
                                     b_2.a_2 eventTime,
                                     n_2 loadEventInfo,
                                     q_2 mediaLoadData) {

  }

  public static void onDroppedFrames(b_2 analyticsListener,
                                     b_2.a_2 eventTime, int count, long elapsedMs) {
  }

  public static void onVideoCodecError(b_2 analyticsListener,
                                       b_2.a_2 eventTime,
                                       Exception videoCodecError) {
  }

  public static void onAudioCodecError(b_2 analyticsListener,
                                       b_2.a_2 eventTime,
                                       Exception audioCodecError) {
  }

  public static void onAudioDecoderReleased(b_2 analyticsListener,
                                            b_2.a_2 eventTime,
                                            String decoderName) {
  }

  public static void onDrmSessionError(b_2 analyticsListener,
                                       b_2.a_2 eventTime,
                                       Exception error) {
  }

  public static void onUpstreamDiscarded(b_2 analyticsListener,
                                         b_2.a_2 eventTime,
                                         q_2 mediaLoadData) {
  }

  @Deprecated
  public static void onDownstreamFormatChanged(b_2 analyticsListener,
                                               b_2.a_2 eventTime,
                                               t_2 mediaLoadData) {
  }

  public static void onLoadProgress(b_2 analyticsListener, b_2.a_2 eventTime,
                                    n_2 dataSpec,
                                    q_2 mediaLoadData) {
  }

  public static void onSkipSilenceChanged(b_2 analyticsListener,
                                          b_2.a_2 eventTime, boolean enabled) {
  }

  public static void onVideoFrameProcessingOffset(b_2 analyticsListener,
                                                  b_2.a_2 eventTime,
                                                  long totalProcessingOffsetUs) {
  }

  public static void onAudioPositionAdvancing(b_2 analyticsListener,
                                              b_2.a_2 eventTime, int adCount) {
  }

  public static void onAudioDisabled(b_2 analyticsListener,
                                     b_2.a_2 eventTime,
                                     e_2 decoderCounters) {
  }

  /**
   * Unlike the methods around it, this one takes no b_2.a_2 value; the nested b_2.b_3 type comes
   * second and l0_2 from package b comes first.
   */
  public static void onTracksChanged(b_2 analyticsListener,
                                     l0_2 trackGroups,
                                     b_2.b_3 trackSelections) {
  }

  public static void onMediaItemTransition(b_2 analyticsListener,
                                           b_2.a_2 eventTime,
                                           k0_2 mediaItem) {
  }

  /**
   * The full name io.oblatec.internal.a0.l0_2 is needed because the simple name l0_2 is already
   * imported from package b.
   */
  @Deprecated
  public static void onMediaPeriodCreated(b_2 analyticsListener,
                                          b_2.a_2 eventTime,
                                          io.oblatec.internal.a0.l0_2 trackSelections, h_2 loadEventInfo) {
  }

  @Deprecated
  public static void onAudioEnabled(b_2 analyticsListener, b_2.a_2 eventTime, int positionMs,
                                    e_2 decoderCounters) {
  }

  public static void onBandwidthEstimate(
      b_2 analyticsListener,
      b_2.a_2 eventTime,
      int totalLoadTimeMs,
      long totalBytesLoaded,
      long bitrateEstimate) {
  }

  /**
   * Both position arguments use the nested type l0_2.f_2 from the package-b l0_2 import.
   */
  public static void onPositionDiscontinuityData(b_2 analyticsListener,
                                                 b_2.a_2 eventTime,
                                                 l0_2.f_2 oldPosition,
                                                 l0_2.f_2 newPosition,
                                                 int reason) {
  }

  public static void onDroppedVideoFrames(b_2 analyticsListener,
                                          b_2.a_2 eventTime,
                                          long totalBufferedDurationMs,
                                          int bytesLoaded) {
  }

  /**
   * IOException appears only as a parameter type; nothing here throws it, so callers need no try
   * block for this call.
   */
  public static void onLoadErrorOccurred(b_2 analyticsListener,
                                         b_2.a_2 eventTime,
                                         n_2 loadEventInfo,
                                         q_2 mediaLoadData,
                                         IOException error,
                                         boolean wasCanceled) {
  }

  public static void onMetadataChanged(b_2 analyticsListener,
                                       b_2.a_2 eventTime,
                                       l0_2.b_2 availableCommands) {
  }

  public static void onPlayerReleased(b_2 analyticsListener,
                                      b_2.a_2 eventTime) {

  }

  @Deprecated
  public static void onSessionCreated(b_2 analyticsListener,
                                      b_2.a_2 eventTime) {
  }

  public static void onSessionReleased(b_2 analyticsListener,
                                       b_2.a_2 eventTime) {
  }

  public static void onVideoSizeUpdated(b_2 analyticsListener,
                                        b_2.a_2 eventTime,
                                        int width,
                                        int height) {
  }

  public static void onVolumeChanged(b_2 analyticsListener,
                                     b_2.a_2 eventTime,
                                     float volume) {
  }

  public static void onMediaMetadataChanged(b_2 analyticsListener,
                                            b_2.a_2 eventTime,
                                            i0_2 mediaMetadata) {
  }

  public static void onBytesTransferred(b_2 analyticsListener,
                                        b_2.a_2 eventTime, int totalLoadTimeMs,
                                        long totalBytesLoaded, long bitrateEstimate) {

  }

  public static void onMetadataEmitted(b_2 analyticsListener,
                                       b_2.a_2 eventTime,
                                       d_2 mediaMetadata) {
  }

  @Deprecated
  public static void onVideoFrameRendered(
      b_2 analyticsListener,
      b_2.a_2 eventTime,
      int width,
      int height,
      int unappliedRotationDegrees,
      float pixelWidthHeightRatio) {
  }

  public static void onAudioDecoderEnabled(b_2 analyticsListener,
                                           b_2.a_2 eventTime,
                                           e_2 decoderCounters) {
  }

  public static void onSeekProcessed(b_2 analyticsListener,
                                     b_2.a_2 eventTime,
                                     @Nullable z_2 item,
                                     int reason) {
  }

  public static void onTimelineUpdated(
      b_2 analyticsListener,
      b_2.a_2 eventTime,
      z0 timeline) {
  }

  public static void onIsLoadingChanged(b_2 analyticsListener,
                                        b_2.a_2 eventTime,
                                        boolean isLoading) {
  }

  /**
   * The suppression-reason argument uses m_2 from the r0 package import.
   */
  public static void onPlaybackSuppressionReasonChanged(
      b_2 analyticsListener, b_2.a_2 eventTime, m_2 playbackSuppressionReason) {
  }

  /**
   * monotonicTimeMs is accepted but not read, like every other argument in this class.
   */
  public static void onBufferingStarted(b_2 analyticsListener, b_2.a_2 eventTime, long monotonicTimeMs) {
  }

  public static void onPlaybackStarted(b_2 analyticsListener, b_2.a_2 eventTime) {
  }
}
