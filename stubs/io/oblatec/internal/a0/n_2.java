// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.a0.n_2, called members only.
package io.oblatec.internal.a0;

/** LoadEventInfo. */
public class n_2 {
}
