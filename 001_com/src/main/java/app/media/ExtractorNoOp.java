/*
 * Holds a static release method that ignores its argument entirely.
 */
package app.media;

import io.oblatec.internal.g.a_2;

public final class ExtractorNoOp {
  public static void release(a_2.f_2 data) {
    // Do nothing.
  }
}
