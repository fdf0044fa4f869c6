// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.s0.j_2, called members only.
package io.oblatec.internal.s0;

/** Touch handling view. */
public class j_2 {
    /** Touch callback. */
    public interface a_2 {
    }
}
