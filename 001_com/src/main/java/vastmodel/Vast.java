/*
 * Root of a parsed document. parseVast fills the ad list in place and adds only ads that hold an
 * InLine or a Wrapper.
 */
package vastmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Root &lt;VAST version=".."&gt; document.
 */
public class Vast {
    private String version;
    private final List<Ad> ads = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<Ad> getAds() {
        return ads;
    }
}
