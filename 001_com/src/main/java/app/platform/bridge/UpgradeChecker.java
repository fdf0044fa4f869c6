/*
 * Starts the forced-upgrade check on the registered ForceUpdateProvider and then always lets the
 * launch chain continue.
 */
package app.platform.bridge;

import android.app.Activity;

import com.common.common.utils.LogUtils;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.IUpgradeCallBack;

import d4.ProviderRegistry;

/**
 * 强制升级检测入口：交给 ForceUpdateProvider 检查并弹窗，然后回调启动链继续。
 * 强更弹窗全屏且不可关闭，本身就挡住游戏，所以检测发起后立即回调。
 */
public class UpgradeChecker {

    private static final String TAG = "COM-UpgradeChecker";

    public static void startCheck(Activity activity, IUpgradeCallBack callBack) {
        ForceUpdateProvider provider = ProviderRegistry.getInstance().getSingleProvider(ForceUpdateProvider.class);
        if (provider != null) {
            provider.startCheck(activity);
        } else {
            LogUtils.LogD(TAG, "no ForceUpdateProvider");
        }
        // RESULT_DONE is sent whether or not a provider exists, and right after startCheck
        // returns, without waiting for the dialog. A null callback is skipped.
        if (callBack != null) {
            callBack.showDialogCallback(UpdateDialogHelper.RESULT_DONE);
        }
    }
}
