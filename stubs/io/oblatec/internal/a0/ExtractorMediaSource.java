// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.a0.ExtractorMediaSource, called members only.
package io.oblatec.internal.a0;

import android.net.Uri;

import io.oblatec.internal.g.h_2;
import io.oblatec.internal.g.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import media.oblatec.OblatecExtractorsFactory;
import media.oblatec.alt.OblatecAltExtractorsFactory;

/**
 * The SDK's progressive media source: it takes its extractors from an ExtractorsFactory, by default
 * the SDK's audio extractors (media.oblatec.OblatecExtractorsFactory) followed by the alternative
 * ones (media.oblatec.alt.OblatecAltExtractorsFactory).
 */
public final class ExtractorMediaSource {
    private final l_2 extractorsFactory;

    public ExtractorMediaSource() {
        this(null);
    }

    /** A null factory means the SDK's default audio factories. */
    public ExtractorMediaSource(l_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    /** The extractors the source tries on the stream at uri. */
    public h_2[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        if (extractorsFactory != null) {
            return extractorsFactory.createExtractors(uri, responseHeaders);
        }
        List<h_2> all = new ArrayList<>();
        all.addAll(Arrays.asList(new OblatecExtractorsFactory().createExtractors(uri, responseHeaders)));
        all.addAll(Arrays.asList(new OblatecAltExtractorsFactory().createExtractors(uri, responseHeaders)));
        return all.toArray(new h_2[0]);
    }
}
