/*
 * Supplies the Google advertising ID through GaidProvider. initGaid first loads the last stored
 * ID, then asks Play services for the current one, which blocks until it answers. A changed ID is
 * cached and stored under IDS_INFO_FETCHED_gaid, and it is also handed to EventSender. getGAID
 * exposes the cached value only while the privacy policy allows collecting user info.
 */
package app.provider;

import android.text.TextUtils;

import privacy.PolicyNavigator;
import app.feature.helpers.EventSender;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.gaid.GaidProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GaidProviderImp implements GaidProvider {
    private String logTag = "GaidProviderImp";
    private String gaid;

    @Override
    public String getGAID() {
        // Returns null while collection is not allowed, even if an ID is cached.
        return PolicyNavigator.isAllowCollectUserInfoNorLogError() ? gaid : null;
    }

    @Override
    public void initGaid() {
        // Loading the stored ID first keeps a value available if the fetch below fails.
        gaid = getStoredGaid("gaid");
        try {
            UserAppHelper.LogD(logTag, "");
            long startTime = System.currentTimeMillis();
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(UserAppHelper.curApp());
            String fetchedGaid = info.getId();
            // If any of the listed exceptions is thrown, both notifications are skipped and the
            // stored value stays in use.
            notifyIdFetchedAndStoredIfNecessary("gaid", fetchedGaid);
            EventSender.notifyIdFetchedAndUploadIfNecessary("gaid", fetchedGaid);
            LogUtils.LogD(logTag, "" + info.getId() +
                    ", limitAdTrackingEnabled:" + info.isLimitAdTrackingEnabled() + "" +
                    (System.currentTimeMillis() - startTime));
        } catch (IOException | GooglePlayServicesNotAvailableException |
                 GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            UserAppHelper.LogD(logTag, "");
        }
    }

    /**
     * An empty idType returns null; so does a missing preference entry.
     */
    public static String getStoredGaid(String idType) {
        if (!TextUtils.isEmpty(idType)) {
            String sharePreferenceKey = "IDS_INFO_FETCHED_" + idType;
            return SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), sharePreferenceKey, null);
        }
        return null;
    }

    public void notifyIdFetchedAndStoredIfNecessary(String idType, String id) {
        // A null ID from Play services is ignored, so the cached and stored values survive.
        if (id == null || TextUtils.isEmpty(idType)) {
            return;
        }
        String sharePreferenceKey = "IDS_INFO_FETCHED_" + idType;
        String storeId = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), sharePreferenceKey, null);
        // Rewrites the cache and preference only when the fetched ID differs from the stored one.
        if (TextUtils.isEmpty(storeId) || !storeId.equals(id)) {
            LogUtils.LogD("" + idType + "");
            gaid = id;
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), sharePreferenceKey, id);
        }
    }
}
