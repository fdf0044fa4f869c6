// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.a0.l0_2, called members only.
package io.oblatec.internal.a0;

/** TrackGroupArray. */
public class l0_2 {
}
