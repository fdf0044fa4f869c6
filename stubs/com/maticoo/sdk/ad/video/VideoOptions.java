// Stand-in for com.maticoo.sdk.ad.video.VideoOptions (Maticoo SDK, outside SDK, not served): video options.
package com.maticoo.sdk.ad.video;

public class VideoOptions {

    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
