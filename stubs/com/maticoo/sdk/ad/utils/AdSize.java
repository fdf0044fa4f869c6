// Stand-in for com.maticoo.sdk.ad.utils.AdSize (Maticoo SDK, outside SDK, not served): a requested ad size.
package com.maticoo.sdk.ad.utils;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
