// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.d.d_2, called members only.
package io.oblatec.internal.d;

/** DecoderCounters. */
public class d_2 {
}
