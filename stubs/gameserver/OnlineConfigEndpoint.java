// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the online-config server
// (biz REMOTECFG, https://config.example:8608) and its OSS side files (biz CDN).
// The config path and the AB-callback path are hidden strings in the app (""), so both calls come to "/":
//   config fetch: POST /?ENCODE_DATA=<CryptoUtils2.EasyEncrypt(json)>&sign=<md5(json)>&scVer=1.1  -> kept as "config"
//   AB event hit: POST /?ENCODE_DATA=<EasyEncrypt(abValueMap[event])>&sign=<md5>                 -> kept as "abEvent"
// Replies are encrypted JSON (ServerCodec.encryptReply). The config reply carries paramValueMap, abValueMap,
// unixTimeStamp, zoneTime, resultHashCode and, for side files, ossUrlParam / ossUrlEncryption / remoteOssSecretKey;
// when the request's cache_code equals the current hash, paramValueMap is {"resultCache":"same"}.
// Side files: the parameter named in ossFiles holds the file's full URL (*.example); GET of its path answers the
// content, encrypted with remoteOssSecretKey when "encrypted" is true; kept as "oss".
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.Map;

public final class OnlineConfigEndpoint implements Endpoint {

    public static final String PATH = "/";
    public static final String CONFIG = "config";
    public static final String AB_EVENT = "abEvent";
    public static final String OSS = "oss";

    private final GameServer server;
    private final JsonObject paramValueMap;
    private final JsonObject abValueMap;
    private final JsonObject ossFiles;
    private final String remoteOssSecretKey;
    private final String zoneTime;

    OnlineConfigEndpoint(GameServer server, JsonObject data) {
        this.server = server;
        this.paramValueMap = data.getAsJsonObject("paramValueMap").deepCopy();
        this.abValueMap = data.has("abValueMap") ? data.getAsJsonObject("abValueMap").deepCopy() : new JsonObject();
        this.ossFiles = data.has("ossFiles") ? data.getAsJsonObject("ossFiles").deepCopy() : new JsonObject();
        this.remoteOssSecretKey = data.has("remoteOssSecretKey") ? data.get("remoteOssSecretKey").getAsString() : "";
        this.zoneTime = data.get("zoneTime").getAsString();
    }

    /** Sets one parameter (the config hash changes, so the next fetch gets the new data). */
    public synchronized void putParam(String key, String value) {
        paramValueMap.addProperty(key, value);
    }

    /** The hash the server sends as resultHashCode (and expects back as cache_code when nothing changed) */
    public synchronized String hash() {
        return ServerCodec.sign(paramValueMap.toString() + abValueMap + ossFiles + remoteOssSecretKey);
    }

    @Override
    public String name(Call call) {
        return call.query.containsKey("scVer") ? CONFIG : AB_EVENT;
    }

    @Override
    public String decode(Call call) {
        return ServerCodec.easyDecrypt(call.query.get("ENCODE_DATA"));
    }

    @Override
    public synchronized Reply handle(Call call) {
        String payload = call.payload;
        if (payload == null || !ServerCodec.sign(payload).equals(call.query.get("sign"))) {
            return Reply.encrypted("{\"code\":\"0001\",\"msg\":\"bad ENCODE_DATA or sign\"}");
        }
        if (AB_EVENT.equals(call.name)) {
            return Reply.encrypted("{\"code\":\"0000\",\"msg\":\"success\"}");
        }
        JsonObject request = JsonParser.parseString(payload).getAsJsonObject();
        String hash = hash();
        JsonElement cacheCode = request.get("cache_code");
        boolean same = cacheCode != null && cacheCode.isJsonPrimitive() && hash.equals(cacheCode.getAsString());

        JsonObject result = new JsonObject();
        result.addProperty("code", "0000");
        result.addProperty("unixTimeStamp", System.currentTimeMillis());
        result.addProperty("zoneTime", zoneTime);
        if (same) {
            JsonObject cached = new JsonObject();
            cached.addProperty("resultCache", "same");
            result.add("paramValueMap", cached);
        } else {
            result.add("paramValueMap", paramValueMap.deepCopy());
            if (ossFiles.size() > 0) {
                JsonArray ossUrlParam = new JsonArray();
                JsonObject ossUrlEncryption = new JsonObject();
                for (Map.Entry<String, JsonElement> file : ossFiles.entrySet()) {
                    ossUrlParam.add(file.getKey());
                    JsonElement encrypted = file.getValue().getAsJsonObject().get("encrypted");
                    ossUrlEncryption.addProperty(file.getKey(), encrypted != null && encrypted.getAsBoolean());
                }
                result.add("ossUrlParam", ossUrlParam);
                result.add("ossUrlEncryption", ossUrlEncryption);
                result.addProperty("remoteOssSecretKey", remoteOssSecretKey);
            }
        }
        if (abValueMap.size() > 0) {
            result.add("abValueMap", abValueMap.deepCopy());
        }
        result.addProperty("resultHashCode", hash);
        return Reply.encrypted(result.toString());
    }

    /** One endpoint per side file, at the path of the URL its parameter holds. */
    void registerOssFiles() {
        for (Map.Entry<String, JsonElement> file : ossFiles.entrySet()) {
            String url = paramValueMap.get(file.getKey()).getAsString();
            final JsonObject spec = file.getValue().getAsJsonObject();
            server.register(URI.create(url).getRawPath(), new Endpoint() {
                @Override
                public String name(Call call) {
                    return OSS;
                }

                @Override
                public Reply handle(Call call) {
                    JsonElement content = spec.get("content");
                    String text = content instanceof JsonPrimitive ? content.getAsString() : content.toString();
                    JsonElement encrypted = spec.get("encrypted");
                    if (encrypted != null && encrypted.getAsBoolean()) {
                        return new Reply(200, "text/plain; charset=utf-8",
                                ServerCodec.encrypt(text, remoteOssSecretKey)
                                        .getBytes(java.nio.charset.StandardCharsets.UTF_8), text);
                    }
                    return Reply.text(text);
                }
            });
        }
    }
}
