// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b0.a_2, called members only.
package io.oblatec.internal.b0;

/** AnalyticsListener (b0). */
public class a_2 {
}
