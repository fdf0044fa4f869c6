/*
 * A checked exception for VAST fetch and parse failures that carries a type string beside the
 * message and optional cause; callers read the type with getType.
 */
package com.adv.ortb.video.parser.exception;

/**
 * Failure of a VAST request or parse. The type goes to the ortb_video_data stat as
 * video_error_type.
 */
public class AdException extends Exception {
    /** The VAST URL could not be fetched. */
    public static final String TYPE_NETWORK = "VAST_NETWORK_ERROR";
    /** The response is not a VAST XML document. */
    public static final String TYPE_XML = "VAST_XML_ERROR";
    /** The document holds no ad. */
    public static final String TYPE_NO_AD = "VAST_NO_AD";
    /** Too many wrappers, or a wrapper without VASTAdTagURI. */
    public static final String TYPE_WRAPPER = "VAST_WRAPPER_ERROR";

    /**
     * Set once in the constructor and never checked against the four constants, so any string,
     * null included, is passed through.
     */
    private final String type;

    public AdException(String type, String message) {
        super(message);
        this.type = type;
    }

    public AdException(String type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
