/*
 * Mutable holder for one companion's image resource, click-through URL and tracking list.
 */
package vastmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * VAST &lt;Companion&gt;: the end image shown after the video, with its own tracking events
 * (creativeView) and click-through.
 */
public class CompanionAd {
    private StaticResource staticResource;
    private String clickThrough;
    /**
     * Final and created empty, so getTrackingEvents never returns null; callers add events by
     * changing the list it returns.
     */
    private final List<Tracking> trackingEvents = new ArrayList<>();

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }
}
