/*
 * Checks AppsFlyer's delay mode by calling AppsFlyerHelper.initSDK with true directly, then
 * reading the AppsFlyer calls that AnalyticsStandIn recorded. A revenue event sent before the
 * session starts must not reach AppsFlyer. Once the main looper has run four minutes of posted
 * work, the session starts, and a second revenue event yields exactly one in_app_purchase in
 * total.
 */
package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.feature.helpers.AppsFlyerHelper;
import app.feature.helpers.StatisticHelper;
import standin.AnalyticsStandIn;

/**
 * Delay mode (constant delayReportStatistic; the constants class is stripped, so the start uses normal mode):
 * AppsFlyer waits for the customer id, holds revenue back, and starts its session itself after 4 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerDelayModeTest {

    /**
     * Joins every recorded AppsFlyer call as its name followed by its argument list, one per line,
     * so assertions can search for text such as waitForCustomerUserId[true].
     */
    private static String sent() {
        StringBuilder all = new StringBuilder();
        for (AnalyticsStandIn.Sent s : AnalyticsStandIn.sent("AppsFlyer")) {
            all.append(s.call).append(s.args).append('\n');
        }
        return all.toString();
    }

    @Test
    public void delayModeHoldsRevenueUntilTheSessionStarts() {
        // What StatisticInitTask's StatisticHelper.initSDK calls when the constant is true
        AppsFlyerHelper.initSDK(RuntimeEnvironment.getApplication(), true);
        StatisticHelper.onEventRevenue(1.99f, "coins", "coins_100", "USD");
        assertTrue(sent().contains("waitForCustomerUserId[true]"));
        assertFalse(sent().contains("setCustomerUserId"));
        assertFalse(sent().contains("in_app_purchase"));

        // Runs the main looper's tasks that fall due within four minutes of fake time, where the
        // delayed session start lies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(sent().contains("setCustomerIdAndLogSession"));
        StatisticHelper.onEventRevenue(1.99f, "coins", "coins_100", "USD");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence, even one at the very end; after two revenue calls exactly one
        // in_app_purchase must appear.
        assertEquals(1, sent().split("in_app_purchase", -1).length - 1);
    }
}
