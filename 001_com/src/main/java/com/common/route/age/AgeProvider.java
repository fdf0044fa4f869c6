/*
 * Lets callers show the age dialog, register a listener for choices and read the stored age value,
 * without depending on the dialog class.
 */
package com.common.route.age;

import android.app.Activity;

// 年龄选择弹窗的路由接口（实现：dialog.AgeDialogProvider）。
public interface AgeProvider {

    String getAgeValue();

    void setAgeOptionListener(AgeOptionListener ageOptionListener);

    void showAge(Activity activity, String ageConfig, ShowAgeCallBack callBack);
}
