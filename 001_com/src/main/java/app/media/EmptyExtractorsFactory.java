/*
 * Factory that returns zero-length extractor arrays. The URI and header form goes through
 * ExtractorsHelper, which calls back into the no-argument form.
 */
package app.media;

import android.net.Uri;

import io.oblatec.internal.g.h_2;
import io.oblatec.internal.g.l_2;

import java.util.Map;

/** An {@link l_2} that provides no extractors. */
public final class EmptyExtractorsFactory implements l_2 {

  @Override
  public final h_2[] createExtractors() {
    return ExtractorsHelper.emptyExtractors();
  }

  @Override
  public h_2[] createExtractors(Uri uri, Map map) {
    return ExtractorsHelper.getDefaultExtractors(this, uri, map);
  }

}
