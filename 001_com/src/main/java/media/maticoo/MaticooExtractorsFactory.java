/*
 * Implements the maticoo SDK's v_2 extractor factory so that wav audio can be parsed. The
 * no-argument a() returns what d_2.b() from the SDK's wav package gives. The overload that takes a
 * Uri and response headers delegates to WavExtractorHelper, passing this factory along.
 */
package media.maticoo;

import android.net.Uri;

import app.extractor.WavExtractorHelper;

import com.maticoo.sdk.video.exo.extractor.q_2;
import com.maticoo.sdk.video.exo.extractor.v_2;
import com.maticoo.sdk.video.exo.extractor.wav.d_2;

import java.util.Map;

/**
  * maticoo sdk 设置wav音频解析器
  */
public final class MaticooExtractorsFactory implements v_2  {

    @Override
    public final q_2[] a() {
        return d_2.b();
    }

    @Override
    public q_2[] a(Uri uri, Map responseHeaders) {
        return WavExtractorHelper.createExtractors(this, uri, responseHeaders);
    }
}
