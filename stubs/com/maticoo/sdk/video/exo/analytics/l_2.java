// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.analytics.l_2, called members only.
package com.maticoo.sdk.video.exo.analytics;

/** PlayerId. */
public class l_2 {
}
