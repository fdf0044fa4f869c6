// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.r0.m_2, called members only.
package io.oblatec.internal.r0;

/** Surface info. */
public class m_2 {
}
