/*
 * Creates the force upgrade dialog on the UI thread, reports the show event, then displays it with
 * a DismissListener that shares this task's provider and activity.
 */
package dialog;

import android.app.Activity;

import app.dialog.ForceUpdateDialog;

class ShowDialogTask implements Runnable {
    final ForceUpgradeProvider provider;
    final Activity activity;

    ShowDialogTask(ForceUpgradeProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Overwrites any earlier dialog, so provider.isShowing tracks only the newest one.
        provider.dialog = new ForceUpdateDialog(activity);
        provider.dialog.setOnDismissListener(new DismissListener(this));
        provider.reportShowEvent();
        provider.dialog.show();
    }
}
