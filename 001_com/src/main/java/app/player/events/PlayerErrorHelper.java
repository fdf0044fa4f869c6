/*
 * Returns the playback error held by the given player core, read through getPlayerError_2. The
 * result may be null.
 */
package app.player.events;

import androidx.annotation.Nullable;

import io.oblatec.internal.b.i0_2;
import io.oblatec.internal.b.o_2;

public final class PlayerErrorHelper {

    @Nullable
    public static i0_2 getPlayerError(o_2 playerCore) {
        return playerCore.getPlayerError_2();
    }
}
