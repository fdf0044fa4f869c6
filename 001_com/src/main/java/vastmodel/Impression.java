/*
 * Immutable holder of one impression URL string, fixed at construction.
 */
package vastmodel;

/**
 * VAST &lt;Impression&gt;url&lt;/Impression&gt; of an InLine or Wrapper ad.
 */
public class Impression {
    private final String value;

    public Impression(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
