/*
 * Mutable holder for an InLine ad. Only the error URL has a setter; impressions, linears and
 * companions are filled through the lists their getters return.
 */
package vastmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * VAST &lt;InLine&gt; ad: error URL, impressions, linear creatives and companions.
 * {@link WrapperAd} has the same content plus the URL of the next VAST document.
 */
public class InlineAd {
    private String error;
    /**
     * These lists are final and start empty, so the getters never return null and always hand out
     * the live list.
     */
    private final List<Impression> impressions = new ArrayList<>();
    private final List<Linear> linears = new ArrayList<>();
    private final List<CompanionAd> companionAds = new ArrayList<>();

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<Impression> getImpressions() {
        return impressions;
    }

    public List<Linear> getLinears() {
        return linears;
    }

    public List<CompanionAd> getCompanionAds() {
        return companionAds;
    }
}
