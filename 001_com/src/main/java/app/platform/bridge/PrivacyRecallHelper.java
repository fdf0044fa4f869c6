/*
 * Decides whether the privacy-recall entry applies and shows the recall confirmation dialog. Both
 * methods depend on state held elsewhere: the registered PrivacyProvider's agreement flag, and the
 * main activity kept by UserAppHelper.
 */
package app.platform.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import com.common.common.R;
import com.common.common.UserAppHelper;
import com.common.route.privacy.PrivacyProvider;

import app.provider.ProviderRegistry;

/**
 * 撤回隐私同意：已同意隐私政策时可撤回；确认撤回后清除本应用全部数据（系统随即结束应用）。
 */
public class PrivacyRecallHelper {

    /**
     * This returns true only when a PrivacyProvider is registered and reports agreement. With no
     * provider, it is false, and the entry stays hidden.
     */
    public static boolean showPrivacyRecall() {
        PrivacyProvider provider = ProviderRegistry.getInstance().getSingleProvider(PrivacyProvider.class);
        return provider != null && provider.isAgreePrivacy();
    }

    public static void openPrivacyRecallAct() {
        // The main activity comes back untyped and is cast here. When there is no main activity,
        // nothing is shown.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null) return;
        // The dialog is built through runOnUiThread so that callers on any thread can open it.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.bridge_privacy_recall_title)
                .setMessage(R.string.bridge_privacy_recall_message)
                .setPositiveButton(R.string.bridge_privacy_recall_confirm, (dialog, which) -> {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    // No further steps follow, because clearing the user data ends the process.
                    // The negative button has a null listener, so it only dismisses the dialog.
                    am.clearApplicationUserData();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show());
    }
}
