// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.e.e_2, called members only.
package io.oblatec.internal.e;

/** DecoderReuseEvaluation. */
public class e_2 {
}
