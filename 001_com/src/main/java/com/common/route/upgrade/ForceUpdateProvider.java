/*
 * startCheck takes the Activity the dialog attaches to; isShowing returns a boolean for whether it
 * is displayed.
 */
package com.common.route.upgrade;

import android.app.Activity;

// 强制更新弹窗的路由接口（实现：dialog.ForceUpgradeProvider）。
public interface ForceUpdateProvider {

    boolean isShowing();

    void startCheck(Activity activity);
}
