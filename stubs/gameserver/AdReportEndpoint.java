// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the ad-report service that
// com.jh.sdk.GameParamProvider posts the ad events to (request, fill, show, click, price... by upType).
// POST /AdReportServ/report, JSON body {"events": [event, ...]}, each event the adapter's report map plus realTime.
// Reply: {"code":"0000"}; a body without an events array answers "0001". The events are kept (events()).
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class AdReportEndpoint implements Endpoint {

    public static final String PATH = "/AdReportServ/report";

    private final List<JsonObject> events = new ArrayList<>();

    /** The events received, oldest first */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    @Override
    public String decode(Call call) {
        return call.body;
    }

    @Override
    public synchronized Reply handle(Call call) {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        if (!body.has("events") || !body.get("events").isJsonArray()) {
            return Reply.json("{\"code\":\"0001\",\"msg\":\"no events\"}");
        }
        for (JsonElement event : body.getAsJsonArray("events")) {
            events.add(event.getAsJsonObject());
        }
        return Reply.json("{\"code\":\"0000\",\"msg\":\"\"}");
    }
}
