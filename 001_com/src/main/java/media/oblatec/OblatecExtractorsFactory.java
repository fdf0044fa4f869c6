/*
 * Implements oblatec's l_2 extractor factory for audio. The no-argument createExtractors() returns
 * d_2.f() from the SDK's internal l package. The overload that takes a Uri and response headers
 * delegates to ExtractorsHelper.getDefaultExtractors, passing this factory along.
 */
package media.oblatec;

import android.net.Uri;

import app.media.ExtractorsHelper;

import io.oblatec.internal.g.h_2;
import io.oblatec.internal.g.l_2;
import io.oblatec.internal.l.d_2;

import java.util.Map;

/**
  * oblatec sdk设置音频解析器
  */
public final class OblatecExtractorsFactory implements l_2 {
    @Override
    public final h_2[] createExtractors() {
        return d_2.f();
    }

    @Override
    public h_2[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsHelper.getDefaultExtractors(this, uri, responseHeaders);
    }
}
