/*
 * Runs when the force upgrade dialog closes: it reports the skip event and then opens a store
 * page. With an UpgradeAppID set, it opens that app's page on the current channel; otherwise it
 * shows this app's own comment page.
 */
package dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.AppUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.MarketCommentHelper;

class DismissListener implements DialogInterface.OnDismissListener {
    final ShowDialogTask task;

    DismissListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        task.provider.reportSkipEvent();
        // appId was read from the "UpgradeAppID" online config in startCheck just before this task
        // was posted.
        if (!TextUtils.isEmpty(task.provider.appId)) {
            LogUtils.LogD(ForceUpgradeProvider.getTag(), "onDismiss: 跳转指定的页面 " + task.provider.appId);
            MarketCommentHelper.gotoMaket(task.activity,task.provider.appId, AppUtils.getChannelApp(), false);
        } else {
            LogUtils.LogD(ForceUpgradeProvider.getTag(), "onDismiss:  跳转自己的商店页面 ");
            MarketCommentHelper.showComment(task.activity);
        }
    }
}
