/*
 * Starts the OneSignal push SDK unless the online config turns it off, and registers a handler
 * that turns a tapped notification's extra data into a pending start intent. Setup reads the
 * OneSignal app ID from the app's manifest meta-data; any failure there is swallowed and skips the
 * rest of the setup, including the handler. The handler sets OpenSourceParser.pendingOneSignal,
 * sends a statistics event, and then passes either the whole payload or its startParam field to
 * GlobalParams.
 */
package app.provider;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.ValueUtils;
import com.common.common.utils.OpenSourceParser;
import com.common.common.utils.GlobalParams;
import com.common.common.utils.LogUtils;
import com.common.common.utils.StatisticsUtils;
import com.common.route.onesignal.OneSignalProvider;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.util.HashMap;

import org.json.JSONObject;

import crypto.StringDecryptor;

public class OneSignalInitializer implements OneSignalProvider {
    @Override
    public void initSDK() {
        int onesignalSwitch = ValueUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("disable_onesignal"), 0);
        // Only a config value of 1 skips setup.
        if(onesignalSwitch == 1){
            return;
        }
        // Verbose SDK logging goes to logcat while on-screen alert logging stays off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        try {
            ApplicationInfo appInfo = UserAppHelper.curApp().getPackageManager().
                    getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
            String oneSignalAppId = appInfo.metaData.getString("onesignal_app_id");
            OneSignal.initWithContext(UserAppHelper.curApp());
            OneSignal.setAppId(oneSignalAppId);

            OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
                @Override
                public void notificationOpened(OSNotificationOpenedResult result) {
                    try {
                        OpenSourceParser.pendingOneSignal = true;
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("type", "onesignal");
                        StatisticsUtils.onNewEvent("cm_message", map, new int[]{1});
                        // Notifications without extra data can give null here; the resulting
                        // exception is caught below, after the flag and the statistics event are
                        // already set.
                        JSONObject data = result.getNotification().getAdditionalData();
                        String cmtype = data.optString("CM_TYPE");
                        String jsonmessage = data.toString();
                        // A payload with CM_TYPE is forwarded whole as JSON text; otherwise only a
                        // key matching the fixed decrypted value, together with a non-empty
                        // startParam, forwards that parameter, and anything else is only logged.
                        if (!TextUtils.isEmpty(cmtype)) {
                            LogUtils.LogD("OneSignalProviderImp", "==jsonmessage==" + jsonmessage);
                            GlobalParams.getInstance().setGlobeIntent(jsonmessage);

                        } else {
                            String key = data.optString("key");
                            if (!TextUtils.isEmpty(key) && key.equals(StringDecryptor.decrypt(new byte[]{-15, -9, -31, -14, -44, -40, -48, -5, -38, -63, -36, -45, -36, -42, -44, -63, -36, -38, -37, -4, -37, -45, -38, -2, -48, -52}, new byte[]{-75}))) {
                                String gamemessage = data.optString("startParam");
                                if (!TextUtils.isEmpty(gamemessage)) {
                                    LogUtils.LogD("OneSignalProviderImp", "==gamemessage==" + gamemessage);
                                    GlobalParams.getInstance().setGlobeIntent(gamemessage);
                                    return;
                                }
                            }
                            if (!TextUtils.isEmpty(jsonmessage)) {
                                LogUtils.LogD("OneSignalProviderImp", "Invalid Json Format == " + jsonmessage);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
