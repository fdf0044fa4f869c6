// Stand-in for io.oblatec.sdk.callbackData.AdData (oblatec audio-ad SDK, outside SDK, not served): data of an
// available ad; the eCPM.
package io.oblatec.sdk.callbackData;

public class AdData {

    private final double ecpm;

    public AdData(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getECPM() {
        return ecpm;
    }
}
