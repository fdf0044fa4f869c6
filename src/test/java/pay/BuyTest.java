/*
 * Tests buys that start at GameActHelper.buyProductStatic, go through the pay server's order and
 * verification endpoints, and end in the lines the game receives, which awaitGame matches by
 * callback name and substrings. BillingClient.setPaid decides whether the purchase is paid;
 * without it the game sees USER_CANCELED. Each test checks that the game's lines, the server's
 * order record and the local PayOrderStore row, read by store, agree.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.common.common.UserAppHelper;
import com.common.game.GameActHelper;
import com.common.pay.PayData;
import com.common.pay.PayOrderStore;
import com.common.pay.PaySqliteHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import gameserver.Call;
import gameserver.PayEndpoint;

/** The game's buy call → order on the pay server → Play purchase → server verification → result to the game. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends PayTestBase {

    @Test
    public void unpaidPurchaseEndsInFailureToGame() throws Exception {
        GameActHelper.buyProductStatic(REMOVE_ADS);

        // The order number is cut from the type=2 line: the regex keeps what follows "orderID=" up
        // to the next comma or closing brace, so "{type=2, orderID=A1}" gives "A1".
        String order = awaitGame("32", "type=2").replaceAll(".*orderID=([^,}]*).*", "$1");
        // Without setPaid the purchase ends with USER_CANCELED, so the same order must come back
        // as type=4 with that code and never as type=3.
        awaitGame("32", "type=4", "orderID=" + order, "errorCode=" + BillingClient.BillingResponseCode.USER_CANCELED);
        assertFalse(received().toString().contains("type=3"));
        assertEquals(PaySqliteHelper.PayStatus.FAILED, store(order).payStatus);
        // the failure is reported to the pay server; nothing was verified
        Call result = server.awaitCalls(PayEndpoint.PAY_RESULT_V2, 1, 5000).get(0);
        assertTrue(result.payload().contains("orderNo=" + order));
        assertFalse(server.pay().order(order).get("verified").getAsBoolean());

        // the game claims delivery of the unpaid order: refused, nothing owned, nothing reported as shipped
        GameActHelper.buySuccessCallBackFormUserStatic(order);
        GameActHelper.fixOrderResultByPlatStatic(order, "", "");
        launch.AppRunner.idle(1000);
        assertEquals(PaySqliteHelper.PayStatus.FAILED, store(order).payStatus);
        assertEquals("", GameActHelper.restoreProductStatic(REMOVE_ADS));
        assertTrue(server.calls(PayEndpoint.SEND_RESULT_V2).isEmpty());
        assertTrue(server.calls(PayEndpoint.RESEND_RESULT_V2).isEmpty());
    }

    @Test
    public void paidPurchaseIsVerifiedByServerAndDelivered() throws Exception {
        // Makes the purchase succeed, so the flow reaches server verification.
        BillingClient.setPaid(true);
        GameActHelper.buyProductStatic(REMOVE_ADS);

        String line = awaitGame("32", "type=3");
        String order = line.replaceAll(".*orderID=([^,}]*).*", "$1");
        // The type=3 line carries the product id in its errorMsg field.
        assertTrue(line.contains("errorMsg=" + REMOVE_ADS));
        JsonObject kept = server.pay().order(order);
        assertTrue(kept.get("verified").getAsBoolean());
        assertEquals(REMOVE_ADS, kept.get("prodId").getAsString());
        assertEquals(PaySqliteHelper.PayStatus.PAID, store(order).payStatus);
        assertEquals("1", waitField(order, "payStatus"));
        String thirdOrderNo = kept.get("thirdOrderNo").getAsString();
        // The trailing "&" makes the whole platOrderNo value match, not just a prefix of it.
        assertTrue(server.calls(PayEndpoint.PAY_RESULT_V2).get(0).payload().contains("platOrderNo=" + thirdOrderNo + "&"));

        // the game delivered: ship status reported, order finished locally
        GameActHelper.buySuccessCallBackFormUserStatic(order);
        assertEquals("1", waitField(order, "shipStatus"));
        assertTrue(server.calls(PayEndpoint.SEND_RESULT_V2).get(0).payload().contains("platOrderNo=" + thirdOrderNo + "&"));
        assertEquals(PaySqliteHelper.PayStatus.FINISHED, store(order).payStatus);
        assertEquals(order, GameActHelper.restoreProductStatic(REMOVE_ADS));
    }

    @Test
    public void serverErrorOnNewOrderEndsInFailureCallback() {
        // Only the first new-order request fails, so the buy must end in type=4 without ever
        // reporting a created order (type=2), and the server keeps no order.
        server.failNext(PayEndpoint.NEW_ORDER_V2, 1);
        BillingClient.setPaid(true);
        GameActHelper.buyProductStatic(REMOVE_ADS);

        awaitGame("32", "type=4");
        assertFalse(received().toString().contains("type=2"));
        assertTrue(server.pay().orders().isEmpty());
    }

    @Test
    public void serverRefusingVerificationEndsInFailureCallback() throws Exception {
        BillingClient.setPaid(true);
        // Verification is answered with code 2002, which must reach the game as its errorCode and
        // leave the local row VERIFY_FAILED.
        server.register(PayEndpoint.VERIFY_V2, call -> gameserver.Reply.encrypted("{\"code\":\"2002\",\"msg\":\"bad token\"}"));
        GameActHelper.buyProductStatic(REMOVE_ADS);

        String line = awaitGame("32", "type=4", "errorCode=2002");
        String order = line.replaceAll(".*orderID=([^,}]*).*", "$1");
        assertFalse(received().toString().contains("type=3"));
        assertEquals(PaySqliteHelper.PayStatus.VERIFY_FAILED, store(order).payStatus);
    }

    @Test
    public void unknownProductFailsWithoutOrder() {
        // An id outside the catalogue must fail before any new-order request is made.
        GameActHelper.buyProductStatic("no.such.product");

        awaitGame("32", "type=4", "product not found");
        assertTrue(server.calls(PayEndpoint.NEW_ORDER_V2).isEmpty());
    }

    /**
     * Asserts exactly one local row for the order, so a missing or duplicated row fails the test
     * here.
     */
    static PayData store(String order) {
        List<PayData> list = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), order);
        assertEquals(1, list.size());
        return list.get(0);
    }

    /**
     * Polls the server's order record up to 100 times, idling 100 ms each time, until it has the
     * field, then returns the field's value as a string.
     */
    String waitField(String order, String field) throws InterruptedException {
        for (int i = 0; i < 100 && !server.pay().order(order).has(field); i++) {
            launch.AppRunner.idle(100);
        }
        return server.pay().order(order).get(field).getAsString();
    }
}
