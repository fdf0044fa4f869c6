package media.oblatec.alt;

import android.net.Uri;

import app.media.ExtractorsHelper;

import io.oblatec.internal.g.h_2;
import io.oblatec.internal.g.l_2;
import io.oblatec.internal.m.d_2;

import java.util.Map;

/**
  * oblatec sdk设置音频解析器
  */
public final class OblatecAltExtractorsFactory implements l_2 {
    @Override
    public final h_2[] createExtractors() {
        // Same as OblatecExtractorsFactory, except the extractors come from the m package's d_2.b().
        return d_2.b();
    }

    @Override
    public h_2[] createExtractors(Uri uri, Map responseHeaders) {
        // Delegates to ExtractorsHelper with this factory, the uri and the headers.
        return ExtractorsHelper.getDefaultExtractors(this, uri, responseHeaders);
    }
}
