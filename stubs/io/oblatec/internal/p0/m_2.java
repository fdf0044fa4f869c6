// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.p0.m_2, called members only.
package io.oblatec.internal.p0;

/** Format. */
public class m_2 {
}
