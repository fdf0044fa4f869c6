/*
 * Immutable media file entry holding the MIME type, pixel size and URL text, all fixed by the
 * constructor.
 */
package vastmodel;

/**
 * VAST &lt;MediaFile type="video/mp4" width=".." height=".."&gt;url&lt;/MediaFile&gt;.
 */
public class MediaFile {
    private final String type;
    private final int width;
    private final int height;
    private final String value;

    /**
     * The parser passes 0 for a width or height attribute that is absent or not an integer, and
     * the element's trimmed text as value.
     */
    public MediaFile(String type, int width, int height, String value) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getValue() {
        return value;
    }
}
