/*
 * Implements v_2 with two overloads named a. The no-argument one returns f_2.b(); the Uri-and-map
 * one hands this factory, the uri and the map to WavExtractorHelper.createExtractors.
 */
package extractor;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.mkv.f_2;
import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.extractor.v_2;

import java.util.Map;

import media.WavExtractorHelper;

/**
 * Factory for {@link q_2} instances.
 */
public final class ExtractorsFactory implements v_2 {
    @Override
    public final q_2[] a() {
        return f_2.b();
    }

    @Override
    public q_2[] a(Uri uri, Map map) {
        return WavExtractorHelper.createExtractors(this, uri, map);
    }
}
