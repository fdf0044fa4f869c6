// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.b.m_2, called members only.
package io.oblatec.internal.b;

/** DeviceInfo. */
public class m_2 {
}
