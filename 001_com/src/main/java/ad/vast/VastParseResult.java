/*
 * Holds the outcome of a parse: either an array of VastResponseParser objects or an AdException,
 * depending on which constructor was used, with the other field left null. Callers check
 * hasException before reading either value.
 */
package ad.vast;

import com.adv.ortb.video.parser.exception.AdException;

import parser.VastResponseParser;

/**
 * Result of parsing a VAST response. Helper class intended to wrap VastResponseParser(s) and AdException together.
 */
public class VastParseResult {
    private AdException adException;
    private VastResponseParser[] vastResponseParsers;

    public VastParseResult(VastResponseParser[] vastResponseParsers) {
        this.vastResponseParsers = vastResponseParsers;
    }

    public VastParseResult(AdException adException) {
        this.adException = adException;
    }

    public AdException getAdException() {
        return adException;
    }

    /**
     * Returns the stored array reference itself, not a copy, and null when the object was built
     * from an exception.
     */
    public VastResponseParser[] getVastResponseParserArray() {
        return vastResponseParsers;
    }

    /**
     * True only when the exception constructor received a non-null value; passing null there
     * leaves both fields null, so this returns false and the parser array is also null.
     */
    public boolean hasException() {
        return adException != null;
    }
}
