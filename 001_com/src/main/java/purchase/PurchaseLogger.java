/*
 * Keeps a process-wide running total and count of ad revenue values; the methods are synchronized
 * so concurrent callers do not lose updates.
 */
package purchase;

import com.jh.utils.LogUtil;

/**
 * 广告收益累计（每次单展示收益都记入）。
 */
public class PurchaseLogger {

    private static final PurchaseLogger instance = new PurchaseLogger();

    private double total;
    /**
     * The count is only incremented and logged; no getter returns it.
     */
    private int count;

    public static PurchaseLogger getInstance() {
        return instance;
    }

    public synchronized void logEvent(double revenue) {
        total += revenue;
        count++;
        LogUtil.LogDByDebug("PurchaseLogger revenue " + revenue + " total " + total + " count " + count);
    }

    public synchronized double getTotal() {
        return total;
    }
}
