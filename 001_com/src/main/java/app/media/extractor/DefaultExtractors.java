/*
 * Supplies q_2 arrays: the no-argument a() returns what a_2.b() builds, and the Uri and map
 * overload hands itself to WavExtractorHelper.createExtractors.
 */
package app.media.extractor;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.amr.a_2;
import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.extractor.v_2;

import java.util.Map;

import app.media.compat.WavExtractorHelper;

public final class DefaultExtractors implements v_2 {
    @Override
    public final q_2[] a() {
        return a_2.b();
    }

    @Override
    public q_2[] a(Uri uri, Map map) {
        return WavExtractorHelper.createExtractors(this, uri, map);
    }

}
