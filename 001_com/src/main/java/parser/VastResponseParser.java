/*
 * Adds no behaviour of its own; its only constructor hands the parsed Vast to the vastrequest
 * parent.
 */
package parser;

import vastmodel.Vast;

/**
 * The same parsed VAST document as {@link vastrequest.VastResponseParser}, under the name
 * ad.vast.VastParseResult imports. VastRequest builds its results with this class.
 */
public class VastResponseParser extends vastrequest.VastResponseParser {
    public VastResponseParser(Vast vast) {
        super(vast);
    }
}
