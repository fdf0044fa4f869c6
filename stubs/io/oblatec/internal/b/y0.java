// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.y0, called members only.
package io.oblatec.internal.b;

/** Timeline. */
public class y0 {
}
