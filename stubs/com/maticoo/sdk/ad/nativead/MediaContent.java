// Stand-in for the media content of a Maticoo native ad (Maticoo SDK, outside SDK, not served): what
// NativeAd.getMediaContent returns and MediaView.setMediaContent shows; here only the text of a plain view.
package com.maticoo.sdk.ad.nativead;

public class MediaContent {

    final String text;

    MediaContent(String text) {
        this.text = text;
    }
}
