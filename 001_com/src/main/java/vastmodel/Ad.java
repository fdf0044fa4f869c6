/*
 * Holds one VAST Ad's id and its InLine or Wrapper part; getContent picks whichever part is
 * present.
 */
package vastmodel;

/**
 * VAST &lt;Ad&gt;: holds either an InLine or a Wrapper.
 */
public class Ad {
    private String id;
    private InlineAd inline;
    private WrapperAd wrapper;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InlineAd getInline() {
        return inline;
    }

    public void setInline(InlineAd inline) {
        this.inline = inline;
    }

    public WrapperAd getWrapper() {
        return wrapper;
    }

    public void setWrapper(WrapperAd wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The InLine or, for a wrapper, the Wrapper content.
     */
    public InlineAd getContent() {
        // InLine wins when both are set. Returning the wrapper here compiles because WrapperAd is
        // an InlineAd. When neither is set, the result is null.
        return inline != null ? inline : wrapper;
    }
}
