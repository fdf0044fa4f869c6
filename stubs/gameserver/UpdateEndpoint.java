// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the update service (biz OPS)
// that GameResManager asks for the resource download URL. POST /OpsServ/getUpdateInfo.do, form
// {pver: "1.0", ENCODE_DATA: CryptoUtils2.DynamicEncrypt(device json)}. Reply: plain JSON, the data section
// "update": {"code":1,"msg":"<resource url>"} (an update) or {"code":0} (none).
package gameserver;

import com.google.gson.JsonObject;

public final class UpdateEndpoint implements Endpoint {

    public static final String PATH = "/OpsServ/getUpdateInfo.do";

    private final JsonObject update;

    UpdateEndpoint(JsonObject update) {
        this.update = update;
    }

    @Override
    public String decode(Call call) {
        return ServerCodec.dynamicDecrypt(call.form.get("ENCODE_DATA"));
    }

    @Override
    public Reply handle(Call call) {
        if (call.payload == null) {
            return Reply.json("{\"code\":-1,\"msg\":\"\"}");
        }
        return Reply.json(update.toString());
    }
}
