// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b0.c_2, called members only.
package io.oblatec.internal.b0;

/** Analytics session options. */
public class c_2 {
    /** Options. */
    public static class a_2 {
    }
}
