/*
 * Forwards a revenue value to FirebaseHelper.onEventAdsRevenue, tagged with the ad zone and the
 * network name, either admob or max.
 */
package purchase;

import app.feature.helpers.FirebaseHelper;

/**
 * 广告收益作为购买事件上报（Firebase 广告收益事件）。
 */
public class PurchaseReporter {

    private static final PurchaseReporter instance = new PurchaseReporter();

    public static PurchaseReporter getInstance() {
        return instance;
    }

    public void reportAdmobPurchase(double revenue, String adzCode) {
        // The double is narrowed to float, so revenue values with many significant digits lose
        // precision.
        FirebaseHelper.onEventAdsRevenue((float) revenue, 0, adzCode, "admob", 0);
    }

    public void reportMaxPurchase(double revenue, String adzCode) {
        FirebaseHelper.onEventAdsRevenue((float) revenue, 0, adzCode, "max", 0);
    }
}
