/*
 * Wraps a VastRequest. parseVideoUrl starts extraction, and the callback set up in the constructor
 * stores the wrapper and inline parsers and the first ad's companion ad. That callback then
 * reports either a media file URL or a failure to the listener. Until a result arrives, the
 * getters return empty lists, empty strings or -1. Tracking, click, impression and error data come
 * from the wrapper parser, while the video URL and duration come from the inline parser. destroy
 * cancels the pending request.
 */
package vast;

import vastmodel.ClickTracking;
import vastmodel.CompanionAd;
import vastmodel.Impression;
import vastmodel.InlineAd;
import vastmodel.Tracking;

import timeutil.TimeParser;

import java.util.ArrayList;

import vastrequest.VastRequest;
import vastrequest.VastResponseParser;

import ad.vast.VastParseResult;

public class VastParser {
    private VastResponseParser inlineParser;
    private VastResponseParser wrapperParser;
    private CompanionAd companionAd;
    private VastRequest vastRequest;

    public VastParser(final VastParserListener listener) {
        vastRequest = new VastRequest(new VastRequest.VastRequestCallback() {
            @Override
            public void onResult(final VastParseResult result) {
                // A result that carries an exception goes straight to onParserFail with its type
                // and message, and no fields are set.
                if (result.hasException()) {
                    listener.onParserFail(result.getAdException().getType(), result.getAdException().getMessage());
                } else {
                    // Retrieve wrapper and inline results
                    inlineParser = result.getVastResponseParserArray()[1];
                    wrapperParser = result.getVastResponseParserArray()[0];
                    if (inlineParser != null) {
                        try {
                            // Takes the media file at index 0, and any exception from that lookup
                            // is reported as VAST_PARSER_ERROR.
                            String videoUrl = inlineParser.getMediaFileUrl(inlineParser, 0);
                            listener.onParserSuccess(videoUrl);
                        } catch (Exception e) {
                            listener.onParserFail("VAST_PARSER_ERROR", e.getMessage());
                        }
                    } else {
                        listener.onParserFail("VAST_PARSER_ERROR", "parser error");
                    }
                    // Runs after the listener has already heard the outcome, so a getEndImage call
                    // made inside onParserSuccess still sees no companion ad. Any failure here,
                    // such as an empty ad list, is ignored and leaves companionAd as it was.
                    try {
                        InlineAd ad = inlineParser.getVast().getAds().get(0).getInline();
                        companionAd = VastResponseParser.getCompanionAd(ad);
                    } catch (Exception exception) {
                        //noop
                    }
                }
            }
        });

    }

    /*
        Cancels the running parse.
     */
    public void destroy() {
        if (vastRequest != null) {
            vastRequest.cancel();
        }
    }

    public ArrayList<Tracking> getAllTrackings() {
        if (wrapperParser != null) {
            return wrapperParser.getAllTrackings(wrapperParser, 0);
        } else {
            return new ArrayList<>();
        }
    }

    public String getClickThroughUrl() {
        if (wrapperParser != null) {
            return wrapperParser.getClickThroughUrl(wrapperParser, 0);
        } else {
            return "";
        }
    }

    public ArrayList<ClickTracking> getClickTrackings() {
        if (wrapperParser != null) {
            return wrapperParser.getClickTrackings(wrapperParser, 0);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the value of the first companion tracking event named creativeView, or an empty
     * string when there is none.
     */
    public String getEndImageTrack() {
        String endImageTrack = "";
        if (this.companionAd != null && this.companionAd.getTrackingEvents() != null) {
            for (Tracking tracking: this.companionAd.getTrackingEvents()) {
                if (tracking.getEvent().equals("creativeView")) {
                    return tracking.getValue();
                }
            }
        }
        return endImageTrack;
    }

    public String getEndImageUrl() {
        if (this.companionAd != null && this.companionAd.getStaticResource() != null) {
            return this.companionAd.getStaticResource().getValue();
        } else {
            return "";
        }
    }

    public String getErrorUrl() {
        if (wrapperParser != null) {
            return wrapperParser.getError(wrapperParser, 0);
        } else {
            return "";
        }
    }

    public ArrayList<Impression> getImpressions() {
        if (this.wrapperParser != null) {
            return wrapperParser.getImpressions(wrapperParser, 0);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Passes the inline parser's duration text to TimeParser.getMsFrom and truncates the
     * milliseconds to whole seconds, so for example 15500 ms becomes 15.
     */
    public int getVideoDuration() {
        if (inlineParser != null) {
            String durationString = inlineParser.getVideoDuration(inlineParser, 0);
            long durationMilliseconds = TimeParser.getMsFrom(durationString);
            return (int) (durationMilliseconds / 1000);
        } else {
            // Before any inline parser is stored, -1 marks the duration as unknown.
            return -1;
        }

    }

    /*
        Parses the VAST url
     */
    public void parseVideoUrl(String videoUrl) {
        // Nothing is returned here, because results arrive later through the callback registered
        // in the constructor.
        if (vastRequest != null) {
            vastRequest.extract(videoUrl);
        }

    }

    /**
     * Each result given to the VastRequest callback triggers exactly one of these two methods.
     */
    public interface VastParserListener {
        /*
            Callback invoked once we parse the VAST url successfully, including the video url retrieved from there.
         */
        void onParserSuccess(String videoUrl);

        /*
            Callback invoked once something went wrong during the parse.
         */
        void onParserFail(String type, String error);
    }
}
