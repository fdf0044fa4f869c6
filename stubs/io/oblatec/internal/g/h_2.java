// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.g.h_2, called members only.
package io.oblatec.internal.g;

/** Extractor. */
public interface h_2 {
}
