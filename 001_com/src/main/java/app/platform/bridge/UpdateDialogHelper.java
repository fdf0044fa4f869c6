/*
 * Gates the game's first-scene upgrade request on config readiness and opens the
 * ForceUpdateProvider check when the game asks for it. sConfigLoaded is set by
 * onWelcomeLoadConfig. showUpgradeDialog treats that flag, or OnlineConfig's launch-load flag, as
 * ready. The dialog entry is offered only when a provider is registered.
 */
package app.platform.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.IUpgradeCallBack;

import app.onlineconfig.OnlineConfig;
import app.provider.ProviderRegistry;

/**
 * 升级弹窗：由登记的 ForceUpdateProvider 检查并显示（游戏调用时）。首个场景的 showUpgradeDialog 只等配置：配置读完前
 * （onWelcomeLoadConfig 或本次启动的在线参数都还没有）过 1 秒回调 1（配置未获取），之后回调 0；强更检测在其后由
 * UpgradeChecker 发起。
 */
public class UpdateDialogHelper {
    private static final String TAG = "UpdateDialogHelper";
    public static final int RESULT_DONE = 0;
    public static final int RESULT_CONFIG_NOT_READY = 1;
    /**
     * This is volatile so that a write from the welcome flow is seen by showUpgradeDialog on
     * another thread. It is never reset once set.
     */
    private static volatile boolean sConfigLoaded = false;

    public static void onWelcomeLoadConfig() {
        sConfigLoaded = true;
    }

    private static ForceUpdateProvider provider() {
        return ProviderRegistry.getInstance().getSingleProvider(ForceUpdateProvider.class);
    }

    public static boolean checkShowUpdateEntrance() {
        return provider() != null;
    }

    public static void showUpgradeDialog(IUpgradeCallBack callBack) {
        // Either source counts as ready. Only when both are false does the call take the delayed
        // not-ready path.
        if (!sConfigLoaded && !OnlineConfig.instance().getHasLoadedOnlineConfigAtLaunch()) {
            // The not-ready result is posted one second later on the main looper, and there is no
            // retry. It is up to the caller to ask again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> callBack.showDialogCallback(RESULT_CONFIG_NOT_READY), 1000);
            return;
        }
        callBack.showDialogCallback(RESULT_DONE);
    }

    public static void showClickDialog() {
        showConfigDialog(UserAppHelper.getInstance().getMainAct());
    }

    public static void showConfigDialog(Context context) {
        ForceUpdateProvider provider = provider();
        LogUtils.LogD(TAG, "showConfigDialog provider = " + provider);
        // The check starts only for an Activity context and only while the provider is not already
        // showing. This prevents a second dialog on repeated clicks.
        if (provider != null && context instanceof Activity && !provider.isShowing()) {
            provider.startCheck((Activity) context);
        }
    }
}
