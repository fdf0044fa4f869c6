// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the S2S bid service the ad core
// (com.adv.core.AdzController) posts each S2S platform's bid request to. POST /AdServ/bid, JSON body of the
// request's params plus platId/adzCode/adzType. Reply: a winning bid {price, payLoad, adm, nurl, lurl, bidId} and,
// for the in-house banner (Smaato), a media object {mediaType 1 = HTML, mediaContent}. failNext gives no bid.
// GET /AdServ/creative/campaign.png: the image of a native creative (the Mintegral stand-in's campaign), a 4x4
// purple PNG.
package gameserver;

import com.google.gson.JsonObject;

import java.util.Base64;

public final class BidEndpoint implements Endpoint {

    public static final String PATH = "/AdServ/bid";
    public static final String CREATIVE = "/AdServ/creative/campaign.png";

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mNIMz4DRwzEcQA+EhZR/imKNgAAAABJRU5ErkJggg==");

    @Override
    public Reply handle(Call call) {
        if (call.path.equals(CREATIVE)) {
            return new Reply(200, "image/png", PNG, null);
        }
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
