// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the cloud archive service
// (biz CLOUDARCHIVE) that cloud.zenvador.CloudArchiveHelper calls, and its CDN (biz CDN_ARCHIVE).
//   POST /CloudArchiveServ/device/reportData|getData|delData, form {"": "1.1", ENCODE_DATA: UserAppEnv.jniCall("3", json)}
//   json: {dataKey | dataKeys, "": <the app puts the data, then the app key, under the blank (hidden) key>, deviceId}
//   reply: Base64Util-encrypted {"code":"0000","data":{"downloadUrl":"<path>"}}; getData of nothing stored: "-10".
//   GET /archive/<deviceId>/<dataKey> (the CDN): the stored content, as bytes.
// What was stored is what reached the server under the blank key (archives()).
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CloudArchiveEndpoint implements Endpoint {

    public static final String REPORT = "/CloudArchiveServ/device/reportData";
    public static final String GET = "/CloudArchiveServ/device/getData";
    public static final String DELETE = "/CloudArchiveServ/device/delData";
    public static final String CDN_PREFIX = "/archive/";

    private final GameServer server;
    /** "deviceId/dataKey" -> stored content */
    private final Map<String, String> archives = new LinkedHashMap<>();

    CloudArchiveEndpoint(GameServer server) {
        this.server = server;
    }

    void registerAll() {
        server.register(REPORT, this);
        server.register(GET, this);
        server.register(DELETE, this);
    }

    /** The stored archives, "deviceId/dataKey" -> content */
    public synchronized Map<String, String> archives() {
        return new LinkedHashMap<>(archives);
    }

    @Override
    public String decode(Call call) {
        if (call.path.startsWith(CDN_PREFIX)) {
            return null;
        }
        return ServerCodec.jniDecode(call.form.get("ENCODE_DATA"));
    }

    @Override
    public synchronized Reply handle(Call call) {
        if (call.path.startsWith(CDN_PREFIX)) {
            String content = archives.get(call.path.substring(CDN_PREFIX.length()));
            if (content == null) {
                return Reply.error(404, "no archive");
            }
            return new Reply(200, "application/octet-stream", content.getBytes(StandardCharsets.UTF_8), content);
        }
        if (call.payload == null) {
            return Reply.encrypted("{\"code\":\"0001\",\"msg\":\"bad ENCODE_DATA\"}");
        }
        JsonObject json = JsonParser.parseString(call.payload).getAsJsonObject();
        String deviceId = json.has("deviceId") ? json.get("deviceId").getAsString() : "";
        if (REPORT.equals(call.path)) {
            String dataKey = json.has("dataKey") ? json.get("dataKey").getAsString() : "";
            String key = deviceId + "/" + dataKey;
            archives.put(key, json.has("") ? json.get("").getAsString() : "");
            server.register(CDN_PREFIX + key, this);
            return Reply.encrypted("{\"code\":\"0000\",\"msg\":\"\"}");
        }
        if (GET.equals(call.path)) {
            String dataKey = json.has("dataKey") ? json.get("dataKey").getAsString() : "";
            String key = deviceId + "/" + dataKey;
            if (!archives.containsKey(key)) {
                return Reply.encrypted("{\"code\":\"-10\",\"msg\":\"no data\"}");
            }
            return Reply.encrypted("{\"code\":\"0000\",\"data\":{\"downloadUrl\":\"archive/" + key + "\"}}");
        }
        // delData: the listed keys (comma separated), or every archive of the device
        String dataKeys = json.has("dataKeys") ? json.get("dataKeys").getAsString() : null;
        archives.keySet().removeIf(k -> k.startsWith(deviceId + "/")
                && (dataKeys == null || java.util.Arrays.asList(dataKeys.split(",")).contains(k.substring(deviceId.length() + 1))));
        return Reply.encrypted("{\"code\":\"0000\",\"msg\":\"\"}");
    }
}
