// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.q0.x_2, called members only.
package io.oblatec.internal.q0;

/** ParsableByteArray. */
public class x_2 {
}
