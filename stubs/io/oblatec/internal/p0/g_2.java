// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.p0.g_2, called members only.
package io.oblatec.internal.p0;

/** DataReader. */
public class g_2 {
}
