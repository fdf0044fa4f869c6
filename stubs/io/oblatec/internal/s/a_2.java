// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.s.a_2, called members only.
package io.oblatec.internal.s;

/** VideoSize. */
public class a_2 {
}
