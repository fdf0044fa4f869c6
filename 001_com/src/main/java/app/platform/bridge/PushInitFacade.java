/*
 * Starts OneSignal push only when a Firebase provider is registered and the online config does not
 * turn FCM off.
 */
package app.platform.bridge;

import com.common.common.BaseActHelper;
import com.common.common.utils.ValueUtils;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import d4.ProviderRegistry;

public class PushInitFacade {

    /**
     * 存在Firebase且未关闭fcm时初始化OneSignal
     */
    public static void initSDK() {
        Object disable_fcm = BaseActHelper.getOnlineConfigParams("disable_fcm");
        // Only a value that converts to exactly 1 disables push; any other value, 2 for instance,
        // leaves it on.
        boolean disable = ValueUtils.ObjectToIntDef(disable_fcm, 0) == 1;
        FirebaseProvider provider = ProviderRegistry.getInstance().getSingleProvider(FirebaseProvider.class);
        if (provider != null && !disable) {
            OneSignalProvider oneSignalProvider = ProviderRegistry.getInstance().getSingleProvider(OneSignalProvider.class);
            if (oneSignalProvider != null) {
                oneSignalProvider.initSDK();
            }
        }
    }
}
