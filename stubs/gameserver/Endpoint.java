// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): one endpoint.
package gameserver;

public interface Endpoint {

    /** Name under which calls are kept and failures are set (GameServer.calls / failNext); the path by default. */
    default String name(Call call) {
        return call.path;
    }

    /** The payload as the app encoded it, decoded (kept in Call.payload); null when the endpoint has none. */
    default String decode(Call call) throws Exception {
        return null;
    }

    Reply handle(Call call) throws Exception;
}
