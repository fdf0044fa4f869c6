// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.q0_2, called members only.
package io.oblatec.internal.b;

import app.player.events.CommandFlags;

/** RendererCapabilities: the flag helpers are the SDK's (app.player.events.CommandFlags). */
public interface q0_2 {
    static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
        return CommandFlags.combineFlags(formatSupport, adaptiveSupport, tunnelingSupport);
    }

    static int getFormatSupport(int supportFlags) {
        return CommandFlags.maskTypeBits(supportFlags);
    }

    static int getAdaptiveSupport(int supportFlags) {
        return CommandFlags.maskRepeatBits(supportFlags);
    }

    static int getTunnelingSupport(int supportFlags) {
        return CommandFlags.maskShuffleBits(supportFlags);
    }
}
