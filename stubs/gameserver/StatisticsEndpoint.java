// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the statistics upload of
// com.common.newstatistic (UploadManager). POST /statistics/upload, JSON body {"app_key": key, "data": [record, ...]}
// where each record is what NDAnalyticsSDK.track builds (_event, _uuid, _time, properties{...}, common info).
// Reply: {"code":"0000"}. The batch is kept as the call's payload.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsEndpoint implements Endpoint {

    public static final String PATH = "/statistics/upload";

    @Override
    public String decode(Call call) {
        return call.body;
    }

    @Override
    public Reply handle(Call call) {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        if (!body.has("data") || !body.get("data").isJsonArray()) {
            return Reply.json("{\"code\":\"0001\",\"msg\":\"no data\"}");
        }
        return Reply.json("{\"code\":\"0000\",\"msg\":\"success\"}");
    }

    /** Every record uploaded so far (all batches of all keys, oldest first) */
    public static List<JsonObject> records(GameServer server) {
        List<JsonObject> records = new ArrayList<>();
        for (Call call : server.calls(PATH)) {
            if (call.failed() || call.payload() == null) {
                continue;
            }
            JsonArray data = call.payloadJson().getAsJsonObject().getAsJsonArray("data");
            for (JsonElement record : data) {
                records.add(record.getAsJsonObject());
            }
        }
        return records;
    }
}
