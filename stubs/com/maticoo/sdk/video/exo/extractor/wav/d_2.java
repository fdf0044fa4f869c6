// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.extractor.wav.d_2, called members only.
package com.maticoo.sdk.video.exo.extractor.wav;

import com.maticoo.sdk.video.exo.extractor.q_2;

/** WAV extractor; b() is its factory (one new extractor). */
public final class d_2 implements q_2 {
    public static q_2[] b() {
        return new q_2[]{new d_2()};
    }
}
