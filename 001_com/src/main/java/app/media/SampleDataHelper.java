/*
 * Static wrappers that forward to the sampleData overloads on x_2, always passing 0 as the last
 * argument.
 */
package app.media;

import io.oblatec.internal.g.x_2;
import io.oblatec.internal.p0.g_2;

import java.io.IOException;

public final class SampleDataHelper {
    public static void writeSample(x_2 data, io.oblatec.internal.q0.x_2 buffer,
                                   int amount){
        data.sampleData(buffer,amount,0);
    }

    /**
     * Passes formatHolder, position and requireFormat through unchanged and returns the int from
     * sampleData; any IOException it throws propagates.
     */
    public static int readSample(x_2 input,g_2 formatHolder,
                               int position, boolean requireFormat) throws IOException {
       return input.sampleData(formatHolder,position,requireFormat,0);
    }
}
