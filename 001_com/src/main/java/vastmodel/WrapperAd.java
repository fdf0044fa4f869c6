/*
 * Extends InlineAd, so readContent fills impressions, error and creatives for a wrapper exactly as
 * for an InLine.
 */
package vastmodel;

/**
 * VAST &lt;Wrapper&gt; ad: its own trackings plus &lt;VASTAdTagURI&gt;, the next document to fetch.
 */
public class WrapperAd extends InlineAd {
    private String vastAdTagUri;

    public String getVastAdTagUri() {
        return vastAdTagUri;
    }

    public void setVastAdTagUri(String vastAdTagUri) {
        this.vastAdTagUri = vastAdTagUri;
    }
}
