/*
 * A static hook that ignores the uri and the response headers and returns the result of the
 * factory's a() unchanged.
 */
package app.media.compat;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.extractor.v_2;

import java.util.Map;

/**
 * Default of the Maticoo ExtractorsFactory's Uri form: the uri and the response headers are
 * ignored and the factory's own extractors are returned.
 */
public class WavExtractorHelper {
    public static q_2[] createExtractors(v_2 factory, Uri uri, Map responseHeaders) {
        return factory.a();
    }
}
