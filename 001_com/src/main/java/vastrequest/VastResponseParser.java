/*
 * Turns VAST XML into the vastmodel objects and answers queries over a chain of parsed documents.
 * parseVast walks the DOM with the child, children and text helpers and builds the ads with their
 * creatives. Each instance wraps one Vast plus an optional link to the next document, set through
 * setWrapped. Every query goes through chain, which yields one InlineAd per linked document.
 * Single-value getters return the first non-empty value in chain order, and list getters
 * concatenate across all documents. The query methods read only their parser argument, never this.
 */
package vastrequest;

import android.text.TextUtils;

import com.adv.ortb.video.parser.exception.AdException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import vastmodel.Ad;
import vastmodel.ClickTracking;
import vastmodel.CompanionAd;
import vastmodel.Impression;
import vastmodel.InlineAd;
import vastmodel.Linear;
import vastmodel.MediaFile;
import vastmodel.StaticResource;
import vastmodel.Tracking;
import vastmodel.Vast;
import vastmodel.WrapperAd;

/**
 * One parsed VAST document. A wrapper document links to the document its VASTAdTagURI led to
 * ({@link #getWrapped()}), so the getters of a wrapper return the trackings, impressions, click
 * data and error URL of the whole chain (wrapper first), as a player must fire all of them.
 * The getters take the parser and the ad index, as VastParser calls them.
 */
public class VastResponseParser {
    private final Vast vast;
    /**
     * Null for the last document of the chain; linked after construction, so a chain is built by
     * pointing each tail at the newly parsed document.
     */
    private VastResponseParser wrapped;

    public VastResponseParser(Vast vast) {
        this.vast = vast;
    }

    public Vast getVast() {
        return vast;
    }

    public VastResponseParser getWrapped() {
        return wrapped;
    }

    public void setWrapped(VastResponseParser wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * The Wrapper of the ad at index, or null when the ad is an InLine.
     */
    public WrapperAd getWrapperAd(int index) {
        // Also null for an index out of range, a null Vast or an ad with neither part, through
        // getAd.
        Ad ad = getAd(this, index);
        return ad != null ? ad.getWrapper() : null;
    }

    private static Ad getAd(VastResponseParser parser, int index) {
        // Every invalid lookup folds into null, so callers never see an IndexOutOfBoundsException
        // here.
        if (parser == null || parser.vast == null || index < 0 || index >= parser.vast.getAds().size()) {
            return null;
        }
        return parser.vast.getAds().get(index);
    }

    /**
     * The ad content of each document of the chain: the given ad of this document, then the first
     * ad of each wrapped document.
     */
    private static List<InlineAd> chain(VastResponseParser parser, int index) {
        // Example: for index 2 on a wrapper linked to an InLine document, this reads ad 2 of the
        // wrapper and then ad 0 of the InLine. A document whose ad is missing or has no content is
        // skipped, so the list may be shorter than the chain or empty.
        List<InlineAd> list = new ArrayList<>();
        int i = index;
        for (VastResponseParser p = parser; p != null; p = p.wrapped) {
            Ad ad = getAd(p, i);
            if (ad != null && ad.getContent() != null) {
                list.add(ad.getContent());
            }
            // After the first document only ad 0 is read, matching VastRequest, which follows only
            // the first ad of each wrapper.
            i = 0;
        }
        return list;
    }

    /**
     * URL of the first media file of the InLine (the last document of the chain).
     */
    public String getMediaFileUrl(VastResponseParser parser, int index) throws AdException {
        // The first non-empty URL in chain order wins, with no filter on type or size. An empty
        // chain, or one holding only empty URLs, throws TYPE_NO_AD instead of returning null.
        for (InlineAd content : chain(parser, index)) {
            for (Linear linear : content.getLinears()) {
                for (MediaFile mediaFile : linear.getMediaFiles()) {
                    if (!TextUtils.isEmpty(mediaFile.getValue())) {
                        return mediaFile.getValue();
                    }
                }
            }
        }
        throw new AdException(AdException.TYPE_NO_AD, "no media file");
    }

    /**
     * Concatenates the tracking events of every Linear in chain order, wrapper entries first,
     * duplicates kept. Companion trackings are not included.
     */
    public ArrayList<Tracking> getAllTrackings(VastResponseParser parser, int index) {
        ArrayList<Tracking> list = new ArrayList<>();
        for (InlineAd content : chain(parser, index)) {
            for (Linear linear : content.getLinears()) {
                list.addAll(linear.getTrackingEvents());
            }
        }
        return list;
    }

    /**
     * The first ClickThrough of the chain, or "" when there is none.
     */
    public String getClickThroughUrl(VastResponseParser parser, int index) {
        // Only one click-through is used, so a wrapper's non-empty value wins over the InLine's.
        for (InlineAd content : chain(parser, index)) {
            for (Linear linear : content.getLinears()) {
                if (!TextUtils.isEmpty(linear.getClickThrough())) {
                    return linear.getClickThrough();
                }
            }
        }
        return "";
    }

    public ArrayList<ClickTracking> getClickTrackings(VastResponseParser parser, int index) {
        ArrayList<ClickTracking> list = new ArrayList<>();
        // Click trackings from every document are collected, so none is lost when a wrapper adds
        // its own.
        for (InlineAd content : chain(parser, index)) {
            for (Linear linear : content.getLinears()) {
                list.addAll(linear.getClickTrackings());
            }
        }
        return list;
    }

    /**
     * The first Error URL of the chain, or "" when there is none.
     */
    public String getError(VastResponseParser parser, int index) {
        for (InlineAd content : chain(parser, index)) {
            if (!TextUtils.isEmpty(content.getError())) {
                return content.getError();
            }
        }
        return "";
    }

    public ArrayList<Impression> getImpressions(VastResponseParser parser, int index) {
        ArrayList<Impression> list = new ArrayList<>();
        // Wrapper impressions come first; readContent has already dropped empty URLs.
        for (InlineAd content : chain(parser, index)) {
            list.addAll(content.getImpressions());
        }
        return list;
    }

    /**
     * The first Linear Duration of the chain ("HH:MM:SS[.mmm]"), or null.
     */
    public String getVideoDuration(VastResponseParser parser, int index) {
        // Returns null rather than "" when absent, unlike the other string getters, so callers
        // must check for null.
        for (InlineAd content : chain(parser, index)) {
            for (Linear linear : content.getLinears()) {
                if (!TextUtils.isEmpty(linear.getDuration())) {
                    return linear.getDuration();
                }
            }
        }
        return null;
    }

    /**
     * The first companion with a static resource, or null.
     */
    public static CompanionAd getCompanionAd(InlineAd ad) {
        // Searches only the given ad, not a chain, and skips companions whose StaticResource
        // element was missing.
        if (ad == null) {
            return null;
        }
        for (CompanionAd companionAd : ad.getCompanionAds()) {
            if (companionAd.getStaticResource() != null) {
                return companionAd;
            }
        }
        return null;
    }

    /**
     * Parses one VAST XML document.
     */
    public static Vast parseVast(String xml) throws AdException {
        // Example: a root VAST element with one Ad holding a Wrapper yields one Ad whose WrapperAd
        // carries the VASTAdTagURI text. Ads with neither InLine nor Wrapper are dropped, and when
        // both are present the InLine is used.
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness, tag names are matched literally, prefix included, by
            // every lookup below.
            factory.setNamespaceAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Malformed XML and parser setup failures both become TYPE_XML, with the cause kept.
            throw new AdException(AdException.TYPE_XML, e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        if (root == null || !"VAST".equals(root.getTagName())) {
            throw new AdException(AdException.TYPE_XML, "not a VAST document");
        }
        Vast vast = new Vast();
        // getAttribute returns "" for a missing attribute, so version is never null here.
        vast.setVersion(root.getAttribute("version"));
        for (Element adEl : children(root, "Ad")) {
            Ad ad = new Ad();
            ad.setId(adEl.getAttribute("id"));
            Element inlineEl = child(adEl, "InLine");
            Element wrapperEl = child(adEl, "Wrapper");
            if (inlineEl != null) {
                InlineAd inline = new InlineAd();
                readContent(inlineEl, inline);
                ad.setInline(inline);
            } else if (wrapperEl != null) {
                WrapperAd wrapper = new WrapperAd();
                readContent(wrapperEl, wrapper);
                // text gives null when VASTAdTagURI is absent; VastRequest treats null and empty
                // alike as a failed wrapper.
                wrapper.setVastAdTagUri(text(child(wrapperEl, "VASTAdTagURI")));
                ad.setWrapper(wrapper);
            } else {
                continue;
            }
            vast.getAds().add(ad);
        }
        return vast;
    }

    /**
     * Serves both InLine and Wrapper elements. Only the first Error child is read and empty
     * impression URLs are dropped. Without Creatives, the content keeps only its error and
     * impressions.
     */
    private static void readContent(Element el, InlineAd content) {
        content.setError(text(child(el, "Error")));
        for (Element imp : children(el, "Impression")) {
            String url = text(imp);
            if (!TextUtils.isEmpty(url)) {
                content.getImpressions().add(new Impression(url));
            }
        }
        Element creatives = child(el, "Creatives");
        if (creatives == null) {
            return;
        }
        // A Creative may contribute both a Linear and companions, so one content can hold several
        // Linears in document order.
        for (Element creative : children(creatives, "Creative")) {
            Element linearEl = child(creative, "Linear");
            if (linearEl != null) {
                content.getLinears().add(readLinear(linearEl));
            }
            Element companionsEl = child(creative, "CompanionAds");
            if (companionsEl != null) {
                for (Element companionEl : children(companionsEl, "Companion")) {
                    content.getCompanionAds().add(readCompanion(companionEl));
                }
            }
        }
    }

    private static Linear readLinear(Element el) {
        Linear linear = new Linear();
        linear.setDuration(text(child(el, "Duration")));
        Element mediaFiles = child(el, "MediaFiles");
        if (mediaFiles != null) {
            for (Element mf : children(mediaFiles, "MediaFile")) {
                // Media files are kept even when their URL is empty; getMediaFileUrl skips those.
                linear.getMediaFiles().add(new MediaFile(mf.getAttribute("type"),
                        toInt(mf.getAttribute("width")), toInt(mf.getAttribute("height")), text(mf)));
            }
        }
        readTrackings(child(el, "TrackingEvents"), linear.getTrackingEvents());
        Element clicks = child(el, "VideoClicks");
        if (clicks != null) {
            // Only the first ClickThrough child is read; its value is null when absent, which the
            // getters treat as empty.
            linear.setClickThrough(text(child(clicks, "ClickThrough")));
            for (Element ct : children(clicks, "ClickTracking")) {
                String url = text(ct);
                if (!TextUtils.isEmpty(url)) {
                    linear.getClickTrackings().add(new ClickTracking(url));
                }
            }
        }
        return linear;
    }

    private static CompanionAd readCompanion(Element el) {
        CompanionAd companionAd = new CompanionAd();
        Element res = child(el, "StaticResource");
        if (res != null) {
            // Without a StaticResource the resource stays null, and getCompanionAd then passes
            // over this companion.
            companionAd.setStaticResource(new StaticResource(res.getAttribute("creativeType"), text(res)));
        }
        companionAd.setClickThrough(text(child(el, "CompanionClickThrough")));
        readTrackings(child(el, "TrackingEvents"), companionAd.getTrackingEvents());
        return companionAd;
    }

    /**
     * Accepts a null element, so callers can pass the child lookup directly. Only entries with
     * non-empty URL text are added, in document order.
     */
    private static void readTrackings(Element events, List<Tracking> out) {
        if (events == null) {
            return;
        }
        for (Element t : children(events, "Tracking")) {
            String url = text(t);
            if (!TextUtils.isEmpty(url)) {
                out.add(new Tracking(t.getAttribute("event"), url));
            }
        }
    }

    /**
     * Example: " 640 " gives 640, while "640px", "" or a number beyond the int range gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Searches direct children only and returns the first match; deeper elements with the same
     * name are ignored. A null parent gives null, so lookups can be chained.
     */
    private static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && name.equals(((Element) n).getTagName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * Unlike child, parent must be non-null; every caller passes the root or an element it has
     * already checked.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && name.equals(((Element) n).getTagName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /**
     * Trimmed text content (CDATA included), or null for a missing element.
     */
    private static String text(Element el) {
        if (el == null) {
            return null;
        }
        // Text of all descendants is concatenated, and trimming removes the whitespace and
        // newlines that usually surround URLs in VAST.
        String s = el.getTextContent();
        return s == null ? null : s.trim();
    }
}
