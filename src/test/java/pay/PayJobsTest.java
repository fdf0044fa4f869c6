package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.common.common.UserAppHelper;
import com.common.game.GameActHelper;
import com.common.pay.CommonCallback;
import com.common.pay.PayConfig;
import com.common.pay.PayOrderStore;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import config.PayServerConfig;
import gameserver.PayEndpoint;
import gameserver.Reply;
import gameserver.StatisticsEndpoint;
import launch.AppRunner;
import org.cocos2dx.lib.Cocos2dxActivity;
import standin.AnalyticsStandIn;

/** Orders, pay server APIs (v2/v3), subscriptions, product catalogue, pay statistics, gifts and redeem codes. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends PayTestBase {

    @After
    public void v2() {
        PayServerConfig.useV3Api = false;
    }

    /** A paid, verified purchase the game has not delivered yet; returns its order number. */
    private String paidOrder(String prodId) {
        BillingClient.setPaid(true);
        GameActHelper.buyProductStatic(prodId);
        String order = awaitGame("32", "type=3", prodId).replaceAll(".*orderID=([^,}]*).*", "$1");
        BillingClient.setPaid(false);
        Cocos2dxActivity().clear();
        return order;
    }

    private static java.util.List<String> Cocos2dxActivity() {
        return org.cocos2dx.lib.Cocos2dxActivity.RECEIVED;
    }

    // A cancelled order is no failed order; a paid, undelivered one is (local store), is listed to the game, and
    // comes back from the server as unfinished; a store refund is listed to the game and finished on the server
    // and in the local store.
    @Test
    public void ordersFailedUnfinishedAndRefunded() {
        GameActHelper.buyProductStatic(VIDEO_PIC);
        String cancelled = awaitGame("32", "type=4", "errorCode=").replaceAll(".*orderID=([^,}]*).*", "$1");
        String paid = paidOrder(VIDEO_PIC);
        assertTrue(GameActHelper.getAllFailedOrderIDStatic().contains(paid));
        assertFalse(GameActHelper.getAllFailedOrderIDStatic().contains(cancelled));
        assertTrue(GameActHelper.hasUnFinishOrderStatic(paid));
        GameActHelper.getFailedOrdersByPlatStatic();
        awaitGame("getFailedOrdersByPlatCallback", paid);

        assertTrue(GameActHelper.quaryUnFinishOrderFromServerStatic());
        String unfinished = awaitGame("getFixOrdersByPlatCallback");
        assertTrue(unfinished, unfinished.contains(paid));
        assertFalse(unfinished, unfinished.contains(cancelled));

        server.pay().refund(paid);
        GameActHelper.getRefundProductStatic();
        assertTrue(awaitGame("getRefundProductCallback").contains(paid));
        GameActHelper.refundProductFinishStatic(paid);
        for (int i = 0; i < 50 && !"finished".equals(server.pay().order(paid).get("refund").getAsString()); i++) {
            AppRunner.idle(100);
        }
        assertEquals("finished", server.pay().order(paid).get("refund").getAsString());
        assertTrue(PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), paid).isEmpty());
    }

    // The v3 API end to end (preOrder, verifyOrder with the purchase token, payResult), and its filled
    // queries: fix orders and refunds call back from the server.
    @Test
    public void v3ApiBuysAndAnswersFixAndRefundQueries() throws Exception {
        PayServerConfig.useV3Api = true;
        String order = paidOrder(REMOVE_ADS);
        JsonObject verify = JsonParser.parseString(server.calls(PayEndpoint.VERIFY_ORDER).get(0).payload()).getAsJsonObject();
        assertEquals(order, verify.get("orderNo").getAsString());
        assertEquals(server.pay().order(order).get("purchaseToken").getAsString(),
                JsonParser.parseString(verify.get("thirdInfo").getAsString()).getAsJsonObject().get("credentials").getAsString());
        assertEquals("20", server.awaitCalls(PayEndpoint.PAY_RESULT, 1, 5000).get(0).payloadJson()
                .getAsJsonObject().get("payStatus").getAsString());

        server.pay().refund(order);
        final Object[] got = new Object[2];
        PayConfig.queryFixOrder(UserAppHelper.curApp(), new CommonCallback<PayQryFixOrderOut>() {
            public void onSuccess(PayQryFixOrderOut r) { got[0] = r.getData(); }
            public void onFailed(String c, String m) { got[0] = c; }
        });
        PayConfig.queryRefundProduct(UserAppHelper.curApp(), new CommonCallback<PayQryRefundProductOut>() {
            public void onSuccess(PayQryRefundProductOut r) { got[1] = r.getData(); }
            public void onFailed(String c, String m) { got[1] = c; }
        });
        for (int i = 0; i < 50 && (got[0] == null || got[1] == null); i++) {
            AppRunner.idle(100);
        }
        assertTrue(String.valueOf(got[0]), String.valueOf(got[0]).contains(order));
        assertTrue(String.valueOf(got[1]), String.valueOf(got[1]).contains(order));
    }

    // A server error (HTTP 500) on the v3 order call ends in the game's failure callback.
    @Test
    public void v3ServerErrorEndsInFailureCallback() {
        PayServerConfig.useV3Api = true;
        server.failNext(PayEndpoint.PRE_ORDER, 1);
        GameActHelper.buyProductStatic(REMOVE_ADS);
        awaitGame("32", "type=4");
        assertTrue(server.pay().orders().isEmpty());
    }

    // A bought subscription is reported active with its expiry (v2 and v3); without a purchase it is not.
    @Test
    public void subscriptionResultFromServer() {
        GameActHelper.getSubscriptionResultStatic(WEEK_SUB, "");
        awaitGame("getSubscriptionResultCallBack", "status=0");

        paidOrder(WEEK_SUB);
        GameActHelper.getSubscriptionResultStatic(WEEK_SUB, "");
        String line = awaitGame("getSubscriptionResultCallBack", "status=1");
        assertTrue(line, line.matches(".*msg=\\d{13}[,}].*"));
        assertEquals(1, server.calls(PayEndpoint.SUB_STATUS_V2).size());

        Cocos2dxActivity().clear();
        PayServerConfig.useV3Api = true;
        GameActHelper.getSubscriptionResultStatic(WEEK_SUB, "");
        awaitGame("getSubscriptionResultCallBack", "status=1");
        assertEquals(1, server.calls(PayEndpoint.QUERY_SUBS).size());
    }

    // Product information from PayConstant$PayItem, by the id the game buys with.
    @Test
    public void productInfoFromCatalogue() {
        JsonObject info = JsonParser.parseString(GameActHelper.getProductInfoStatic(REMOVE_ADS)).getAsJsonObject();
        assertEquals("Remove ads", info.get("title").getAsString());
        assertEquals("1.99", info.get("price").getAsString());
        assertEquals(2, info.get("type").getAsInt());
        assertEquals("Yearly card- 1year", GameActHelper.getProductNameStatic("happy.pixel.coloring.art.color.games.yearsub"));
        assertEquals("", GameActHelper.getProductInfoStatic("no.such.product"));

        GameActHelper.loadProductInfoStatic(REMOVE_ADS + "," + WEEK_SUB);
        AppRunner.idle(200);
        assertEquals("$1.99", JsonParser.parseString(GameActHelper.getProductInfoStatic(REMOVE_ADS)).getAsJsonObject()
                .get("formattedPrice").getAsString());
    }

    // The game asks the pay server for an order (unpaid: failure, paid: success), for the orders it holds to
    // fix (paid, not delivered), and reports a fixed order that this device holds no row of (as after a reinstall):
    // the result is sent and the order leaves the server's fix list.
    @Test
    public void ordersQueriedAndFixedThroughServer() throws Exception {
        GameActHelper.buyProductStatic(VIDEO_PIC);
        String cancelled = awaitGame("32", "type=4", "errorCode=").replaceAll(".*orderID=([^,}]*).*", "$1");
        String paid = paidOrder(VIDEO_PIC);
        GameActHelper.queryOrderfromServerStatic(cancelled, 1);
        awaitGame("32", "type=4", "orderID=" + cancelled + ",", "not paid");
        GameActHelper.queryOrderfromServerStatic(paid, 1);
        awaitGame("32", "type=3", "orderID=" + paid + ",");

        GameActHelper.getFixOrdersByPlatStatic();
        String fix = awaitGame("getFixOrdersByPlatCallback");
        assertTrue(fix, fix.contains(paid) && !fix.contains(cancelled));
        PayOrderStore.getInstance().deleteRefundOrder(paid);
        GameActHelper.fixOrderResultByPlatStatic(paid, "", "");
        for (int i = 0; i < 100 && server.calls(PayEndpoint.RESEND_RESULT_V2).isEmpty(); i++) {
            AppRunner.idle(100);
        }
        assertTrue(server.awaitCalls(PayEndpoint.RESEND_RESULT_V2, 1, 5000).get(0).payload().contains("orderNo=" + paid));
        Cocos2dxActivity().clear();
        GameActHelper.getFixOrdersByPlatStatic();
        fix = awaitGame("getFixOrdersByPlatCallback");
        assertFalse(fix, fix.contains(paid));
    }

    // A strong-net game's order info goes with its order to the pay server; the buy's results reach the game.
    @Test
    public void strongNetGameOrderCarriesGameInfo() {
        GameActHelper.newOrderInfoByStrongNetGameStatic(REMOVE_ADS, "{\"role\":\"r1\"}");
        String order = awaitGame("32", "type=2").replaceAll(".*orderID=([^,}]*).*", "$1");
        awaitGame("32", "type=4", "orderID=" + order + ",");
        assertTrue(server.calls(PayEndpoint.NEW_ORDER_V2).get(0).payload().contains("bizInfo=%7B%22role%22%3A%22r1%22%7D"));
    }

    // The buy flow's pay timing events reach the statistics server (those that took time: an event of 0 ms, such
    // as the billing stand-in's immediate answer to call_pay_sdk_api, is dropped by PayEventTracker's rule).
    @Test
    public void payTimingEventsReachStatisticsServer() throws InterruptedException {
        GameActHelper.buyProductStatic(REMOVE_ADS);
        awaitGame("32", "type=4");
        AppRunner.idle(1000);
        for (int i = 0; i < 20; i++) {
            GameActHelper.onNewEvent("stats_filler");
        }
        List<String> wanted = Arrays.asList("create_order", "before_pay", "pay_result", "all_scene");
        Set<String> actions = new HashSet<>();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !actions.containsAll(wanted); ) {
            AppRunner.idle(100);
            Thread.sleep(50);
            for (JsonObject record : StatisticsEndpoint.records(server)) {
                if ("pay_performance".equals(record.get("_event").getAsString())) {
                    actions.add(record.getAsJsonObject("properties").get("action").getAsString());
                }
            }
        }
        assertTrue(actions + " " + server.calls(StatisticsEndpoint.PATH).size(), actions.containsAll(wanted));
    }

    // A verified purchase's revenue statistics reach the pay-event SDK with the server's order number.
    @Test
    public void payStatisticsReachPipeline() {
        AnalyticsStandIn.clear();
        String order = paidOrder(REMOVE_ADS);
        assertTrue(AnalyticsStandIn.sent().toString(), AnalyticsStandIn.sent("GravityEngine").toString().contains("onPayEvent[199, USD, " + order));
    }

    // Gifts queried and confirmed on the pay server; a failed or unreadable gift query still calls back (empty list);
    // a redeem code verified and used up through the bridge, a used code refused.
    @Test
    public void giftsAndRedeemCodes() throws Exception {
        server.onlineConfig().putParam("given_gift", "1");
        app.onlineconfig.OnlineConfig.instance().restartNewOnlineConfigImmediately();
        for (int i = 0; i < 200 && !"1".equals(GameActHelper.getOnlineConfigParams("given_gift")); i++) {
            AppRunner.idle(100);
        }
        server.register(PayEndpoint.GIFT_QUERY, call -> Reply.encrypted("<html>busy</html>"));
        GameActHelper.getQryGivenGiftStatic();
        awaitGame("getQryGivenGift", "[]");
        server.register(PayEndpoint.GIFT_QUERY, server.pay());
        Cocos2dxActivity.RECEIVED.clear();
        server.failNext(PayEndpoint.GIFT_QUERY, 1);
        GameActHelper.getQryGivenGiftStatic();
        awaitGame("getQryGivenGift", "[]");
        GameActHelper.getQryGivenGiftStatic();
        awaitGame("getQryGivenGift", "GIFT001");
        GameActHelper.upSendGivenGiftResultStatic("GIFT001");
        server.awaitCalls(PayEndpoint.GIFT_SENT, 1, 5000);
        assertTrue(server.calls(PayEndpoint.GIFT_SENT).get(0).payload().contains("GIFT001"));

        GameActHelper.redeemOffCodeStatic("u1", "WELCOME2024");
        awaitGame("redeemOffCode", "=1");
        assertTrue(server.redeem().code("WELCOME2024").get("used").getAsBoolean());
        GameActHelper.redeemVerifyCodeStatic("WELCOME2024");
        awaitGame("redeemVerifyCode", "0003");
    }
}
