// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the UATT server
// (biz ATTRIBUTION). POST /UattServ/getUatt, JSON body {"encodeData": CryptoUtils2.EasyEncrypt(p), "sign": md5(p)},
// p = {<app key>, _dev_id, _fst_open_time, total_request_num}. Reply: encrypted {"code":"0000","data":{...}} with
// the data section "uatt" of the data file.
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class UattEndpoint implements Endpoint {

    public static final String PATH = "/UattServ/getUatt";

    private final JsonObject uatt;

    UattEndpoint(JsonObject uatt) {
        this.uatt = uatt;
    }

    @Override
    public String decode(Call call) {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        return ServerCodec.easyDecrypt(body.get("encodeData").getAsString());
    }

    @Override
    public Reply handle(Call call) {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        if (call.payload == null || !ServerCodec.sign(call.payload).equals(body.get("sign").getAsString())) {
            return Reply.encrypted("{\"code\":\"0001\",\"msg\":\"bad encodeData or sign\"}");
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", "0000");
        result.add("data", uatt.deepCopy());
        return Reply.encrypted(result.toString());
    }
}
