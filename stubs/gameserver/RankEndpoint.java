// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the rank-list service that
// app.rank.RankListProviderImpl calls. POST /RankServ/addRankData|queryRank|queryRankList|queryUserRankList, plain
// form (rankId, userId, userName, picUrl, rankScore, subKey, expireDay, pageSize, page, ...); reply: plain JSON
// {"code":"0000","msg":"","data":{...}}. Scores are kept per rankId (+ subKey), highest first (ranks()).
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RankEndpoint implements Endpoint {

    public static final String PREFIX = "/RankServ/";

    private final GameServer server;
    /** "rankId|subKey" -> userId -> entry */
    private final Map<String, Map<String, JsonObject>> ranks = new LinkedHashMap<>();

    RankEndpoint(GameServer server) {
        this.server = server;
    }

    void registerAll() {
        for (String action : new String[]{"addRankData", "queryRank", "queryRankList", "queryUserRankList"}) {
            server.register(PREFIX + action, this);
        }
    }

    /** The kept entries of one list, highest score first */
    public synchronized List<JsonObject> ranks(String rankId, String subKey) {
        return sorted(rankId + "|" + (subKey == null ? "" : subKey));
    }

    private List<JsonObject> sorted(String key) {
        List<JsonObject> list = new ArrayList<>(ranks.getOrDefault(key, new LinkedHashMap<>()).values());
        list.sort((a, b) -> Double.compare(b.get("rankScore").getAsDouble(), a.get("rankScore").getAsDouble()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", i + 1);
        }
        return list;
    }

    private static String f(Call call, String name) {
        String v = call.form.get(name);
        return v == null ? "" : v;
    }

    private static int n(Call call, String name, int def) {
        try {
            return Integer.parseInt(f(call, name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Reply ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0000");
        reply.addProperty("msg", "");
        reply.add("data", data);
        return Reply.json(reply.toString());
    }

    @Override
    public synchronized Reply handle(Call call) {
        String action = call.path.substring(PREFIX.length());
        String rankId = f(call, "rankId");
        String userId = f(call, "userId");
        String key = rankId + "|" + f(call, "subKey");
        if (rankId.isEmpty()) {
            return Reply.json("{\"code\":\"0001\",\"msg\":\"rankId empty\"}");
        }
        if ("addRankData".equals(action)) {
            double score;
            try {
                score = Double.parseDouble(f(call, "rankScore"));
            } catch (NumberFormatException e) {
                return Reply.json("{\"code\":\"0002\",\"msg\":\"bad rankScore\"}");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", userId);
            entry.addProperty("userName", f(call, "userName"));
            entry.addProperty("picUrl", f(call, "picUrl"));
            entry.addProperty("rankScore", score);
            ranks.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(userId, entry);
            return ok(entry(key, userId));
        }
        if ("queryRank".equals(action)) {
            // queryRank has no subKey: the list without one
            return ok(entry(rankId + "|", userId));
        }
        List<JsonObject> list = sorted(key);
        int pageSize = n(call, "pageSize", 10);
        int page = "queryRankList".equals(action) ? Math.max(n(call, "page", 1), 1) : 1;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(list.size(), page * pageSize); i++) {
            items.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("page", page);
        data.add("list", items);
        data.add("user", entry(key, userId));
        return ok(data);
    }

    private JsonObject entry(String key, String userId) {
        for (JsonObject e : sorted(key)) {
            if (e.get("userId").getAsString().equals(userId)) {
                return e;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("userId", userId);
        none.addProperty("rank", -1);
        return none;
    }
}
