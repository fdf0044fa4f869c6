// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the test-device report
// (TestDeviceReporter.uploadDevice, PayServiceImpl.reportTestDevice). Form {"2.1": "pver" (sic), ENCODE_DATA:
// jniCall("3", "k=v&k=v")}. Reply: encrypted {"code":"0","msg":...} (data section "testDevice").
// The app's URL for it is a blanked literal plus a hidden path, so PATH here is this server's own choice.
package gameserver;

import com.google.gson.JsonObject;

public final class TestDeviceEndpoint implements Endpoint {

    public static final String PATH = "/TestDevice/report";

    private final JsonObject reply;

    TestDeviceEndpoint(JsonObject reply) {
        this.reply = reply;
    }

    @Override
    public String decode(Call call) {
        return ServerCodec.jniDecode(call.form.get("ENCODE_DATA"));
    }

    @Override
    public Reply handle(Call call) {
        if (call.payload == null) {
            return Reply.encrypted("{\"code\":\"0001\",\"msg\":\"bad ENCODE_DATA\"}");
        }
        return Reply.encrypted(reply.toString());
    }
}
