/*
 * Swaps one s_2 reference for another by calling b(null) on the new session, then a(null) on the
 * old one.
 */
package media.drm;

import com.maticoo.sdk.video.exo.drm.s_2;
import com.maticoo.sdk.video.exo.drm.u_2;

public final class DrmSessionSwapper {
    public static void replaceSession(s_2 oldSession, s_2 newSession) {
        // The same reference on both sides, including both null, returns early, so neither call
        // runs.
        if (oldSession == newSession) {
            return;
        }
        // Each side is null-checked on its own, so either may be null, and the new session is
        // handled before the old.
        if (newSession != null) {
            newSession.b(null);
        }
        if (oldSession != null) {
            // The cast fixes the static type of the null argument as u_2.
            oldSession.a((u_2) null);
        }
    }
}
