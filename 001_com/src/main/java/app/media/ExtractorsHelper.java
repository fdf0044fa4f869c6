package app.media;

import android.net.Uri;

import io.oblatec.internal.g.h_2;
import io.oblatec.internal.g.l_2;

import java.util.Map;

/**
 * Static helpers backing the extractor factory methods.
 */
public final class ExtractorsHelper {

  // Reads the factory's shared instance when this class is initialised.
  static {
    l_2 emptyFactory = l_2.a;
  }

  /**
   * Returns an empty array of extractors.
   */
  public static h_2[] emptyExtractors() {
    return new h_2[0];
  }

  /**
   * Creates extractors by delegating to {@code factory.createExtractors()}; the URI and the
   * response headers are ignored.
   */
  public static h_2[] getDefaultExtractors(
      l_2 factory, Uri uri, Map responseHeaders) {
    return factory.createExtractors();
  }

}
