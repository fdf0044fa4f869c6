// Stand-in for io.oblatec.sdk.AdPosition (oblatec audio-ad SDK, outside SDK, not served): where the ad icon sits.
package io.oblatec.sdk;

public class AdPosition {

    public enum IconPosition {
        Centered
    }
}
