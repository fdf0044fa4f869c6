// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the rank-list service that
// app.rank.RankListProviderImpl calls. POST /RankServ/addRankData|queryRank|queryRankList|queryUserRankList, plain
// form (gameId, rankId, userName, country, propertyId, property, score; rank, size, section, propertyName); reply:
// plain JSON {"code":"0000","msg":"","data":{...}}. Scores are kept per gameId + rankId, highest first (ranks());
// queryRank answers the game's lists with their sizes.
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
    /** "gameId|rankId" -> userName -> entry */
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
    public synchronized List<JsonObject> ranks(String gameId, String rankId) {
        return sorted(gameId + "|" + rankId);
    }

    private List<JsonObject> sorted(String key) {
        List<JsonObject> list = new ArrayList<>(ranks.getOrDefault(key, new LinkedHashMap<>()).values());
        list.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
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
        String gameId = f(call, "gameId");
        String rankId = f(call, "rankId");
        String userName = f(call, "userName");
        String key = gameId + "|" + rankId;
        if ("queryRank".equals(action)) {
            // the game's lists (for this game id) with their sizes
            JsonArray lists = new JsonArray();
            for (String k : ranks.keySet()) {
                if (k.startsWith(gameId + "|")) {
                    JsonObject one = new JsonObject();
                    one.addProperty("rankId", k.substring(gameId.length() + 1));
                    one.addProperty("total", ranks.get(k).size());
                    lists.add(one);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("country", f(call, "country"));
            data.add("ranks", lists);
            return ok(data);
        }
        if (rankId.isEmpty()) {
            return Reply.json("{\"code\":\"0001\",\"msg\":\"rankId empty\"}");
        }
        if ("addRankData".equals(action)) {
            double score;
            try {
                score = Double.parseDouble(f(call, "score"));
            } catch (NumberFormatException e) {
                return Reply.json("{\"code\":\"0002\",\"msg\":\"bad score\"}");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userName", userName);
            entry.addProperty("country", f(call, "country"));
            entry.addProperty("propertyId", f(call, "propertyId"));
            entry.addProperty("property", f(call, "property"));
            entry.addProperty("score", score);
            ranks.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(userName, entry);
            return ok(entry(key, userName));
        }
        List<JsonObject> list = sorted(key);
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        if ("queryRankList".equals(action)) {
            // rank: entries after this many (0 = from the top); size: how many
            int from = Math.max(n(call, "rank", 0), 0);
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + n(call, "size", 10)); i++) {
                items.add(list.get(i));
            }
            data.add("list", items);
        }
        data.add("user", entry(key, userName));
        return ok(data);
    }

    private JsonObject entry(String key, String userName) {
        for (JsonObject e : sorted(key)) {
            if (e.get("userName").getAsString().equals(userName)) {
                return e;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("userName", userName);
        none.addProperty("rank", -1);
        return none;
    }
}
