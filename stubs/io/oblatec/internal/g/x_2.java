// Stand-in for ExoPlayer 2.x repackaged inside the oblatec ad SDK (outside SDK, not served): io.oblatec.internal.g.x_2, called members only.
package io.oblatec.internal.g;

import app.media.SampleDataHelper;

import io.oblatec.internal.p0.g_2;

import java.io.IOException;

/**
 * TrackOutput. The short sampleData forms default to the SDK's helper (app.media.SampleDataHelper).
 */
public interface x_2 {
    void sampleData(io.oblatec.internal.q0.x_2 data, int length, int sampleDataPart);

    int sampleData(g_2 input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException;

    default void sampleData(io.oblatec.internal.q0.x_2 data, int length) {
        SampleDataHelper.writeSample(this, data, length);
    }

    default int sampleData(g_2 input, int length, boolean allowEndOfInput) throws IOException {
        return SampleDataHelper.readSample(this, input, length, allowEndOfInput);
    }
}
