// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.k0_2, called members only.
package io.oblatec.internal.b;

/** PlaybackParameters. */
public class k0_2 {
}
