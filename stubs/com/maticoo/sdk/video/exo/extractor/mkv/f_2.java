// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.extractor.mkv.f_2, called members only.
package com.maticoo.sdk.video.exo.extractor.mkv;

import com.maticoo.sdk.video.exo.extractor.q_2;

/** Matroska extractor; b() is its factory (one new extractor). */
public final class f_2 implements q_2 {
    public static q_2[] b() {
        return new q_2[]{new f_2()};
    }
}
