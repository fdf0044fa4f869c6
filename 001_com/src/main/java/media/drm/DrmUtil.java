package media.drm;

import com.maticoo.sdk.video.exo.drm.x_2;

public final class DrmUtil {
    static {
        // Reads x_2.a so that x_2 is initialized along with this class
        x_2 emptyReference = x_2.a;
    }

    public static void initialize() {}
}
