/*
 * Immutable pair of a companion's creativeType attribute and its trimmed URL text. The parser
 * builds one only when a StaticResource element exists, and getCompanionAd tests for exactly that.
 */
package vastmodel;

/**
 * VAST &lt;StaticResource creativeType="image/png"&gt;url&lt;/StaticResource&gt; of a Companion.
 */
public class StaticResource {
    private final String creativeType;
    private final String value;

    public StaticResource(String creativeType, String value) {
        this.creativeType = creativeType;
        this.value = value;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getValue() {
        return value;
    }
}
