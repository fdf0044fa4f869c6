// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.n_2, called members only.
package io.oblatec.internal.b;

/** ExoPlaybackException. */
public class n_2 extends i0_2 {
    public n_2(String message) {
        super(message);
    }
}
