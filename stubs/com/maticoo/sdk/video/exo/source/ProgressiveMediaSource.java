// Stand-in for ExoPlayer 2.x repackaged inside the Maticoo ad SDK (outside SDK, not served): com.maticoo.sdk.video.exo.source.ProgressiveMediaSource, called members only.
package com.maticoo.sdk.video.exo.source;

import android.net.Uri;

import app.media.extractor.DefaultExtractors;
import app.media.flac.FlacExtractors;

import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.extractor.v_2;

import extractor.ExtractorsFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import media.maticoo.MaticooExtractorsFactory;

/**
 * The SDK's progressive media source for ad videos: it takes its extractors from an
 * ExtractorsFactory, by default the factories the SDK registers (Matroska, WAV, AMR, FLAC:
 * extractor.ExtractorsFactory, media.maticoo.MaticooExtractorsFactory,
 * app.media.extractor.DefaultExtractors, app.media.flac.FlacExtractors).
 */
public final class ProgressiveMediaSource {
    private final v_2 extractorsFactory;

    public ProgressiveMediaSource() {
        this(null);
    }

    /** A null factory means the SDK's default factories. */
    public ProgressiveMediaSource(v_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    public static v_2[] defaultFactories() {
        return new v_2[]{new ExtractorsFactory(), new MaticooExtractorsFactory(), new DefaultExtractors(),
                new FlacExtractors()};
    }

    /** The extractors the source tries on the stream at uri. */
    public q_2[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        if (extractorsFactory != null) {
            return extractorsFactory.a(uri, responseHeaders);
        }
        List<q_2> all = new ArrayList<>();
        for (v_2 factory : defaultFactories()) {
            all.addAll(Arrays.asList(factory.a(uri, responseHeaders)));
        }
        return all.toArray(new q_2[0]);
    }
}
