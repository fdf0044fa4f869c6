// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.extractor.q_2, called members only.
package com.maticoo.sdk.video.exo.extractor;

/** Extractor. */
public interface q_2 {
}
