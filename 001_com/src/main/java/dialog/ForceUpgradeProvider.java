/*
 * Shows a force upgrade dialog when the online "ForceUpgrade" switch is "1". startCheck reads the
 * switch and the target app id, then posts a ShowDialogTask to the UI thread. That task builds the
 * dialog, stores it in the shared dialog field and attaches a DismissListener. The listener reads
 * appId and calls the report methods.
 */
package dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.StatisticsUtils;
import com.common.route.upgrade.ForceUpdateProvider;

import app.dialog.ForceUpdateDialog;

import java.util.HashMap;

public class ForceUpgradeProvider implements ForceUpdateProvider {
    static String getTag() {
        return TAG;
    }

    private static String TAG = "COM-ForceUpdateProvider";
    /**
     * Assigned by ShowDialogTask on the UI thread; it stays null until the first dialog is
     * created.
     */
    ForceUpdateDialog dialog;
    /**
     * Fetched only while empty, so once a non-empty value is read it is kept for the life of this
     * instance.
     */
    private String upgradeSwitch = null;
    String appId = null;


    final void reportShowEvent() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("state","1");//强更弹窗
        StatisticsUtils.onNewEvent("app_force_upgrade",map);
        LogUtils.LogD(TAG,"强制升级弹窗展示事件上报");
    }

    final void reportSkipEvent() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("state","2");//点击跳转
        StatisticsUtils.onNewEvent("app_force_upgrade",map);
        LogUtils.LogD(TAG,"强制升级弹窗跳转事件上报");
    }
    @Override
    public boolean isShowing() {
        // False before any dialog has been created.
        if (dialog!=null){
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void startCheck(Activity activity) {
        //控制开关
        if (TextUtils.isEmpty(upgradeSwitch)){
            upgradeSwitch = ConvertUtils.ObjectToStringDef(BaseActHelper.getOnlineConfigParams("ForceUpgrade"),null);
        }
        if ("1".equals(upgradeSwitch)){
            // Checked after the switch is read, so a null activity still caches the switch value.
            if (activity==null) return;
            //跳转appId
            appId = ConvertUtils.ObjectToStringDef(BaseActHelper.getOnlineConfigParams("UpgradeAppID"),null);
            // Each passing call posts a new task, which replaces the dialog field with a new
            // dialog.
            activity.runOnUiThread(new ShowDialogTask(this,activity));
        }

    }
}
