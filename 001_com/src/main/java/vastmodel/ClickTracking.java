/*
 * Immutable holder of one click-tracking URL string, set once in the constructor.
 */
package vastmodel;

/**
 * VAST &lt;ClickTracking&gt;url&lt;/ClickTracking&gt; of a Linear creative's VideoClicks.
 */
public class ClickTracking {
    private final String value;

    public ClickTracking(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
