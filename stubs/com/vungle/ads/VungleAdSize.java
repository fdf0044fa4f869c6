// Stand-in for com.vungle.ads.VungleAdSize (Vungle SDK, outside SDK, not served): the banner size.
package com.vungle.ads;

public class VungleAdSize {

    /**
     * Only BANNER exists here; the Vungle SDK also defines MREC, leaderboard and short banner
     * sizes.
     */
    public static final VungleAdSize BANNER = new VungleAdSize(320, 50);

    final int width;
    final int height;

    VungleAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
