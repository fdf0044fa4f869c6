// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.l.d_2, called members only.
package io.oblatec.internal.l;

import io.oblatec.internal.g.h_2;

/**
 * An audio extractor; f() is its factory (one new extractor).
 */
public final class d_2 implements h_2 {
    public static h_2[] f() {
        return new h_2[]{new d_2()};
    }
}
