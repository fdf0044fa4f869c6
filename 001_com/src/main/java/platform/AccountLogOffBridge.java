/*
 * Wipes all of this app's user data on the device once an account log-off has succeeded.
 */
package platform;

import android.app.ActivityManager;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;

/**
 * 账号注销成功：清除本应用在设备上的全部数据（系统随即结束应用）。
 */
public class AccountLogOffBridge {

    public static void doLogOffSuccess() {
        LogUtils.LogD("AccountLogOffBridge", "doLogOffSuccess: clear app data");
        ActivityManager am = (ActivityManager) UserAppHelper.curApp().getSystemService(Context.ACTIVITY_SERVICE);
        // The system kills the app process as part of this call, so nothing after it can be relied
        // on to run.
        am.clearApplicationUserData();
    }
}
