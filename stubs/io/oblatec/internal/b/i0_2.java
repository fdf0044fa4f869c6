// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.i0_2, called members only.
package io.oblatec.internal.b;

/** PlaybackException. */
public class i0_2 extends Exception {
    /**
     * ExoPlayer's PlaybackException constructor also takes a cause and an error code; this stub
     * takes only the message.
     */
    public i0_2(String message) {
        super(message);
    }
}
