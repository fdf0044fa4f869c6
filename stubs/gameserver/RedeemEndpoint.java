// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the redeem-code service that
// redeem.RedeemManager calls. POST /RedeemServ/getAllInfo|getCode|verifyCode|offCode, plain form (appKey, userId,
// code); reply: plain JSON {"code":"0000","msg":"","data":{...}}. Codes start from the data file's "redeem.codes"
// (code -> reward); getCode issues a new code to a user; offCode uses a code up (0002 unknown, 0003 already used).
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RedeemEndpoint implements Endpoint {

    public static final String PREFIX = "/RedeemServ/";

    private final GameServer server;
    private final JsonElement issueReward;
    /** code -> {code, reward, userId, used, usedBy} */
    private final Map<String, JsonObject> codes = new LinkedHashMap<>();

    RedeemEndpoint(GameServer server, JsonObject data) {
        this.server = server;
        this.issueReward = data.get("issueReward");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("codes").entrySet()) {
            add(e.getKey(), e.getValue(), "");
        }
    }

    void registerAll() {
        for (String action : new String[]{"getAllInfo", "getCode", "verifyCode", "offCode"}) {
            server.register(PREFIX + action, this);
        }
    }

    /** The kept code, or null */
    public synchronized JsonObject code(String code) {
        return codes.get(code);
    }

    private JsonObject add(String code, JsonElement reward, String userId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("code", code);
        entry.add("reward", reward);
        entry.addProperty("userId", userId);
        entry.addProperty("used", false);
        entry.addProperty("usedBy", "");
        codes.put(code, entry);
        return entry;
    }

    private static Reply reply(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return Reply.json(reply.toString());
    }

    @Override
    public synchronized Reply handle(Call call) {
        String action = call.path.substring(PREFIX.length());
        String userId = call.form.getOrDefault("userId", "");
        if ("getAllInfo".equals(action)) {
            JsonArray list = new JsonArray();
            codes.values().forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return reply("0000", "", data);
        }
        if ("getCode".equals(action)) {
            return reply("0000", "", add(String.format("RD%06d", codes.size() + 1), issueReward, userId));
        }
        JsonObject entry = codes.get(call.form.getOrDefault("code", ""));
        if (entry == null) {
            return reply("0002", "code not found", null);
        }
        if (entry.get("used").getAsBoolean()) {
            return reply("0003", "code already used", null);
        }
        if ("offCode".equals(action)) {
            entry.addProperty("used", true);
            entry.addProperty("usedBy", userId);
        }
        return reply("0000", "", entry);
    }
}
