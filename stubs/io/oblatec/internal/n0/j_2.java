// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.n0.j_2, called members only.
package io.oblatec.internal.n0;

/** MediaLoadData. */
public class j_2 {
}
