// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the S2S bid service the ad core
// (com.adv.core.AdzController) posts each S2S platform's bid request to. POST /AdServ/bid, JSON body of the
// request's params plus platId/adzCode/adzType. Reply: a winning bid {price, payLoad, adm, nurl, lurl, bidId} and,
// for the in-house banner (Smaato), a media object {mediaType 1 = HTML, mediaContent}. failNext gives no bid.
package gameserver;

import com.google.gson.JsonObject;

public final class BidEndpoint implements Endpoint {

    public static final String PATH = "/AdServ/bid";

    @Override
    public Reply handle(Call call) {
        JsonObject result = new JsonObject();
        result.addProperty("price", 1.0);
        result.addProperty("payLoad", "standin-bid-payload");
        result.addProperty("bidId", "standin-bid-" + call.time);
        result.addProperty("nurl", "");
        result.addProperty("lurl", "");
        JsonObject media = new JsonObject();
        media.addProperty("mediaType", 1);
        media.addProperty("mediaContent", "<html><body>bid stand-in ad</body></html>");
        result.add("media", media);
        return Reply.json(result.toString());
    }
}
