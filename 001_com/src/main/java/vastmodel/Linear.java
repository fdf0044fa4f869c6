/*
 * Holds one parsed Linear creative. Duration and click-through are set after construction. The
 * three lists are filled in place by the parser through their getters.
 */
package vastmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * VAST &lt;Linear&gt; creative: duration, media files, tracking events and video clicks.
 */
public class Linear {
    private String duration;
    private String clickThrough;
    /**
     * The lists are final and returned as is, so callers add to them directly; an element with no
     * entries leaves a list empty, never null.
     */
    private final List<MediaFile> mediaFiles = new ArrayList<>();
    private final List<Tracking> trackingEvents = new ArrayList<>();
    private final List<ClickTracking> clickTrackings = new ArrayList<>();

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    public List<ClickTracking> getClickTrackings() {
        return clickTrackings;
    }
}
