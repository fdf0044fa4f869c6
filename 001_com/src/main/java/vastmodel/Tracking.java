/*
 * Immutable event name and URL. The parser creates one only for non-empty URL text, while event is
 * "" when the attribute is absent.
 */
package vastmodel;

/**
 * VAST &lt;Tracking event="..."&gt;url&lt;/Tracking&gt; of a Linear creative or a Companion.
 */
public class Tracking {
    private final String event;
    private final String value;

    public Tracking(String event, String value) {
        this.event = event;
        this.value = value;
    }

    public String getEvent() {
        return event;
    }

    public String getValue() {
        return value;
    }
}
