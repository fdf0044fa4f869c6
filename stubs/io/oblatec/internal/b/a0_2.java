// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.a0_2, called members only.
package io.oblatec.internal.b;

/** MediaMetadata. */
public class a0_2 {
}
