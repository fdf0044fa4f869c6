// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.e.i_2, called members only.
package io.oblatec.internal.e;

/** DecoderCounters. */
public class i_2 {
}
