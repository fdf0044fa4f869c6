/*
 * Static setters for audio-focus handling and wake mode on a builder. Both bodies are empty, so
 * the builder is left unchanged.
 */
package app.player.events;

import io.oblatec.internal.b.o_2;

public final class PlayerBuilderOptions {

    public static void setAudioFocusEnabled(o_2.b_2 builder, boolean handleAudioFocus) {
    }

    public static void setWakeModeEnabled(o_2.b_2 builder, boolean wakeMode) {
    }
}
