// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): an ORTB/VAST ad server for
// ad.video.VideoAdLoader. GET /vast/ad.xml: a VAST 3.0 InLine ad (Impression, Error, Duration 00:00:15 so the
// loader needs no MediaMetadataRetriever, a MediaFile at /vast/clip.mp4, TrackingEvents start/firstQuartile/
// midpoint/thirdQuartile/complete/close, ClickThrough and ClickTracking), every URL pointing back at this server.
// GET /vast/clip.mp4: a few bytes standing for the video. GET /vast/track?e=<event>: a tracking pixel, kept under
// the name "vast.track" (the event in query "e").
package gameserver;

import java.nio.charset.StandardCharsets;

public final class VastEndpoint implements Endpoint {

    public static final String AD_PATH = "/vast/ad.xml";
    public static final String MEDIA_PATH = "/vast/clip.mp4";
    public static final String TRACK_PATH = "/vast/track";

    /** Bytes served as the media file (not a playable video; the player is Robolectric's VideoView shadow) */
    public static final byte[] MEDIA = "ftypisom-vast-stand-in-video".getBytes(StandardCharsets.US_ASCII);

    private final GameServer server;

    VastEndpoint(GameServer server) {
        this.server = server;
    }

    void registerAll() {
        server.register(AD_PATH, this);
        server.register(MEDIA_PATH, this);
        server.register(TRACK_PATH, this);
    }

    /** The VAST ad URL the app loads */
    public String adUrl() {
        return server.baseUrl() + AD_PATH;
    }

    @Override
    public String name(Call call) {
        if (AD_PATH.equals(call.path)) {
            return "vast";
        }
        return MEDIA_PATH.equals(call.path) ? "vast.media" : "vast.track";
    }

    @Override
    public Reply handle(Call call) {
        if (MEDIA_PATH.equals(call.path)) {
            return new Reply(200, "video/mp4", MEDIA, null);
        }
        if (TRACK_PATH.equals(call.path)) {
            return new Reply(200, "image/gif", new byte[0], null);
        }
        String xml = vast();
        return new Reply(200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8), xml);
    }

    private String track(String event) {
        return "<![CDATA[" + server.baseUrl() + TRACK_PATH + "?e=" + event + "]]>";
    }

    private String vast() {
        StringBuilder events = new StringBuilder();
        for (String e : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "close"}) {
            events.append("<Tracking event=\"").append(e).append("\">").append(track(e)).append("</Tracking>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<VAST version=\"3.0\"><Ad id=\"vast-1\"><InLine>"
                + "<AdSystem>stand-in</AdSystem><AdTitle>stand-in video</AdTitle>"
                + "<Impression>" + track("impression") + "</Impression>"
                + "<Error>" + track("error&code=[ERRORCODE]") + "</Error>"
                + "<Creatives><Creative><Linear>"
                + "<Duration>00:00:15</Duration>"
                + "<TrackingEvents>" + events + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough><![CDATA[https://advertiser.example/landing]]></ClickThrough>"
                + "<ClickTracking>" + track("click") + "</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[" + server.baseUrl() + MEDIA_PATH + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>";
    }
}
