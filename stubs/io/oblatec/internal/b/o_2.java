// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.o_2, called members only.
package io.oblatec.internal.b;

import app.player.events.PlayerBuilderOptions;
import app.player.events.PlayerErrorHelper;

/** ExoPlayer. getPlayerError defaults to the SDK's helper (app.player.events.PlayerErrorHelper). */
public interface o_2 extends l0_2 {
    i0_2 getPlayerError_2();

    default i0_2 getPlayerError() {
        return PlayerErrorHelper.getPlayerError(this);
    }

    /** ExoPlayer.Builder; the audio-focus and wake-mode options go through the SDK's helper. */
    class b_2 {
        public b_2 setHandleAudioFocus(boolean handleAudioFocus) {
            PlayerBuilderOptions.setAudioFocusEnabled(this, handleAudioFocus);
            return this;
        }

        public b_2 setWakeMode(boolean wakeMode) {
            PlayerBuilderOptions.setWakeModeEnabled(this, wakeMode);
            return this;
        }
    }
}
