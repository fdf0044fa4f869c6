// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b0.b_2, called members only.
package io.oblatec.internal.b0;

/** Analytics collector. */
public class b_2 {
    /** Session handle. */
    public static class a_2 {
    }
}
