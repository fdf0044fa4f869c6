// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.g.a_2, called members only.
package io.oblatec.internal.g;

import app.media.ExtractorNoOp;

/** BinarySearchSeeker. */
public class a_2 {
    /** TimestampSeeker; onSeekFinished defaults to the SDK's no-op helper. */
    public interface f_2 {
        /**
         * ExoPlayer's default here is empty; this one calls ExtractorNoOp.release.
         */
        default void onSeekFinished() {
            ExtractorNoOp.release(this);
        }
    }
}
