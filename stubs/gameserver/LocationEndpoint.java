// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): location by IP for
// location.LocationHelper (GameActHelper.getLocationByIpStatic). GET /LocationServ/getLocationByIp.
// Reply: plain JSON {"code":"0000","data":{countryCode, countryName, regionName, ip}}, the place from the data
// section "location" (every caller here is on loopback), ip the caller's address.
package gameserver;

import com.google.gson.JsonObject;

public final class LocationEndpoint implements Endpoint {

    public static final String PATH = "/LocationServ/getLocationByIp";

    private final JsonObject location;

    LocationEndpoint(JsonObject location) {
        this.location = location;
    }

    @Override
    public Reply handle(Call call) {
        JsonObject data = location.deepCopy();
        data.addProperty("ip", call.remoteAddress);
        JsonObject result = new JsonObject();
        result.addProperty("code", "0000");
        result.add("data", data);
        return Reply.json(result.toString());
    }
}
