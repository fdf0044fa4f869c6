// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.z0, called members only.
package io.oblatec.internal.b;

/** Tracks. */
public class z0 {
}
