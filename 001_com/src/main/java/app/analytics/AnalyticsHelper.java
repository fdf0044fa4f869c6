/*
 * Static helpers that start or release a session handle, attach a listener to it, or configure it
 * with options and a track format. Each body is empty, so the calls do nothing.
 */
package app.analytics;

import io.oblatec.internal.b0.a_2;
import io.oblatec.internal.b0.b_2;
import io.oblatec.internal.b0.c_2;
import io.oblatec.internal.p0.m_2;

public final class AnalyticsHelper {

    public static void startSession(b_2.a_2 handle) {
    }

    public static void releaseSession(b_2.a_2 handle) {
    }

    public static void attachListener(b_2.a_2 handle, a_2 analyticsListener) {
    }

    public static void configureSession(b_2.a_2 handle, c_2.a_2 options, m_2 trackFormat) {
    }
}
