// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.g.l_2, called members only.
package io.oblatec.internal.g;

import android.net.Uri;

import app.media.EmptyExtractorsFactory;
import app.media.ExtractorsHelper;

import java.util.List;
import java.util.Map;

/**
 * ExtractorsFactory. The Uri form defaults to the SDK's helper (app.media.ExtractorsHelper), as the
 * real interface's default method does.
 */
public interface l_2 {
    /** EMPTY: a factory without extractors. */
    l_2 a = new EmptyExtractorsFactory();

    h_2[] createExtractors();

    default h_2[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorsHelper.getDefaultExtractors(this, uri, responseHeaders);
    }
}
