/*
 * Same shape as DefaultExtractors, except that the no-argument a() returns c_2.b(); the Uri and
 * map overload passes itself to WavExtractorHelper.createExtractors.
 */
package app.media.flac;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.flac.c_2;
import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.extractor.v_2;

import java.util.Map;

import app.media.compat.WavExtractorHelper;

public final class FlacExtractors implements v_2 {

    @Override
    public final q_2[] a() {
        return c_2.b();
    }

    @Override
    public q_2[] a(Uri uri, Map map) {
        return WavExtractorHelper.createExtractors(this, uri, map);
    }

}
