// Stand-in for io.oblatec.sdk.OblatecSDK (oblatec audio-ad SDK, outside SDK, not served): the device volume reading.
package io.oblatec.sdk;

public class OblatecSDK {

    public static float getDeviceVolumeLevel() {
        return 0.5f;
    }
}
