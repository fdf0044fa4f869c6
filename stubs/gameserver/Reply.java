// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): an HTTP reply.
package gameserver;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    /** The reply as plain text before any encryption (kept in Call.reply) */
    public final String plain;

    public Reply(int status, String contentType, byte[] body, String plain) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.plain = plain;
    }

    public static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), body);
    }

    public static Reply json(String body) {
        return new Reply(200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), body);
    }

    /** JSON encrypted the way the app's replies are (ServerCodec.encryptReply) */
    public static Reply encrypted(String json) {
        String body = ServerCodec.encryptReply(json);
        return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), json);
    }

    public static Reply error(int status, String message) {
        return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8), null);
    }
}
