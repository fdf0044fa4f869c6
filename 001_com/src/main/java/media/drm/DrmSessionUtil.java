/*
 * Static helpers around a y_2 manager: acquireSession and releaseSession have empty bodies, and
 * createSession always returns the shared x_2.a value.
 */
package media.drm;

import com.maticoo.sdk.video.exo.M_2;
import com.maticoo.sdk.video.exo.drm.u_2;
import com.maticoo.sdk.video.exo.drm.x_2;
import com.maticoo.sdk.video.exo.drm.y_2;

public final class DrmSessionUtil {

    public static void acquireSession(y_2 drmSessionManager) {
    }

    public static x_2 createSession(y_2 drmSessionManager,
                                    u_2 dispatcher,
                                    M_2 format) {

        // The same value comes back on every call, whatever manager, dispatcher or format is
        // passed, null included.
        return x_2.a;
    }

    public static void releaseSession(y_2 drmSessionManager) {
    }
}
