/*
 * Holds one static method, processKeyResponse, whose body is empty, so its three arguments are
 * left untouched.
 */
package media.drm;

import com.maticoo.sdk.video.exo.analytics.l_2;
import com.maticoo.sdk.video.exo.drm.H_2;

public final class DrmRequestUtil {

    public static void processKeyResponse(H_2 request,
                                          byte[] responseBody,
                                          l_2 analyticsCollector) {
    }
}
