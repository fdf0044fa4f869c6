// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.A0, called members only.
package com.maticoo.sdk.video.exo;

import video.player.VideoEventHelper;

/** Video event listener: its default goes to the SDK's helper (video.player.VideoEventHelper). */
public interface A0 {
    default void onVideoEvent() {
        VideoEventHelper.onVideoEvent(this);
    }
}
