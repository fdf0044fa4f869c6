// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the pay server (biz PAY) that
// com.common.pay.NetClient (v2 PayServiceImpl, v3 app.payment.PayOrderService), net.ellazo.ApiRequestHelper
// (subscriptions) and app.net.NetHelper (given gifts) call, on both hosts of PayConfig.getPayHostBasedOnConfig.
//   POST form {<ver key>: <ver>, ENCODE_DATA: UserAppEnv.jniCall("3", payload)}; payload: JSON (v3, "3.0", postJsonEcode,
//   ApiRequestHelper, NetHelper) or the bean flattened to k=v&k=v (v2); GET /PayServer/refund/orderList?ENCODE_DATA=…
//   reply: Base64Util-encrypted {"code":"0","msg":"","data":…}; other codes are failures.
// It keeps the orders it is sent (orders / order): preOrder and v2 newOrder.do create one (orderNo "SV<n>"),
// purchaseOrder (light mode) creates one under the app's number; verifyOrder / purchaseOrder / OrderToVerify verify an
// order it keeps when the purchase token (credentials) that came with it is one the store (the billing stand-in's
// BillingClient.issued) issued for the order's product (else code "2001"/"2002"); payResult / upPayResultNew keep the
// pay status; updateShipStatus / upSendResultNew / upResendResult the ship status of a verified order (else "2003";
// 12: refund finished);
// refund/finish ends a refund. Queries answer from the kept orders: pending and qryFixOrder = verified, not shipped;
// refund/orderList = orders refund(orderNo) marked, not finished; querySubscriptions / querySubStatus = verified orders
// with the purchase token, endTimeOfPeriod = verify time + the period named by the product id (week/month/year).
// Given gifts start from the data file's "pay.givenGifts" ({id, prodId, prodNum}); upSendGivenGiftResult removes them.
package gameserver;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayEndpoint implements Endpoint {

    public static final String V3 = "/PayServer/api/v3/order/";
    public static final String PRE_ORDER = V3 + "preOrder";
    public static final String PENDING = V3 + "list/pending";
    public static final String ORDER_INFO = V3 + "list/queryOrderInfoListByOrderNos";
    public static final String SHIP_STATUS = V3 + "updateShipStatus";
    public static final String PURCHASE_ORDER = V3 + "purchaseOrder";
    public static final String VERIFY_ORDER = V3 + "verifyOrder";
    public static final String PAY_RESULT = V3 + "payResult";
    public static final String QUERY_SUBS = V3 + "querySubscriptions";
    public static final String NEW_ORDER_V2 = "/PayServer/pay/v2/newOrder.do";
    public static final String ORDER_STATUS_V2 = "/PayServer/pay/qryOrderStatus.do";
    public static final String FIX_ORDER_V2 = "/PayServer/pay/qryFixOrder.do";
    public static final String REFUND_LIST_V2 = "/PayServer/refund/orderList";
    public static final String PAY_RESULT_V2 = "/PayServer/pay/upPayResultNew.do";
    public static final String SEND_RESULT_V2 = "/PayServer/pay/upSendResultNew.do";
    public static final String RESEND_RESULT_V2 = "/PayServer/pay/upResendResult.do";
    public static final String REFUND_FINISH_V2 = "/PayServer/refund/finish";
    public static final String VERIFY_V2 = "/PayServer/payAuth/OrderToVerify";
    public static final String SUB_STATUS_V2 = "/PayServer/publish/querySubStatus.do";
    public static final String GIFT_QUERY = "/PayServer/givenGift/qryGivenGift";
    public static final String GIFT_SENT = "/PayServer/givenGift/upSendGivenGiftResult";

    private static final String[] PATHS = {PRE_ORDER, PENDING, ORDER_INFO, SHIP_STATUS, PURCHASE_ORDER, VERIFY_ORDER,
            PAY_RESULT, QUERY_SUBS, NEW_ORDER_V2, ORDER_STATUS_V2, FIX_ORDER_V2, REFUND_LIST_V2, PAY_RESULT_V2,
            SEND_RESULT_V2, RESEND_RESULT_V2, REFUND_FINISH_V2, VERIFY_V2, SUB_STATUS_V2, GIFT_QUERY, GIFT_SENT};

    private final GameServer server;
    /** orderNo -> {orderNo, prodId, amount, verified, thirdOrderNo, purchaseToken, verifyTime, payStatus, shipStatus, refund} */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final JsonArray gifts;
    private int orderCount;

    PayEndpoint(GameServer server, JsonObject data) {
        this.server = server;
        this.gifts = data == null || !data.has("givenGifts") ? new JsonArray() : data.getAsJsonArray("givenGifts").deepCopy();
    }

    void registerAll() {
        for (String path : PATHS) {
            server.register(path, this);
        }
    }

    /** The kept order, or null */
    public synchronized JsonObject order(String orderNo) {
        return orders.get(orderNo);
    }

    /** Every kept order, oldest first */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Marks a kept order refunded by the store (it is listed by refund/orderList until refund/finish). */
    public synchronized void refund(String orderNo) {
        orders.get(orderNo).addProperty("refund", "refunded");
    }

    @Override
    public String decode(Call call) {
        String data = "GET".equals(call.method) ? call.query.get("ENCODE_DATA") : call.form.get("ENCODE_DATA");
        return ServerCodec.jniDecode(data);
    }

    @Override
    public synchronized Reply handle(Call call) {
        if (call.payload == null) {
            return reply("1000", "bad ENCODE_DATA", null);
        }
        JsonObject in = parse(call.payload);
        String orderNo = str(in, "orderNo");
        JsonObject order = orders.get(orderNo);
        switch (call.path) {
            case PRE_ORDER:
            case NEW_ORDER_V2: {
                JsonObject created = keep("SV" + (++orderCount), str(in, "prodId"), str(in, "amount"));
                JsonObject data = new JsonObject();
                data.addProperty("orderNo", created.get("orderNo").getAsString());
                data.addProperty("orderSign", ServerCodec.sign(created.get("orderNo").getAsString()));
                return reply("0", "", data);
            }
            case PURCHASE_ORDER:
                if (order == null) {
                    order = keep(orderNo, str(in, "prodId"), str(in, "amount"));
                }
                return verify(order, JsonParser.parseString(str(in, "thirdInfo")).getAsJsonObject(), str(in, "thirdOrderNo"));
            case VERIFY_ORDER:
                return verify(order, order == null ? null : JsonParser.parseString(str(in, "thirdInfo")).getAsJsonObject(),
                        str(in, "thirdOrderNo"));
            case VERIFY_V2:
                return verify(order, in, str(in, "platOrderNo"));
            case PAY_RESULT:
            case PAY_RESULT_V2:
                return update(order, "payStatus", str(in, "payStatus"));
            case SHIP_STATUS:
                return ship(order, str(in, "shipStatus"));
            case SEND_RESULT_V2:
                return ship(order, str(in, "status"));
            case RESEND_RESULT_V2:
                return ship(order, str(in, "result"));
            case REFUND_FINISH_V2:
                return update(order, "refund", "finished");
            case PENDING:
            case FIX_ORDER_V2:
                return list(o -> o.get("verified").getAsBoolean() && !o.has("shipStatus"));
            case REFUND_LIST_V2:
                return list(o -> "refunded".equals(str(o, "refund")) && !"12".equals(str(o, "shipStatus")));
            case ORDER_INFO:
            case ORDER_STATUS_V2: {
                List<String> wanted = new ArrayList<>();
                if (in.get("orderNos") instanceof JsonArray) {
                    in.getAsJsonArray("orderNos").forEach(e -> wanted.add(e.getAsString()));
                } else {
                    wanted.addAll(java.util.Arrays.asList(str(in, "orderNos").split(",")));
                }
                return list(o -> wanted.contains(str(o, "orderNo")));
            }
            case QUERY_SUBS:
            case SUB_STATUS_V2:
                return subscriptions(in, QUERY_SUBS.equals(call.path));
            case GIFT_QUERY: {
                JsonObject data = new JsonObject();
                data.add("giftList", gifts.deepCopy());
                return reply("0", "", data);
            }
            case GIFT_SENT: {
                List<String> sent = new ArrayList<>();
                in.getAsJsonArray("upSendGiftResList").forEach(e -> sent.add(str(e.getAsJsonObject(), "id")));
                for (int i = gifts.size() - 1; i >= 0; i--) {
                    if (sent.contains(str(gifts.get(i).getAsJsonObject(), "id"))) {
                        gifts.remove(i);
                    }
                }
                return reply("0", "", null);
            }
            default:
                return reply("1000", "unknown path", null);
        }
    }

    private JsonObject keep(String orderNo, String prodId, String amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("prodId", prodId);
        order.addProperty("amount", amount);
        order.addProperty("verified", false);
        orders.put(orderNo, order);
        return order;
    }

    private Reply verify(JsonObject order, JsonObject thirdInfo, String thirdOrderNo) {
        if (order == null) {
            return reply("2001", "order not found", null);
        }
        String token = thirdInfo == null ? "" : str(thirdInfo, "credentials");
        if (!BillingClient.issued(token, str(order, "prodId"))) {
            return reply("2002", "purchase token not issued for this product", null);
        }
        order.addProperty("verified", true);
        order.addProperty("thirdOrderNo", thirdOrderNo);
        order.addProperty("purchaseToken", token);
        order.addProperty("verifyTime", System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("newestThirdOrderNo", thirdOrderNo);
        return reply("0", "", data);
    }

    /** Delivery (ship status) only for an order it verified */
    private Reply ship(JsonObject order, String shipStatus) {
        if (order != null && !order.get("verified").getAsBoolean()) {
            return reply("2003", "order not verified", null);
        }
        return update(order, "shipStatus", shipStatus);
    }

    private Reply update(JsonObject order, String field, String value) {
        if (order == null) {
            return reply("2001", "order not found", null);
        }
        order.addProperty(field, value);
        return reply("0", "", null);
    }

    private Reply list(java.util.function.Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (filter.test(order)) {
                list.add(order.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", "");
        reply.add("data", list);
        return Reply.encrypted(reply.toString());
    }

    private Reply subscriptions(JsonObject in, boolean v3) {
        JsonArray items = in.getAsJsonArray(v3 ? "subscribeList" : "spList");
        JsonArray list = new JsonArray();
        for (JsonElement item : items) {
            String token = str(item.getAsJsonObject(), "purchaseToken");
            for (JsonObject order : orders.values()) {
                if (!token.isEmpty() && token.equals(str(order, "purchaseToken"))) {
                    String prodId = str(order, "prodId");
                    long days = prodId.endsWith("yearsub") ? 365 : prodId.endsWith("monthsub") ? 30 : 7;
                    long end = order.get("verifyTime").getAsLong() + days * 24L * 3600 * 1000;
                    JsonObject sub = new JsonObject();
                    sub.addProperty("orderNo", str(order, "orderNo"));
                    sub.addProperty("prodId", prodId);
                    sub.addProperty("amount", str(order, "amount"));
                    sub.addProperty("currency", "USD");
                    sub.addProperty("purchaseToken", token);
                    sub.addProperty("endTimeOfPeriod", end);
                    sub.addProperty("isExpired", end < System.currentTimeMillis() ? 1 : 0);
                    list.add(sub);
                }
            }
        }
        if (!v3) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.add("data", list);
            return Reply.encrypted(reply.toString());
        }
        JsonObject data = new JsonObject();
        data.add("payOrderDtoList", list);
        return reply("0", "", data);
    }

    private static Reply reply(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return Reply.encrypted(reply.toString());
    }

    /** JSON payloads as they are; v2's flattened k=v&k=v into an object */
    private static JsonObject parse(String payload) {
        String text = payload.trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject object = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                object.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return object;
    }

    private static String str(JsonObject object, String name) {
        JsonElement e = object == null ? null : object.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
