/*
 * Keeps two running totals, ad revenue and purchase revenue, stored as strings in a tagged
 * SharedPreferences file. Each report reads the total, adds the amount, writes the total back and
 * logs it.
 */
package app.platform.bridge;

import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;

/**
 * 广告与内购收入累计（按平台计入总收入）
 */
public class AdsRevenueTracker {

    private static final String TAG = "AdsRevenueTracker";
    private static final String SP_TAG = "ads_revenue_tracker";
    private static final String KEY_ADS = "total_ads_revenue";
    private static final String KEY_PAY = "total_pay_revenue";

    private static volatile AdsRevenueTracker instance;

    private AdsRevenueTracker() {
    }

    /**
     * Double-checked locking on a volatile field creates the single instance lazily.
     */
    public static AdsRevenueTracker getInstance() {
        if (instance == null) {
            synchronized (AdsRevenueTracker.class) {
                if (instance == null) {
                    instance = new AdsRevenueTracker();
                }
            }
        }
        return instance;
    }

    /** 一次广告展示的收入 */
    public void reportAdsRevenue(float revenue, int platId, String adzCode, String className, int precision) {
        // platId, adzCode, className and precision appear only in the log. Only revenue changes
        // the stored total.
        float total = add(KEY_ADS, revenue);
        LogUtils.LogD(TAG, "reportAdsRevenue platId:" + platId + ",adzCode:" + adzCode + ",revenue:" + revenue + ",total:" + total);
    }

    /** 一次内购的收入（谷歌渠道） */
    public void reportAdsAndPayRevenue(float price) {
        float total = add(KEY_PAY, price);
        LogUtils.LogD(TAG, "reportAdsAndPayRevenue price:" + price + ",total:" + total);
    }

    /**
     * Synchronized so that two reports cannot both read the same old total. For example, a stored
     * "1.5" plus 0.25 saves "1.75". Totals are floats, so they have float precision.
     */
    private synchronized float add(String key, float value) {
        float total = Float.parseFloat(SharedPreferencesUtil.getInstance().getStringWithTag(SP_TAG, key, "0")) + value;
        SharedPreferencesUtil.getInstance().setStringWithTag(SP_TAG, key, String.valueOf(total));
        return total;
    }
}
