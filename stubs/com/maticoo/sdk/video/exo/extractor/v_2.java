// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.extractor.v_2, called members only.
package com.maticoo.sdk.video.exo.extractor;

import android.net.Uri;

import app.media.compat.WavExtractorHelper;

import java.util.List;
import java.util.Map;

/**
 * ExtractorsFactory. The Uri form defaults to the SDK's helper (app.media.compat.WavExtractorHelper),
 * as the real interface's default method does.
 */
public interface v_2 {
    q_2[] a();

    default q_2[] a(Uri uri, Map<String, List<String>> responseHeaders) {
        return WavExtractorHelper.createExtractors(this, uri, responseHeaders);
    }
}
