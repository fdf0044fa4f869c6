/*
 * Speed-and-pitch setter for a player. Its body is empty, so nothing changes and the declared n_2
 * is never thrown.
 */
package app.player.events;

import io.oblatec.internal.b.n_2;
import io.oblatec.internal.b.p0_2;

public final class PlayerSpeedHelper {

    public static void setSpeedAndPitch(p0_2 player, float speed, float pitch) throws n_2 {}
}
