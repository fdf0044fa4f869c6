// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the announcement service
// that announcement.AnnouncementApi calls. POST /AnnouncementServ/getInfo, form {appKey, deviceId, pkg, lang};
// reply: plain JSON {"code":"0000","data":{"announcementInfoDTO":{...}}}, the data section "announcement" (a test
// may replace it with setAnnouncement). GET /AnnouncementServ/image/<name>: a small PNG for image announcements.
package gameserver;

import com.google.gson.JsonObject;

import java.util.Base64;

public final class AnnouncementEndpoint implements Endpoint {

    public static final String PATH = "/AnnouncementServ/getInfo";
    public static final String IMAGE_PREFIX = "/AnnouncementServ/image/";

    /** A 4x4 green PNG */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPwWR8ARwzEcQAZ8hSxg0OWTAAAAABJRU5ErkJggg==");

    private final GameServer server;
    private volatile JsonObject announcement;

    AnnouncementEndpoint(GameServer server, JsonObject announcement) {
        this.server = server;
        this.announcement = announcement;
    }

    void registerAll() {
        server.register(PATH, this);
        server.register(IMAGE_PREFIX + "vertical.png", this);
        server.register(IMAGE_PREFIX + "horizontal.png", this);
    }

    /** Replaces the announcement the service answers with (the announcementInfoDTO object; null: none). */
    public void setAnnouncement(JsonObject announcementInfoDTO) {
        this.announcement = announcementInfoDTO;
    }

    @Override
    public Reply handle(Call call) {
        if (call.path.startsWith(IMAGE_PREFIX)) {
            return new Reply(200, "image/png", PNG, null);
        }
        JsonObject a = announcement;
        if (a == null) {
            return Reply.json("{\"code\":\"-10\",\"msg\":\"no announcement\"}");
        }
        JsonObject data = new JsonObject();
        data.add("announcementInfoDTO", a);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0000");
        reply.addProperty("msg", "");
        reply.add("data", data);
        return Reply.json(reply.toString());
    }
}
