// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.m.d_2, called members only.
package io.oblatec.internal.m;

import io.oblatec.internal.g.h_2;

/**
 * An alternative audio extractor; b() is its factory (one new extractor).
 */
public final class d_2 implements h_2 {
    public static h_2[] b() {
        return new h_2[]{new d_2()};
    }
}
